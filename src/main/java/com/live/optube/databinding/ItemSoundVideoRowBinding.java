/*
 * Binds the item_sound_video_row layout, a CardView root with ten child views, to typed fields.
 * inflate creates the tree, optionally attaches it to a parent, and passes the root to bind. bind
 * finds each child by id in declaration order, then builds the binding through the private
 * constructor. The first id that is missing ends binding with a NullPointerException that carries
 * its resource name.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ItemSoundVideoRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as plain View, so bind accepts any widget class with the extraView id and checks only
   * that it exists.
   */
  @NonNull
  public final View extraView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Declared AppCompatImageView, a narrower type than the ImageView fields, so a plain ImageView
   * with this id fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView ivVideoCover;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvPlayCount;

  /**
   * Private; every argument has already passed its null check in bind.
   */
  private ItemSoundVideoRowBinding(@NonNull CardView rootView, @NonNull View extraView,
      @NonNull ImageView ivComment, @NonNull ImageView ivLive, @NonNull ImageView ivMore,
      @NonNull ImageView ivPlay, @NonNull AppCompatImageView ivVideoCover,
      @NonNull LinearLayout llPlay, @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount,
      @NonNull TextView tvPlayCount) {
    this.rootView = rootView;
    this.extraView = extraView;
    this.ivComment = ivComment;
    this.ivLive = ivLive;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.ivVideoCover = ivVideoCover;
    this.llPlay = llPlay;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvPlayCount = tvPlayCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundVideoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes yield no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundVideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and the addView below attaches it only on request; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_sound_video_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundVideoRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each assignment casts the found view to its declared type, so a view with the right id but
    // an incompatible class throws ClassCastException rather than the missing-view error.
    missingId: {
      id = R.id.extraView;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivLive;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      AppCompatImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.llPlay;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvPlayCount;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      // The cast to CardView runs only once all ten children are found; a root of another type
      // throws ClassCastException here.
      return new ItemSoundVideoRowBinding((CardView) rootView, extraView, ivComment, ivLive, ivMore,
          ivPlay, ivVideoCover, llPlay, tvCommentCount, tvLikeCount, tvPlayCount);
    }
    // id holds the lookup that returned null, for instance llPlay if every earlier view was
    // present and llPlay was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

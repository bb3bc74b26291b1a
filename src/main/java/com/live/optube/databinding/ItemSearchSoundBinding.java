/*
 * Binds the item_search_sound layout to typed view references so callers avoid repeated
 * findViewById calls. inflate builds the view tree, optionally adds it to a parent, and hands the
 * root to bind. bind looks up eleven child views by id and passes them, with the root, to the
 * private constructor. Because bind is the only caller of that constructor, every public field of
 * a returned binding is non-null. A missing child stops binding with a NullPointerException naming
 * the first absent id, and a root that is not a ConstraintLayout fails at the cast.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.live.optube.R;

public final class ItemSearchSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnShootWithThisVideo;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ShapeableImageView ivAlbumCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPaly;

  @NonNull
  public final ImageView ivShowVideos;

  @NonNull
  public final LinearLayout linearOptions;

  @NonNull
  public final LinearLayout linearUseSound;

  @NonNull
  public final ProgressBar pbLoadSound;

  @NonNull
  public final TextView tvAuther;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the references are
   * stored as given, without further checks.
   */
  private ItemSearchSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnShootWithThisVideo, @NonNull FrameLayout frameLayout,
      @NonNull ShapeableImageView ivAlbumCover, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPaly, @NonNull ImageView ivShowVideos,
      @NonNull LinearLayout linearOptions, @NonNull LinearLayout linearUseSound,
      @NonNull ProgressBar pbLoadSound, @NonNull TextView tvAuther, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnShootWithThisVideo = btnShootWithThisVideo;
    this.frameLayout = frameLayout;
    this.ivAlbumCover = ivAlbumCover;
    this.ivDelete = ivDelete;
    this.ivPaly = ivPaly;
    this.ivShowVideos = ivShowVideos;
    this.linearOptions = linearOptions;
    this.linearUseSound = linearUseSound;
    this.pbLoadSound = pbLoadSound;
    this.tvAuther = tvAuther;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent; the
    // parent is passed only to build matching LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_search_sound, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block and falls through to the throw below; only a complete
    // set of lookups reaches the return.
    missingId: {
      id = R.id.btn_shoot_with_this_video;
      MaterialButton btnShootWithThisVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnShootWithThisVideo == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ShapeableImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_paly;
      ImageView ivPaly = ViewBindings.findChildViewById(rootView, id);
      if (ivPaly == null) {
        break missingId;
      }

      id = R.id.ivShowVideos;
      ImageView ivShowVideos = ViewBindings.findChildViewById(rootView, id);
      if (ivShowVideos == null) {
        break missingId;
      }

      id = R.id.linearOptions;
      LinearLayout linearOptions = ViewBindings.findChildViewById(rootView, id);
      if (linearOptions == null) {
        break missingId;
      }

      id = R.id.linearUseSound;
      LinearLayout linearUseSound = ViewBindings.findChildViewById(rootView, id);
      if (linearUseSound == null) {
        break missingId;
      }

      id = R.id.pb_load_sound;
      ProgressBar pbLoadSound = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadSound == null) {
        break missingId;
      }

      id = R.id.tv_auther;
      TextView tvAuther = ViewBindings.findChildViewById(rootView, id);
      if (tvAuther == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups pass; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemSearchSoundBinding((ConstraintLayout) rootView, btnShootWithThisVideo,
          frameLayout, ivAlbumCover, ivDelete, ivPaly, ivShowVideos, linearOptions, linearUseSound,
          pbLoadSound, tvAuther, tvTitle);
    }
    // id still holds the lookup that failed, so getResourceName reports it in package:type/entry
    // form, for example the full name of tv_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

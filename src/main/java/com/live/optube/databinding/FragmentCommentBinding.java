/*
 * Wraps the comment screen layout so its input row, send image, two progress bars, list and
 * empty-state views are reached through typed fields. Both inflate methods inflate without
 * attaching, attach manually when asked, and pass the root to bind. bind resolves every child id
 * in a fixed order and throws naming the first one missing, so a returned instance has all ten
 * views set. The constructor is private, so bind is the only way to get an instance.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commentInputLayout;

  /**
   * Typed as TextView here, while FragmentCommentInputBinding binds the same et_add_comment id as
   * CustomEditText, so each layout may use a different view class under that id.
   */
  @NonNull
  public final TextView etAddComment;

  @NonNull
  public final ImageView imgSendComment;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  /**
   * Two separate progress bars are kept: pbLoadMoreItems and pbLoadingComments have their own ids
   * and fields, so toggling one leaves the other unchanged.
   */
  @NonNull
  public final ProgressBar pbLoadMoreItems;

  @NonNull
  public final ProgressBar pbLoadingComments;

  @NonNull
  public final RecyclerView rcComments;

  @NonNull
  public final TextView tvCountCount;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout commentInputLayout, @NonNull TextView etAddComment,
      @NonNull ImageView imgSendComment, @NonNull AppCompatImageView ivEmptyViewIcon,
      @NonNull LinearLayoutCompat llEmptyView, @NonNull ProgressBar pbLoadMoreItems,
      @NonNull ProgressBar pbLoadingComments, @NonNull RecyclerView rcComments,
      @NonNull TextView tvCountCount, @NonNull MaterialTextView tvEmptyViewTitle) {
    this.rootView = rootView;
    this.commentInputLayout = commentInputLayout;
    this.etAddComment = etAddComment;
    this.imgSendComment = imgSendComment;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadMoreItems = pbLoadMoreItems;
    this.pbLoadingComments = pbLoadingComments;
    this.rcComments = rcComments;
    this.tvCountCount = tvCountCount;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not turned into layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the comment layout's own root comes back; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the lookup in progress, so a break leaves it on the first missing view. Example: if
    // the layout lacks rcComments, the seven lookups before it succeed, id becomes
    // R.id.rcComments, and tvCountCount and tvEmptyViewTitle are never searched.
    missingId: {
      id = R.id.commentInputLayout;
      // Lookups search only the children of rootView; a root that is not a ViewGroup makes this
      // first lookup fail.
      LinearLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      // Layout ids with underscores, et_add_comment and img_send_comment, map to camel-case
      // fields, so the layout must keep those underscore names.
      id = R.id.et_add_comment;
      TextView etAddComment = ViewBindings.findChildViewById(rootView, id);
      if (etAddComment == null) {
        break missingId;
      }

      id = R.id.img_send_comment;
      ImageView imgSendComment = ViewBindings.findChildViewById(rootView, id);
      if (imgSendComment == null) {
        break missingId;
      }

      id = R.id.ivEmptyViewIcon;
      AppCompatImageView ivEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.pbLoadMoreItems;
      ProgressBar pbLoadMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreItems == null) {
        break missingId;
      }

      id = R.id.pbLoadingComments;
      ProgressBar pbLoadingComments = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingComments == null) {
        break missingId;
      }

      id = R.id.rcComments;
      RecyclerView rcComments = ViewBindings.findChildViewById(rootView, id);
      if (rcComments == null) {
        break missingId;
      }

      id = R.id.tvCountCount;
      TextView tvCountCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCountCount == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type throws ClassCastException here
      // after all lookups passed.
      return new FragmentCommentBinding((ConstraintLayout) rootView, commentInputLayout,
          etAddComment, imgSendComment, ivEmptyViewIcon, llEmptyView, pbLoadMoreItems,
          pbLoadingComments, rcComments, tvCountCount, tvEmptyViewTitle);
    }
    // Reached only by a break; the exception message holds the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the post details layout: 27 child views plus a nested toolbar binding, all in final
 * fields. inflate builds R.layout.activity_post_details and passes its root to bind. bind resolves
 * each required id in turn, wraps the included toolbar in a LayoutToolbarBinding, and only then
 * calls the private constructor. A layout that lacks any of these ids fails inside bind with the
 * name of the first one missing. A layout that uses an incompatible view class for an id fails
 * there with a ClassCastException. Either way, no instance is ever left holding a null field.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every public field is final and is set exactly once. bind is the only caller of the private
 * constructor, so holding an instance means every required view was found.
 */
public final class ActivityPostDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commentInputLayout;

  /**
   * Declared as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as TextView, so any TextView subclass under this id satisfies the lookup.
   */
  @NonNull
  public final TextView etAddComment;

  @NonNull
  public final ImageView followBtn;

  @NonNull
  public final ImageView imgSendComment;

  @NonNull
  public final ImageButton ivFullVideo;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final ImageButton ivMoreOption;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ShapeableImageView ivPostImage;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout llGiftShareContainer;

  /**
   * Typed as ConstraintLayout, so the layout must use that class or a subclass for this id, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llHeaderContainer;

  @NonNull
  public final LinearLayoutCompat llLastLikerContainer;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar pbLoadingMore;

  @NonNull
  public final FrameLayout playerFrame;

  /**
   * Only the view reference is held here; nothing in this class creates a player or attaches one
   * to the view.
   */
  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final RecyclerView rcComments;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView totalLikesTextCount;

  @NonNull
  public final TextView tvPostText;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final TextView tvUserName;

  private ActivityPostDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout commentInputLayout, @NonNull View divider,
      @NonNull TextView etAddComment, @NonNull ImageView followBtn,
      @NonNull ImageView imgSendComment, @NonNull ImageButton ivFullVideo,
      @NonNull ImageView ivGift, @NonNull AppCompatImageView ivHear,
      @NonNull ImageButton ivMoreOption, @NonNull ImageView ivPlay,
      @NonNull ShapeableImageView ivPostImage, @NonNull CircleImageView ivUserImage,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout llGiftShareContainer, @NonNull ConstraintLayout llHeaderContainer,
      @NonNull LinearLayoutCompat llLastLikerContainer, @NonNull NestedScrollView nestedScroll,
      @NonNull ProgressBar pbLoadingMore, @NonNull FrameLayout playerFrame,
      @NonNull PlayerView playerview, @NonNull RecyclerView rcComments, @NonNull ImageView shareBtn,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView totalLikesTextCount,
      @NonNull TextView tvPostText, @NonNull TextView tvPostTime, @NonNull TextView tvUserName) {
    // Only stores arguments; no checks are needed because bind has already rejected any missing
    // view.
    this.rootView = rootView;
    this.commentInputLayout = commentInputLayout;
    this.divider = divider;
    this.etAddComment = etAddComment;
    this.followBtn = followBtn;
    this.imgSendComment = imgSendComment;
    this.ivFullVideo = ivFullVideo;
    this.ivGift = ivGift;
    this.ivHear = ivHear;
    this.ivMoreOption = ivMoreOption;
    this.ivPlay = ivPlay;
    this.ivPostImage = ivPostImage;
    this.ivUserImage = ivUserImage;
    this.linearLayout6 = linearLayout6;
    this.linearLayout8 = linearLayout8;
    this.llGiftShareContainer = llGiftShareContainer;
    this.llHeaderContainer = llHeaderContainer;
    this.llLastLikerContainer = llLastLikerContainer;
    this.nestedScroll = nestedScroll;
    this.pbLoadingMore = pbLoadingMore;
    this.playerFrame = playerFrame;
    this.playerview = playerview;
    this.rcComments = rcComments;
    this.shareBtn = shareBtn;
    this.toolbar = toolbar;
    this.totalLikesTextCount = totalLikesTextCount;
    this.tvPostText = tvPostText;
    this.tvPostTime = tvPostTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in alphabetical order of field name, not in layout order, and that order decides
    // which id is reported. If ivGift and tvUserName are both absent, the exception names ivGift.
    missingId: {
      id = R.id.commentInputLayout;
      LinearLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Snake-case ids such as et_add_comment map to camelCase fields such as etAddComment; search
      // the layout for the snake-case name.
      id = R.id.et_add_comment;
      TextView etAddComment = ViewBindings.findChildViewById(rootView, id);
      if (etAddComment == null) {
        break missingId;
      }

      // follow_btn is stored as followBtn; like the other ImageView lookups, any ImageView
      // subclass is accepted.
      id = R.id.follow_btn;
      ImageView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.img_send_comment;
      ImageView imgSendComment = ViewBindings.findChildViewById(rootView, id);
      if (imgSendComment == null) {
        break missingId;
      }

      id = R.id.ivFullVideo;
      ImageButton ivFullVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivFullVideo == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivHear;
      AppCompatImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.ivMoreOption;
      ImageButton ivMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOption == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPostImage;
      ShapeableImageView ivPostImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPostImage == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.llGiftShareContainer;
      LinearLayout llGiftShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGiftShareContainer == null) {
        break missingId;
      }

      id = R.id.llHeaderContainer;
      ConstraintLayout llHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderContainer == null) {
        break missingId;
      }

      id = R.id.llLastLikerContainer;
      LinearLayoutCompat llLastLikerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLastLikerContainer == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.pbLoadingMore;
      ProgressBar pbLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMore == null) {
        break missingId;
      }

      id = R.id.playerFrame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = R.id.playerview;
      // The result is cast to PlayerView at this assignment. If the layout puts a different class
      // under this id, bind throws ClassCastException rather than the missing-view exception.
      PlayerView playerview = ViewBindings.findChildViewById(rootView, id);
      if (playerview == null) {
        break missingId;
      }

      id = R.id.rcComments;
      RecyclerView rcComments = ViewBindings.findChildViewById(rootView, id);
      if (rcComments == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar is wrapped in its own binding, so its inner views are reached through
      // the toolbar field and not as fields of this class.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.total_likes_text_count;
      TextView totalLikesTextCount = ViewBindings.findChildViewById(rootView, id);
      if (totalLikesTextCount == null) {
        break missingId;
      }

      id = R.id.tvPostText;
      TextView tvPostText = ViewBindings.findChildViewById(rootView, id);
      if (tvPostText == null) {
        break missingId;
      }

      id = R.id.tvPostTime;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class fails
      // here with ClassCastException.
      return new ActivityPostDetailsBinding((ConstraintLayout) rootView, commentInputLayout,
          divider, etAddComment, followBtn, imgSendComment, ivFullVideo, ivGift, ivHear,
          ivMoreOption, ivPlay, ivPostImage, ivUserImage, linearLayout6, linearLayout8,
          llGiftShareContainer, llHeaderContainer, llLastLikerContainer, nestedScroll,
          pbLoadingMore, playerFrame, playerview, rcComments, shareBtn, binding_toolbar,
          totalLikesTextCount, tvPostText, tvPostTime, tvUserName);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form of the id,
    // so the message points to the exact missing element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the child views of the item_home_video layout so that code filling the
 * item can reach the player, thumbnail, side menu, ad views, hashtag flow and counters directly.
 * Both inflate overloads build the tree from R.layout.item_home_video and pass its root to bind,
 * which looks up each required child by id in a fixed order and only then calls the private
 * constructor. An instance therefore exists only when every lookup succeeded, so none of its
 * fields is null; a missing child makes bind throw instead. getRoot and rlMainVideo return the
 * same ConstraintLayout, the root of the tree.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;
import com.live.optube.widget.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemHomeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsFrame;

  @NonNull
  public final LottieAnimationView animationViewHeart;

  @NonNull
  public final MaterialButton btnAdAction;

  @NonNull
  public final ConstraintLayout clSideMenu;

  @NonNull
  public final FlowLayout flowHashTags;

  @NonNull
  public final LinearLayout flowHashTagsContainer;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glSide;

  @NonNull
  public final AppCompatImageView itemVideoPlayerThumbnail;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final CircleImageView ivDiscImage;

  @NonNull
  public final ImageView ivDropDownIcon;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivHomeHeart;

  @NonNull
  public final ImageView ivSaveFav;

  /**
   * Typed FrameLayout, not ImageView, so image setters are not available on it directly; the same
   * holds for ivSoundView.
   */
  @NonNull
  public final FrameLayout ivSendVideoGift;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSoundPlayIcon;

  @NonNull
  public final FrameLayout ivSoundView;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LinearLayout linearShare;

  @NonNull
  public final LinearLayoutCompat llFooterContainer;

  @NonNull
  public final PlayerView playerview;

  /**
   * Not a child lookup: bind stores rootView itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rlMainVideo;

  @NonNull
  public final MaterialTextView tvAdContent;

  @NonNull
  public final TextView tvCommentsCount;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvSoundName;

  @NonNull
  public final TextView tvUserId;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument was found; the constructor just stores them.
   */
  private ItemHomeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsFrame,
      @NonNull LottieAnimationView animationViewHeart, @NonNull MaterialButton btnAdAction,
      @NonNull ConstraintLayout clSideMenu, @NonNull FlowLayout flowHashTags,
      @NonNull LinearLayout flowHashTagsContainer, @NonNull Guideline glBottom,
      @NonNull Guideline glSide, @NonNull AppCompatImageView itemVideoPlayerThumbnail,
      @NonNull ImageView ivComment, @NonNull CircleImageView ivDiscImage,
      @NonNull ImageView ivDropDownIcon, @NonNull ImageView ivFollow, @NonNull ImageView ivHomeHeart,
      @NonNull ImageView ivSaveFav, @NonNull FrameLayout ivSendVideoGift, @NonNull ImageView ivShare,
      @NonNull ImageView ivSoundPlayIcon, @NonNull FrameLayout ivSoundView,
      @NonNull CircleImageView ivUserImage, @NonNull LinearLayout linearShare,
      @NonNull LinearLayoutCompat llFooterContainer, @NonNull PlayerView playerview,
      @NonNull ConstraintLayout rlMainVideo, @NonNull MaterialTextView tvAdContent,
      @NonNull TextView tvCommentsCount, @NonNull TextView tvLikes, @NonNull TextView tvSoundName,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.adsFrame = adsFrame;
    this.animationViewHeart = animationViewHeart;
    this.btnAdAction = btnAdAction;
    this.clSideMenu = clSideMenu;
    this.flowHashTags = flowHashTags;
    this.flowHashTagsContainer = flowHashTagsContainer;
    this.glBottom = glBottom;
    this.glSide = glSide;
    this.itemVideoPlayerThumbnail = itemVideoPlayerThumbnail;
    this.ivComment = ivComment;
    this.ivDiscImage = ivDiscImage;
    this.ivDropDownIcon = ivDropDownIcon;
    this.ivFollow = ivFollow;
    this.ivHomeHeart = ivHomeHeart;
    this.ivSaveFav = ivSaveFav;
    this.ivSendVideoGift = ivSendVideoGift;
    this.ivShare = ivShare;
    this.ivSoundPlayIcon = ivSoundPlayIcon;
    this.ivSoundView = ivSoundView;
    this.ivUserImage = ivUserImage;
    this.linearShare = linearShare;
    this.llFooterContainer = llFooterContainer;
    this.playerview = playerview;
    this.rlMainVideo = rlMainVideo;
    this.tvAdContent = tvAdContent;
    this.tvCommentsCount = tvCommentsCount;
    this.tvLikes = tvLikes;
    this.tvSoundName = tvSoundName;
    this.tvUserId = tvUserId;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are generated from a container and the root is
   * left unattached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ItemHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent, when given, only supplies layout params, and the
    // inflater returns the inflated root rather than parent, which it would return if attaching.
    View root = inflater.inflate(R.layout.item_home_video, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, parent must be
    // non-null, because addView is called on it and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown even though the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Binds an already inflated item_home_video root; rootView must be a ConstraintLayout, since it
   * is cast to one both for rlMainVideo and for the root field.
   */
  @NonNull
  public static ItemHomeVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the exception below.
    int id;
    // The labeled block has two exits: the return at its end when every lookup succeeds, or a
    // break, which skips that return and falls through to the exception code with id still set to
    // the failed lookup.
    missingId: {
      // Lookups run in this order and a miss stops the rest, so with several views missing only
      // the earliest is reported; if both tvLikes and tvUserId were absent, the message would name
      // tvLikes.
      id = R.id.adsFrame;
      FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, id);
      if (adsFrame == null) {
        break missingId;
      }

      id = R.id.animationViewHeart;
      LottieAnimationView animationViewHeart = ViewBindings.findChildViewById(rootView, id);
      if (animationViewHeart == null) {
        break missingId;
      }

      id = R.id.btnAdAction;
      MaterialButton btnAdAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAdAction == null) {
        break missingId;
      }

      id = R.id.cl_side_menu;
      ConstraintLayout clSideMenu = ViewBindings.findChildViewById(rootView, id);
      if (clSideMenu == null) {
        break missingId;
      }

      id = R.id.flowHashTags;
      FlowLayout flowHashTags = ViewBindings.findChildViewById(rootView, id);
      if (flowHashTags == null) {
        break missingId;
      }

      id = R.id.flowHashTagsContainer;
      LinearLayout flowHashTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowHashTagsContainer == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.gl_side;
      Guideline glSide = ViewBindings.findChildViewById(rootView, id);
      if (glSide == null) {
        break missingId;
      }

      id = R.id.item_video_player_thumbnail;
      AppCompatImageView itemVideoPlayerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoPlayerThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivDiscImage;
      CircleImageView ivDiscImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscImage == null) {
        break missingId;
      }

      id = R.id.ivDropDownIcon;
      ImageView ivDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDownIcon == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivHomeHeart;
      ImageView ivHomeHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeHeart == null) {
        break missingId;
      }

      id = R.id.ivSaveFav;
      ImageView ivSaveFav = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveFav == null) {
        break missingId;
      }

      id = R.id.ivSendVideoGift;
      FrameLayout ivSendVideoGift = ViewBindings.findChildViewById(rootView, id);
      if (ivSendVideoGift == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_sound_play_icon;
      ImageView ivSoundPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundPlayIcon == null) {
        break missingId;
      }

      id = R.id.ivSoundView;
      FrameLayout ivSoundView = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundView == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.linearShare;
      LinearLayout linearShare = ViewBindings.findChildViewById(rootView, id);
      if (linearShare == null) {
        break missingId;
      }

      id = R.id.llFooterContainer;
      LinearLayoutCompat llFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFooterContainer == null) {
        break missingId;
      }

      id = R.id.playerview;
      PlayerView playerview = ViewBindings.findChildViewById(rootView, id);
      if (playerview == null) {
        break missingId;
      }

      // rlMainVideo is rootView itself rather than a looked-up child; this cast throws
      // ClassCastException for a non-ConstraintLayout root, after the lookups above have already
      // succeeded and before the ones below run.
      ConstraintLayout rlMainVideo = (ConstraintLayout) rootView;

      id = R.id.tvAdContent;
      MaterialTextView tvAdContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAdContent == null) {
        break missingId;
      }

      id = R.id.tvCommentsCount;
      TextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tvSoundName;
      TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast here is the same object already
      // stored in rlMainVideo.
      return new ItemHomeVideoBinding((ConstraintLayout) rootView, adsFrame, animationViewHeart,
          btnAdAction, clSideMenu, flowHashTags, flowHashTagsContainer, glBottom, glSide,
          itemVideoPlayerThumbnail, ivComment, ivDiscImage, ivDropDownIcon, ivFollow, ivHomeHeart,
          ivSaveFav, ivSendVideoGift, ivShare, ivSoundPlayIcon, ivSoundView, ivUserImage,
          linearShare, llFooterContainer, playerview, rlMainVideo, tvAdContent, tvCommentsCount,
          tvLikes, tvSoundName, tvUserId);
    }
    // Turns the numeric id of the failed lookup into its resource name; for a missing tvLikes the
    // name ends in id/tvLikes, giving "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked and before any binding object exists, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

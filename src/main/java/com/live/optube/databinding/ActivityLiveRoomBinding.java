/*
 * Wraps the live room screen's layout and gives typed, non-null references to its child views plus
 * the root. Callers either call inflate, which inflates R.layout.activity_live_room and hands the
 * result to bind, or call bind on a view tree they already have. bind looks up each child by id
 * inside one labelled block and stops at the first id it cannot find. It turns that id into a
 * resource name for the exception message. Only when every lookup succeeds does it call the
 * private constructor, so no instance ever holds a null field.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.live.optube.R;
import com.live.optube.features.live.agora.ui.VideoGridContainer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class is final and its constructor is private, so instances come only from bind, which
 * inflate also calls. Every field is final and set once, so it points at the same view for the
 * binding's whole life.
 */
public final class ActivityLiveRoomBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; this is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like each public field below, this holds the view found under its id when bind ran; it cannot
   * be null, because bind throws before construction if that lookup fails.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout bottomContainerAudience;

  @NonNull
  public final FrameLayout flBroadcasterDetailsContainer;

  @NonNull
  public final LinearLayoutCompat gistContainer;

  @NonNull
  public final AppCompatImageView ivAddCommentIcon;

  @NonNull
  public final ImageView ivCloseLive;

  @NonNull
  public final AppCompatImageView ivCoinsPlaceholder;

  @NonNull
  public final ImageView ivEmojiFive;

  @NonNull
  public final ImageView ivEmojiFour;

  @NonNull
  public final ImageView ivEmojiOne;

  @NonNull
  public final ImageView ivEmojiSix;

  @NonNull
  public final ImageView ivEmojiThree;

  @NonNull
  public final ImageView ivEmojiTwo;

  /**
   * Typed as LottieAnimationView, so callers get Lottie's animation methods on it; bind fails with
   * ClassCastException if the view under this id is not that class or a subclass of it.
   */
  @NonNull
  public final LottieAnimationView ivGifSticker;

  @NonNull
  public final ImageView ivGiftImage;

  @NonNull
  public final CircleImageView ivGistImage;

  @NonNull
  public final AppCompatImageView ivGistOptionMenu;

  @NonNull
  public final ImageView ivLiveGift;

  @NonNull
  public final ImageView ivLiveShare;

  @NonNull
  public final ImageView ivRequestToJoinButton;

  @NonNull
  public final CircleImageView ivSenderImage;

  @NonNull
  public final ImageView ivShareLiveFromBroadcaster;

  @NonNull
  public final FrameLayout joinRequestsContainer;

  /**
   * Held as a RelativeLayout; whatever view carries this id in the layout is cast to that type
   * during bind.
   */
  @NonNull
  public final RelativeLayout linearGiftInfo;

  @NonNull
  public final ImageView liveBtnBeautification;

  @NonNull
  public final ImageView liveBtnMuteAudio;

  @NonNull
  public final ImageView liveBtnMuteVideo;

  @NonNull
  public final ImageView liveBtnSwitchCamera;

  @NonNull
  public final CircleImageView liveNameBoardIcon;

  @NonNull
  public final TextView liveRoomName;

  /**
   * Typed as the app's own VideoGridContainer; bind fails with ClassCastException if the view
   * under live_video_grid_layout is any other class.
   */
  @NonNull
  public final VideoGridContainer liveVideoGridLayout;

  @NonNull
  public final FrameLayout llAudienceCountContainer;

  @NonNull
  public final LinearLayout llSmilesContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcLiveComments;

  @NonNull
  public final TextView tvAddComment;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvTotalAudience;

  @NonNull
  public final TextView tvTotalRequests;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes the root, then the children in the same order as the fields. Many of them share the type
   * ImageView or TextView, so two swapped arguments would still compile and would bind views to
   * the wrong fields.
   */
  private ActivityLiveRoomBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomContainer,
      @NonNull ConstraintLayout bottomContainerAudience,
      @NonNull FrameLayout flBroadcasterDetailsContainer, @NonNull LinearLayoutCompat gistContainer,
      @NonNull AppCompatImageView ivAddCommentIcon,
      @NonNull ImageView ivCloseLive, @NonNull AppCompatImageView ivCoinsPlaceholder,
      @NonNull ImageView ivEmojiFive, @NonNull ImageView ivEmojiFour, @NonNull ImageView ivEmojiOne,
      @NonNull ImageView ivEmojiSix, @NonNull ImageView ivEmojiThree, @NonNull ImageView ivEmojiTwo,
      @NonNull LottieAnimationView ivGifSticker, @NonNull ImageView ivGiftImage,
      @NonNull CircleImageView ivGistImage, @NonNull AppCompatImageView ivGistOptionMenu,
      @NonNull ImageView ivLiveGift, @NonNull ImageView ivLiveShare, @NonNull ImageView ivRequestToJoinButton,
      @NonNull CircleImageView ivSenderImage, @NonNull ImageView ivShareLiveFromBroadcaster,
      @NonNull FrameLayout joinRequestsContainer, @NonNull RelativeLayout linearGiftInfo,
      @NonNull ImageView liveBtnBeautification, @NonNull ImageView liveBtnMuteAudio,
      @NonNull ImageView liveBtnMuteVideo, @NonNull ImageView liveBtnSwitchCamera,
      @NonNull CircleImageView liveNameBoardIcon, @NonNull TextView liveRoomName,
      @NonNull VideoGridContainer liveVideoGridLayout, @NonNull FrameLayout llAudienceCountContainer,
      @NonNull LinearLayout llSmilesContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcLiveComments, @NonNull TextView tvAddComment,
      @NonNull TextView tvGiftCount, @NonNull TextView tvHello, @NonNull TextView tvTotalAudience,
      @NonNull TextView tvTotalRequests, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomContainerAudience = bottomContainerAudience;
    this.flBroadcasterDetailsContainer = flBroadcasterDetailsContainer;
    this.gistContainer = gistContainer;
    this.ivAddCommentIcon = ivAddCommentIcon;
    this.ivCloseLive = ivCloseLive;
    this.ivCoinsPlaceholder = ivCoinsPlaceholder;
    this.ivEmojiFive = ivEmojiFive;
    this.ivEmojiFour = ivEmojiFour;
    this.ivEmojiOne = ivEmojiOne;
    this.ivEmojiSix = ivEmojiSix;
    this.ivEmojiThree = ivEmojiThree;
    this.ivEmojiTwo = ivEmojiTwo;
    this.ivGifSticker = ivGifSticker;
    this.ivGiftImage = ivGiftImage;
    this.ivGistImage = ivGistImage;
    this.ivGistOptionMenu = ivGistOptionMenu;
    this.ivLiveGift = ivLiveGift;
    this.ivLiveShare = ivLiveShare;
    this.ivRequestToJoinButton = ivRequestToJoinButton;
    this.ivSenderImage = ivSenderImage;
    this.ivShareLiveFromBroadcaster = ivShareLiveFromBroadcaster;
    this.joinRequestsContainer = joinRequestsContainer;
    this.linearGiftInfo = linearGiftInfo;
    this.liveBtnBeautification = liveBtnBeautification;
    this.liveBtnMuteAudio = liveBtnMuteAudio;
    this.liveBtnMuteVideo = liveBtnMuteVideo;
    this.liveBtnSwitchCamera = liveBtnSwitchCamera;
    this.liveNameBoardIcon = liveNameBoardIcon;
    this.liveRoomName = liveRoomName;
    this.liveVideoGridLayout = liveVideoGridLayout;
    this.llAudienceCountContainer = llAudienceCountContainer;
    this.llSmilesContainer = llSmilesContainer;
    this.progressBar = progressBar;
    this.rcLiveComments = rcLiveComments;
    this.tvAddComment = tvAddComment;
    this.tvGiftCount = tvGiftCount;
    this.tvHello = tvHello;
    this.tvTotalAudience = tvTotalAudience;
    this.tvTotalRequests = tvTotalRequests;
    this.tvUserName = tvUserName;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; this root is the whole screen, the
   * view to pass to setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, LayoutInflater builds no layout
   * params for the root, so the root's layout_ attributes take effect only once it is added
   * somewhere.
   */
  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: with true, LayoutInflater would attach the view itself and return
    // parent instead of the inflated root, and bind needs the root. Passing parent still lets the
    // inflater build layout params from parent's type.
    View root = inflater.inflate(R.layout.activity_live_room, parent, false);
    // Attaching by hand after inflating both adds the root to parent and keeps the root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root that was attached just above stays inside parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of the activity_live_room layout: it is cast to
   * ConstraintLayout, and each child id is searched for below it. Throws NullPointerException
   * naming the first id that is not found.
   */
  @NonNull
  public static ActivityLiveRoomBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. Each step writes it before searching, so after a break
    // it still names the view that was missing.
    int id;
    // Labelled block: each failed lookup breaks out to the error path after it, and only the
    // return at its end avoids that path. Lookup order decides the message, because only the first
    // missing id is reported; if both ivCloseLive and tvHello were absent, the message would name
    // ivCloseLive.
    missingId: {
      id = R.id.bottomContainer;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when no view has this id. Its result is cast to the
      // declared type here, so a view of another class under this id throws ClassCastException
      // rather than taking the break.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // Ids here mix snake_case and camelCase; each R.id constant is used exactly as declared in
      // the layout, while the field names are camelCase throughout.
      id = R.id.bottom_container_audience;
      ConstraintLayout bottomContainerAudience = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainerAudience == null) {
        break missingId;
      }

      id = R.id.flBroadcasterDetailsContainer;
      FrameLayout flBroadcasterDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBroadcasterDetailsContainer == null) {
        break missingId;
      }

      id = R.id.gistContainer;
      LinearLayoutCompat gistContainer = ViewBindings.findChildViewById(rootView, id);
      if (gistContainer == null) {
        break missingId;
      }

      id = R.id.ivAddCommentIcon;
      AppCompatImageView ivAddCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCommentIcon == null) {
        break missingId;
      }

      id = R.id.ivCloseLive;
      ImageView ivCloseLive = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLive == null) {
        break missingId;
      }

      id = R.id.ivCoinsPlaceholder;
      AppCompatImageView ivCoinsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsPlaceholder == null) {
        break missingId;
      }

      // The emoji views are looked up in alphabetical order of their field names (five, four, one,
      // six, three, two), not in numeric order, matching the order of the fields and constructor
      // parameters.
      id = R.id.iv_emoji_five;
      ImageView ivEmojiFive = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiFive == null) {
        break missingId;
      }

      id = R.id.iv_emoji_four;
      ImageView ivEmojiFour = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiFour == null) {
        break missingId;
      }

      id = R.id.iv_emoji_one;
      ImageView ivEmojiOne = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiOne == null) {
        break missingId;
      }

      id = R.id.iv_emoji_six;
      ImageView ivEmojiSix = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiSix == null) {
        break missingId;
      }

      id = R.id.iv_emoji_three;
      ImageView ivEmojiThree = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiThree == null) {
        break missingId;
      }

      id = R.id.iv_emoji_two;
      ImageView ivEmojiTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiTwo == null) {
        break missingId;
      }

      id = R.id.ivGifSticker;
      LottieAnimationView ivGifSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivGifSticker == null) {
        break missingId;
      }

      id = R.id.ivGiftImage;
      ImageView ivGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftImage == null) {
        break missingId;
      }

      id = R.id.ivGistImage;
      CircleImageView ivGistImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGistImage == null) {
        break missingId;
      }

      id = R.id.ivGistOptionMenu;
      AppCompatImageView ivGistOptionMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivGistOptionMenu == null) {
        break missingId;
      }

      id = R.id.ivLiveGift;
      ImageView ivLiveGift = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveGift == null) {
        break missingId;
      }

      id = R.id.ivLiveShare;
      ImageView ivLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveShare == null) {
        break missingId;
      }

      id = R.id.ivRequestToJoinButton;
      ImageView ivRequestToJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRequestToJoinButton == null) {
        break missingId;
      }

      id = R.id.ivSenderImage;
      CircleImageView ivSenderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderImage == null) {
        break missingId;
      }

      id = R.id.ivShareLiveFromBroadcaster;
      ImageView ivShareLiveFromBroadcaster = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLiveFromBroadcaster == null) {
        break missingId;
      }

      id = R.id.joinRequestsContainer;
      FrameLayout joinRequestsContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinRequestsContainer == null) {
        break missingId;
      }

      id = R.id.linearGiftInfo;
      RelativeLayout linearGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearGiftInfo == null) {
        break missingId;
      }

      id = R.id.live_btn_beautification;
      ImageView liveBtnBeautification = ViewBindings.findChildViewById(rootView, id);
      if (liveBtnBeautification == null) {
        break missingId;
      }

      id = R.id.live_btn_mute_audio;
      ImageView liveBtnMuteAudio = ViewBindings.findChildViewById(rootView, id);
      if (liveBtnMuteAudio == null) {
        break missingId;
      }

      id = R.id.live_btn_mute_video;
      ImageView liveBtnMuteVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveBtnMuteVideo == null) {
        break missingId;
      }

      id = R.id.live_btn_switch_camera;
      ImageView liveBtnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (liveBtnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.live_name_board_icon;
      CircleImageView liveNameBoardIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveNameBoardIcon == null) {
        break missingId;
      }

      id = R.id.live_room_name;
      TextView liveRoomName = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomName == null) {
        break missingId;
      }

      id = R.id.live_video_grid_layout;
      VideoGridContainer liveVideoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoGridLayout == null) {
        break missingId;
      }

      id = R.id.llAudienceCountContainer;
      FrameLayout llAudienceCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAudienceCountContainer == null) {
        break missingId;
      }

      id = R.id.llSmilesContainer;
      LinearLayout llSmilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSmilesContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcLiveComments;
      RecyclerView rcLiveComments = ViewBindings.findChildViewById(rootView, id);
      if (rcLiveComments == null) {
        break missingId;
      }

      id = R.id.tvAddComment;
      TextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvHello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tvTotalAudience;
      TextView tvTotalAudience = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAudience == null) {
        break missingId;
      }

      id = R.id.tvTotalRequests;
      TextView tvTotalRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRequests == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. Casting rootView throws
      // ClassCastException if the root is not a ConstraintLayout, and the arguments must follow
      // the constructor's parameter order exactly.
      return new ActivityLiveRoomBinding((ConstraintLayout) rootView, bottomContainer,
          bottomContainerAudience, flBroadcasterDetailsContainer,
          gistContainer, ivAddCommentIcon, ivCloseLive, ivCoinsPlaceholder,
          ivEmojiFive, ivEmojiFour, ivEmojiOne, ivEmojiSix, ivEmojiThree, ivEmojiTwo, ivGifSticker,
          ivGiftImage, ivGistImage, ivGistOptionMenu, ivLiveGift, ivLiveShare, ivRequestToJoinButton,
          ivSenderImage, ivShareLiveFromBroadcaster, joinRequestsContainer, linearGiftInfo,
          liveBtnBeautification, liveBtnMuteAudio, liveBtnMuteVideo, liveBtnSwitchCamera,
          liveNameBoardIcon, liveRoomName, liveVideoGridLayout, llAudienceCountContainer,
          llSmilesContainer, progressBar, rcLiveComments, tvAddComment, tvGiftCount, tvHello,
          tvTotalAudience, tvTotalRequests, tvUserName);
    }
    // Reached only through a break, so id is the first one whose lookup failed. getResourceName
    // returns a string of the form package:type/entry; a failed lookup of R.id.ivCloseLive gives a
    // name ending in id/ivCloseLive.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, keeps the @NonNull promise of bind and inflate. The
    // message is "Missing required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

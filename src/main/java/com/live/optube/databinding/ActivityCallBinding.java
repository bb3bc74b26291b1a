/*
 * Collects the nineteen public views of activity_call into one immutable object. inflate builds
 * the view tree, and bind checks eighteen ids in field order, throwing on the first missing one;
 * mainView needs no lookup because it is the root itself. The root can therefore be reached two
 * ways, through getRoot and through mainView, and both give the same object.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.activity_call. mainView is the root ConstraintLayout itself, the one a
 * ConstraintSet is applied to, and flexboxLayout is its direct child.
 */
public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View references; a view of any type carrying these ids satisfies the lookup.
   */
  @NonNull
  public final View callSeprator1;

  @NonNull
  public final View callSeprator2;

  /**
   * A ConstraintLayout inside the root, distinct from mainView, which is the root.
   */
  @NonNull
  public final ConstraintLayout callView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  /**
   * The six ImageViews from ivAcceptCall to ivSwitchVideo are all required; bind treats none of
   * them as optional.
   */
  @NonNull
  public final ImageView ivAcceptCall;

  @NonNull
  public final ImageView ivEnableSpeaker;

  @NonNull
  public final ImageView ivEndCall;

  @NonNull
  public final ImageView ivMuteAudio;

  @NonNull
  public final ImageView ivMuteVideo;

  @NonNull
  public final ImageView ivSwitchVideo;

  @NonNull
  public final CircleImageView ivUserImage;

  /**
   * localVideoViewContainer, remoteVideoViewContainer and videoLayout are FrameLayouts, holding
   * whatever views are added to them at runtime.
   */
  @NonNull
  public final FrameLayout localVideoViewContainer;

  /**
   * Same object as rootView, so changes made through mainView act on the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final FrameLayout remoteVideoViewContainer;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvCallType;

  /**
   * A Chronometer, so its text is driven by its own timer through start, stop and setBase rather
   * than set directly.
   */
  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Private; bind is the only caller, and it passes rootView for both the root and mainView.
   */
  private ActivityCallBinding(@NonNull ConstraintLayout rootView, @NonNull View callSeprator1,
      @NonNull View callSeprator2, @NonNull ConstraintLayout callView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ImageView ivAcceptCall,
      @NonNull ImageView ivEnableSpeaker, @NonNull ImageView ivEndCall,
      @NonNull ImageView ivMuteAudio, @NonNull ImageView ivMuteVideo,
      @NonNull ImageView ivSwitchVideo, @NonNull CircleImageView ivUserImage,
      @NonNull FrameLayout localVideoViewContainer, @NonNull ConstraintLayout mainView,
      @NonNull FrameLayout remoteVideoViewContainer, @NonNull TextView tvCallStatus,
      @NonNull TextView tvCallType, @NonNull Chronometer tvDuration, @NonNull TextView tvUserName,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.callSeprator1 = callSeprator1;
    this.callSeprator2 = callSeprator2;
    this.callView = callView;
    this.flexboxLayout = flexboxLayout;
    this.ivAcceptCall = ivAcceptCall;
    this.ivEnableSpeaker = ivEnableSpeaker;
    this.ivEndCall = ivEndCall;
    this.ivMuteAudio = ivMuteAudio;
    this.ivMuteVideo = ivMuteVideo;
    this.ivSwitchVideo = ivSwitchVideo;
    this.ivUserImage = ivUserImage;
    this.localVideoViewContainer = localVideoViewContainer;
    this.mainView = mainView;
    this.remoteVideoViewContainer = remoteVideoViewContainer;
    this.tvCallStatus = tvCallStatus;
    this.tvCallType = tvCallType;
    this.tvDuration = tvDuration;
    this.tvUserName = tvUserName;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only shapes layout params, and attaching is explicit below.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves the failing id behind for the error
    // message.
    missingId: {
      id = R.id.callSeprator1;
      View callSeprator1 = ViewBindings.findChildViewById(rootView, id);
      if (callSeprator1 == null) {
        break missingId;
      }

      id = R.id.callSeprator2;
      View callSeprator2 = ViewBindings.findChildViewById(rootView, id);
      if (callSeprator2 == null) {
        break missingId;
      }

      id = R.id.callView;
      ConstraintLayout callView = ViewBindings.findChildViewById(rootView, id);
      if (callView == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      // FlexboxLayout comes from the flexbox library; a view with this id of another type throws
      // ClassCastException at this assignment.
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.ivAcceptCall;
      ImageView ivAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (ivAcceptCall == null) {
        break missingId;
      }

      id = R.id.ivEnableSpeaker;
      ImageView ivEnableSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableSpeaker == null) {
        break missingId;
      }

      id = R.id.ivEndCall;
      ImageView ivEndCall = ViewBindings.findChildViewById(rootView, id);
      if (ivEndCall == null) {
        break missingId;
      }

      id = R.id.ivMuteAudio;
      ImageView ivMuteAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteAudio == null) {
        break missingId;
      }

      id = R.id.ivMuteVideo;
      ImageView ivMuteVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteVideo == null) {
        break missingId;
      }

      id = R.id.ivSwitchVideo;
      ImageView ivSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchVideo == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.localVideoViewContainer;
      FrameLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoViewContainer == null) {
        break missingId;
      }

      // Not looked up: mainView is the root cast, the same object getRoot returns.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      // The mainView cast above runs before this lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when later views such as tvCallStatus are also missing.
      id = R.id.remoteVideoViewContainer;
      FrameLayout remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.tvCallStatus;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tvCallType;
      TextView tvCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      Chronometer tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      // Last lookup; only after it succeeds is the binding built.
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object held in mainView, so getRoot() ==
      // mainView holds.
      return new ActivityCallBinding((ConstraintLayout) rootView, callSeprator1, callSeprator2,
          callView, flexboxLayout, ivAcceptCall, ivEnableSpeaker, ivEndCall, ivMuteAudio,
          ivMuteVideo, ivSwitchVideo, ivUserImage, localVideoViewContainer, mainView,
          remoteVideoViewContainer, tvCallStatus, tvCallType, tvDuration, tvUserName, videoLayout);
    }
    // With every view present this is never reached; otherwise id names the view, e.g. a missing
    // ivEndCall gives a name ending in id/ivEndCall.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resource error, when the layout lacks a required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

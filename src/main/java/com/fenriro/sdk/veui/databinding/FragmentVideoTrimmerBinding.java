/*
 * Ties the trimmer screen's layout to typed, final view fields, including project widgets such as
 * the trimmer, timeline and wait-dialog views. inflate builds the tree and passes its root to
 * bind. bind looks up sixteen children by id in a fixed order, throws on the first one missing,
 * and only then calls the private constructor. bind is the only way to get an instance.
 */
package com.fenriro.sdk.veui.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriro.sdk.core.ui.widget.WaitDialogView;
import com.fenriro.sdk.veui.R;
import com.fenriro.sdk.veui.ui.widget.TrimmerView;
import com.fenriro.sdk.veui.ui.widget.timeline.TimelineContainerView;

/**
 * Binding for R.layout.fragment_video_trimmer. trimmerParentView is the root itself, so it and
 * getRoot() are the same object.
 */
public final class FragmentVideoTrimmerBinding implements ViewBinding {
  /**
   * Every looked-up field below holds a descendant found under this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView singleTrimmerCurrentTimeView;

  @NonNull
  public final TextView singleTrimmerTotalTimeView;

  /**
   * Declared as the project's TrimmerView, so the view carrying this id in the layout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final TrimmerView singleTrimmerView;

  @NonNull
  public final TextView trimAspectBtn;

  @NonNull
  public final TextView trimmerActionCancelButton;

  @NonNull
  public final TextView trimmerActionDoneButton;

  @NonNull
  public final RecyclerView trimmerAspectsRecyclerView;

  @NonNull
  public final ConstraintLayout trimmerParentView;

  @NonNull
  public final FrameLayout trimmerSurfaceParentView;

  @NonNull
  public final TextView trimmerThumbsHintText;

  @NonNull
  public final RecyclerView trimmerThumbsRecyclerView;

  @NonNull
  public final RecyclerView trimmerTimelineActionButtonsRecyclerView;

  @NonNull
  public final TimelineContainerView trimmerTimelineView;

  @NonNull
  public final RecyclerView trimmerTransitionsRecyclerView;

  /**
   * WaitDialogView is found in the layout tree like the other fields, so fragment_video_trimmer
   * itself must declare a view with this id.
   */
  @NonNull
  public final WaitDialogView trimmerWaitDialog;

  @NonNull
  public final AppCompatImageView trimPlayButton;

  @NonNull
  public final SurfaceView trimSurfaceView;

  /**
   * Stores each argument as given. bind passes only views it has already checked for null.
   */
  private FragmentVideoTrimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView singleTrimmerCurrentTimeView, @NonNull TextView singleTrimmerTotalTimeView,
      @NonNull TrimmerView singleTrimmerView, @NonNull TextView trimAspectBtn,
      @NonNull TextView trimmerActionCancelButton, @NonNull TextView trimmerActionDoneButton,
      @NonNull RecyclerView trimmerAspectsRecyclerView, @NonNull ConstraintLayout trimmerParentView,
      @NonNull FrameLayout trimmerSurfaceParentView, @NonNull TextView trimmerThumbsHintText,
      @NonNull RecyclerView trimmerThumbsRecyclerView,
      @NonNull RecyclerView trimmerTimelineActionButtonsRecyclerView,
      @NonNull TimelineContainerView trimmerTimelineView,
      @NonNull RecyclerView trimmerTransitionsRecyclerView,
      @NonNull WaitDialogView trimmerWaitDialog, @NonNull AppCompatImageView trimPlayButton,
      @NonNull SurfaceView trimSurfaceView) {
    this.rootView = rootView;
    this.singleTrimmerCurrentTimeView = singleTrimmerCurrentTimeView;
    this.singleTrimmerTotalTimeView = singleTrimmerTotalTimeView;
    this.singleTrimmerView = singleTrimmerView;
    this.trimAspectBtn = trimAspectBtn;
    this.trimmerActionCancelButton = trimmerActionCancelButton;
    this.trimmerActionDoneButton = trimmerActionDoneButton;
    this.trimmerAspectsRecyclerView = trimmerAspectsRecyclerView;
    this.trimmerParentView = trimmerParentView;
    this.trimmerSurfaceParentView = trimmerSurfaceParentView;
    this.trimmerThumbsHintText = trimmerThumbsHintText;
    this.trimmerThumbsRecyclerView = trimmerThumbsRecyclerView;
    this.trimmerTimelineActionButtonsRecyclerView = trimmerTimelineActionButtonsRecyclerView;
    this.trimmerTimelineView = trimmerTimelineView;
    this.trimmerTransitionsRecyclerView = trimmerTransitionsRecyclerView;
    this.trimmerWaitDialog = trimmerWaitDialog;
    this.trimPlayButton = trimPlayButton;
    this.trimSurfaceView = trimSurfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means bind always receives the layout's own
    // root, not the parent. parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. For example, if trimmerAspectsRecyclerView is absent, the error
    // names it and none of the later lookups run.
    missingId: {
      id = R.id.singleTrimmerCurrentTimeView;
      TextView singleTrimmerCurrentTimeView = ViewBindings.findChildViewById(rootView, id);
      if (singleTrimmerCurrentTimeView == null) {
        break missingId;
      }

      id = R.id.singleTrimmerTotalTimeView;
      TextView singleTrimmerTotalTimeView = ViewBindings.findChildViewById(rootView, id);
      if (singleTrimmerTotalTimeView == null) {
        break missingId;
      }

      id = R.id.singleTrimmerView;
      // If the id exists but its view is not a TrimmerView, the implicit cast on this assignment
      // throws ClassCastException instead of the missing-view error.
      TrimmerView singleTrimmerView = ViewBindings.findChildViewById(rootView, id);
      if (singleTrimmerView == null) {
        break missingId;
      }

      id = R.id.trimAspectBtn;
      TextView trimAspectBtn = ViewBindings.findChildViewById(rootView, id);
      if (trimAspectBtn == null) {
        break missingId;
      }

      id = R.id.trimmerActionCancelButton;
      TextView trimmerActionCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (trimmerActionCancelButton == null) {
        break missingId;
      }

      id = R.id.trimmerActionDoneButton;
      TextView trimmerActionDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (trimmerActionDoneButton == null) {
        break missingId;
      }

      id = R.id.trimmerAspectsRecyclerView;
      RecyclerView trimmerAspectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerAspectsRecyclerView == null) {
        break missingId;
      }

      // Not looked up: trimmerParentView is the root cast, the same object getRoot returns.
      ConstraintLayout trimmerParentView = (ConstraintLayout) rootView;

      id = R.id.trimmerSurfaceParentView;
      FrameLayout trimmerSurfaceParentView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerSurfaceParentView == null) {
        break missingId;
      }

      id = R.id.trimmerThumbsHintText;
      TextView trimmerThumbsHintText = ViewBindings.findChildViewById(rootView, id);
      if (trimmerThumbsHintText == null) {
        break missingId;
      }

      id = R.id.trimmerThumbsRecyclerView;
      RecyclerView trimmerThumbsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerThumbsRecyclerView == null) {
        break missingId;
      }

      id = R.id.trimmerTimelineActionButtonsRecyclerView;
      RecyclerView trimmerTimelineActionButtonsRecyclerView = ViewBindings.findChildViewById(
          rootView, id);
      if (trimmerTimelineActionButtonsRecyclerView == null) {
        break missingId;
      }

      id = R.id.trimmerTimelineView;
      // TimelineContainerView, like TrimmerView and WaitDialogView, is a project widget, so the
      // layout must declare this id on that class or a subclass of it.
      TimelineContainerView trimmerTimelineView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerTimelineView == null) {
        break missingId;
      }

      id = R.id.trimmerTransitionsRecyclerView;
      RecyclerView trimmerTransitionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerTransitionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.trimmerWaitDialog;
      WaitDialogView trimmerWaitDialog = ViewBindings.findChildViewById(rootView, id);
      if (trimmerWaitDialog == null) {
        break missingId;
      }

      id = R.id.trimPlayButton;
      AppCompatImageView trimPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (trimPlayButton == null) {
        break missingId;
      }

      // This is the last lookup, so reaching it means every earlier view was found.
      id = R.id.trimSurfaceView;
      SurfaceView trimSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (trimSurfaceView == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the trimmerParentView cast above already
      // ran on the same object.
      return new FragmentVideoTrimmerBinding((ConstraintLayout) rootView,
          singleTrimmerCurrentTimeView, singleTrimmerTotalTimeView, singleTrimmerView,
          trimAspectBtn, trimmerActionCancelButton, trimmerActionDoneButton,
          trimmerAspectsRecyclerView, trimmerParentView, trimmerSurfaceParentView,
          trimmerThumbsHintText, trimmerThumbsRecyclerView,
          trimmerTimelineActionButtonsRecyclerView, trimmerTimelineView,
          trimmerTransitionsRecyclerView, trimmerWaitDialog, trimPlayButton, trimSurfaceView);
    }
    // id still holds the lookup that failed, resolved here to package:type/entry form. The root is
    // never reported because it is cast, not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

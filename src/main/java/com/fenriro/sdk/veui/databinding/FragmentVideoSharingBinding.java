/*
 * Ties the sharing screen's layout to typed, final view fields. inflate builds the view tree and
 * hands its root to bind, which looks up each child by id in a fixed order. bind then either calls
 * the private constructor or throws, and it is the only way to get an instance.
 */
package com.fenriro.sdk.veui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriro.sdk.veui.R;

/**
 * Binding for R.layout.fragment_video_sharing: the export preview with its progress indicator,
 * the sharing targets and the close button.
 */
public final class FragmentVideoSharingBinding implements ViewBinding {
  /**
   * Every field below holds a view found under this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ProgressBar exportProgressView;

  @NonNull
  public final TextView fbReelsBtn;

  @NonNull
  public final TextView fbStoriesBtn;

  @NonNull
  public final TextView instagramStoriesBtn;

  @NonNull
  public final TextView othersBtn;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final AppCompatImageView previewImageView;

  private FragmentVideoSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ProgressBar exportProgressView,
      @NonNull TextView fbReelsBtn, @NonNull TextView fbStoriesBtn,
      @NonNull TextView instagramStoriesBtn, @NonNull TextView othersBtn,
      @NonNull FrameLayout previewContainer, @NonNull AppCompatImageView previewImageView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exportProgressView = exportProgressView;
    this.fbReelsBtn = fbReelsBtn;
    this.fbStoriesBtn = fbStoriesBtn;
    this.instagramStoriesBtn = instagramStoriesBtn;
    this.othersBtn = othersBtn;
    this.previewContainer = previewContainer;
    this.previewImageView = previewImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means bind always receives the layout's own
    // root, never the parent. parent must not be null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_video_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSharingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. For example, if closeButton is present and exportProgressView is
    // absent, the error names exportProgressView and the later ids are never checked.
    missingId: {
      id = R.id.closeButton;
      // If a view with this id exists but is of another class, this assignment throws
      // ClassCastException rather than the missing-view error.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.exportProgressView;
      ProgressBar exportProgressView = ViewBindings.findChildViewById(rootView, id);
      if (exportProgressView == null) {
        break missingId;
      }

      id = R.id.fbReelsBtn;
      TextView fbReelsBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbReelsBtn == null) {
        break missingId;
      }

      id = R.id.fbStoriesBtn;
      TextView fbStoriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbStoriesBtn == null) {
        break missingId;
      }

      id = R.id.instagramStoriesBtn;
      TextView instagramStoriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (instagramStoriesBtn == null) {
        break missingId;
      }

      id = R.id.othersBtn;
      TextView othersBtn = ViewBindings.findChildViewById(rootView, id);
      if (othersBtn == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      AppCompatImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because any other root type throws ClassCastException
      // here.
      return new FragmentVideoSharingBinding((ConstraintLayout) rootView, closeButton,
          exportProgressView, fbReelsBtn, fbStoriesBtn, instagramStoriesBtn, othersBtn,
          previewContainer, previewImageView);
    }
    // getResourceName turns the failed id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

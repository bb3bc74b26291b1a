/*
 * Binds the fragment_story_display layout, whose root is a ConstraintLayout, to thirteen typed
 * views. These include close and more icons, next and previous views, a StoriesProgressView, image
 * and PlayerView displays, a video progress bar, profile picture, nick and time fields, and an
 * overlay. bind finds each view by id in a fixed order and throws a NullPointerException for the
 * first one absent. The inflate overloads only inflate and delegate to bind, so every instance
 * carries all thirteen views plus its root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2m.storyviewer.customview.StoriesProgressView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.live.optube.R;

public final class FragmentStoryDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  /**
   * Declared as plain View, so any view class with this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View next;

  /**
   * Also a plain View, checked only for existence, like next.
   */
  @NonNull
  public final View previous;

  @NonNull
  public final StoriesProgressView storiesProgressView;

  @NonNull
  public final AppCompatImageView storyDisplayImage;

  @NonNull
  public final TextView storyDisplayNick;

  @NonNull
  public final LinearLayout storyDisplayProfile;

  @NonNull
  public final AppCompatImageView storyDisplayProfilePicture;

  @NonNull
  public final TextView storyDisplayTime;

  @NonNull
  public final PlayerView storyDisplayVideo;

  @NonNull
  public final ProgressBar storyDisplayVideoProgress;

  /**
   * The field name differs from its id, which is story_overlay, so a search for the field name
   * finds no resource.
   */
  @NonNull
  public final ConstraintLayout storyOverlay;

  /**
   * Private: bind calls it only after every view has been found.
   */
  private FragmentStoryDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivMore, @NonNull View next,
      @NonNull View previous, @NonNull StoriesProgressView storiesProgressView,
      @NonNull AppCompatImageView storyDisplayImage, @NonNull TextView storyDisplayNick,
      @NonNull LinearLayout storyDisplayProfile,
      @NonNull AppCompatImageView storyDisplayProfilePicture, @NonNull TextView storyDisplayTime,
      @NonNull PlayerView storyDisplayVideo, @NonNull ProgressBar storyDisplayVideoProgress,
      @NonNull ConstraintLayout storyOverlay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.next = next;
    this.previous = previous;
    this.storiesProgressView = storiesProgressView;
    this.storyDisplayImage = storyDisplayImage;
    this.storyDisplayNick = storyDisplayNick;
    this.storyDisplayProfile = storyDisplayProfile;
    this.storyDisplayProfilePicture = storyDisplayProfilePicture;
    this.storyDisplayTime = storyDisplayTime;
    this.storyDisplayVideo = storyDisplayVideo;
    this.storyDisplayVideoProgress = storyDisplayVideoProgress;
    this.storyOverlay = storyOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout rather than a plain View.
    return rootView;
  }

  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are ignored and the view comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the call returns the layout root for bind; the parent only lets
    // the inflater build fitting LayoutParams.
    View root = inflater.inflate(R.layout.fragment_story_display, parent, false);
    // Manual attaching needs a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view must match its declared class, or the assignment throws ClassCastException;
   * the root must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static FragmentStoryDisplayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Each null result breaks out here with id still holding the failed id, so the throw below can
    // name it.
    missingId: {
      // Lookups follow this order, so with both ivMore and storyDisplayTime missing, ivMore is the
      // one reported.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      View previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.storiesProgressView;
      StoriesProgressView storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.storyDisplayImage;
      AppCompatImageView storyDisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayImage == null) {
        break missingId;
      }

      id = R.id.storyDisplayNick;
      TextView storyDisplayNick = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayNick == null) {
        break missingId;
      }

      id = R.id.storyDisplayProfile;
      LinearLayout storyDisplayProfile = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayProfile == null) {
        break missingId;
      }

      id = R.id.storyDisplayProfilePicture;
      AppCompatImageView storyDisplayProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayProfilePicture == null) {
        break missingId;
      }

      id = R.id.storyDisplayTime;
      TextView storyDisplayTime = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayTime == null) {
        break missingId;
      }

      id = R.id.storyDisplayVideo;
      PlayerView storyDisplayVideo = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayVideo == null) {
        break missingId;
      }

      id = R.id.storyDisplayVideoProgress;
      ProgressBar storyDisplayVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayVideoProgress == null) {
        break missingId;
      }

      // This lookup uses the story_overlay id and fills the storyOverlay field.
      id = R.id.story_overlay;
      ConstraintLayout storyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (storyOverlay == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is cast for the private field.
      return new FragmentStoryDisplayBinding((ConstraintLayout) rootView, ivClose, ivMore, next,
          previous, storiesProgressView, storyDisplayImage, storyDisplayNick, storyDisplayProfile,
          storyDisplayProfilePicture, storyDisplayTime, storyDisplayVideo, storyDisplayVideoProgress,
          storyOverlay);
    }
    // getResourceName gives the package:type/entry form, so a missing storyDisplayVideo yields a
    // message ending in id/storyDisplayVideo.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a layout missing a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

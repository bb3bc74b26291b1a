/*
 * bind resolves the four required views of activity_add_story by id and packs them into this
 * immutable holder; both inflate overloads inflate the layout and finish through bind. A missing
 * id stops the lookups and throws, so a returned binding has every field set.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

/**
 * Binding for R.layout.activity_add_story: an image view and a player for the picked story
 * media, with back and add buttons.
 */
public final class ActivityAddStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btAddStory;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPostImage;

  /**
   * An ExoPlayer PlayerView; the binding only holds the reference, and attaching a player is done
   * elsewhere.
   */
  @NonNull
  public final PlayerView playerview;

  private ActivityAddStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btAddStory, @NonNull ImageView ivBack, @NonNull ImageView ivPostImage,
      @NonNull PlayerView playerview) {
    this.rootView = rootView;
    this.btAddStory = btAddStory;
    this.ivBack = ivBack;
    this.ivPostImage = ivPostImage;
    this.playerview = playerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, btAddStory first, so if both ivBack and playerview are missing
    // the error names ivBack.
    missingId: {
      id = R.id.btAddStory;
      MaterialButton btAddStory = ViewBindings.findChildViewById(rootView, id);
      if (btAddStory == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPostImage;
      ImageView ivPostImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPostImage == null) {
        break missingId;
      }

      id = R.id.playerview;
      // The declared type makes the assignment cast; a view with this id that is not a PlayerView
      // throws ClassCastException.
      PlayerView playerview = ViewBindings.findChildViewById(rootView, id);
      if (playerview == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast fails after all lookups have
      // succeeded.
      return new ActivityAddStoryBinding((ConstraintLayout) rootView, btAddStory, ivBack,
          ivPostImage, playerview);
    }
    // Reached only through a break; id holds the failing lookup's id, and getResourceName throws
    // if the resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the inflated activity_add_post view tree into one object holding every required child
 * view, and fails early if any is absent. Both inflate overloads end in bind, which looks up each
 * id in turn and either calls the private constructor or throws naming the first missing id. The
 * binding holds no state beyond these final references, and getRoot hands back the same root view
 * that bind was given.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.activity_add_post. toolBar is a nested binding over the included toolbar
 * layout.
 */
public final class ActivityAddPostBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btPickImage;

  @NonNull
  public final MaterialButton btPickVideo;

  @NonNull
  public final MaterialButton btPost;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ShapeableImageView ivThumb;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final Switch swPublicVideo;

  @NonNull
  public final LayoutToolbarBinding toolBar;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so instances come only from bind, after every reference has passed its null check.
   */
  private ActivityAddPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btPickImage, @NonNull MaterialButton btPickVideo,
      @NonNull MaterialButton btPost, @NonNull TextInputEditText etDescription,
      @NonNull ImageView ivRemove, @NonNull ShapeableImageView ivThumb,
      @NonNull CircleImageView ivUserImage, @NonNull Switch swPublicVideo,
      @NonNull LayoutToolbarBinding toolBar, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btPickImage = btPickImage;
    this.btPickVideo = btPickVideo;
    this.btPost = btPost;
    this.etDescription = etDescription;
    this.ivRemove = ivRemove;
    this.ivThumb = ivThumb;
    this.ivUserImage = ivUserImage;
    this.swPublicVideo = swPublicVideo;
    this.toolBar = toolBar;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params for the root;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_add_post, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after any break it still holds the id that failed.
    missingId: {
      id = R.id.btPickImage;
      // Searches the views under rootView and gives null when none has this id; a view of another
      // type fails the assignment with ClassCastException.
      MaterialButton btPickImage = ViewBindings.findChildViewById(rootView, id);
      if (btPickImage == null) {
        break missingId;
      }

      id = R.id.btPickVideo;
      MaterialButton btPickVideo = ViewBindings.findChildViewById(rootView, id);
      if (btPickVideo == null) {
        break missingId;
      }

      id = R.id.btPost;
      MaterialButton btPost = ViewBindings.findChildViewById(rootView, id);
      if (btPost == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ShapeableImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.swPublicVideo;
      Switch swPublicVideo = ViewBindings.findChildViewById(rootView, id);
      if (swPublicVideo == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar layout's own views; any exception from it propagates
      // directly instead of breaking out of this block.
      LayoutToolbarBinding binding_toolBar = LayoutToolbarBinding.bind(toolBar);

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityAddPostBinding((ConstraintLayout) rootView, btPickImage, btPickVideo,
          btPost, etDescription, ivRemove, ivThumb, ivUserImage, swPublicVideo, binding_toolBar,
          tvUserName);
    }
    // getResourceName gives the full name, package:id/entry, so a missing etDescription yields a
    // message ending in id/etDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

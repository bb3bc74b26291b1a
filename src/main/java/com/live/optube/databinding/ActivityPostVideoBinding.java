/*
 * Binds the post-video form layout to typed references. inflate builds
 * R.layout.activity_post_video and passes the root to bind. bind looks up each required child in
 * alphabetical order of field name, wraps the included toolBar layout in a LayoutToolbarBinding,
 * and builds the instance only when every lookup succeeds. If a lookup fails, bind throws a
 * NullPointerException naming the first absent id, so callers never see a partly filled binding.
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
import com.live.optube.widget.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All fields are final and set once by the private constructor, which only bind calls after every
 * view has been found.
 */
public final class ActivityPostVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btHashtag;

  @NonNull
  public final MaterialButton btPost;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etDescription;

  /**
   * FlowLayout comes from the project's own widget package; this class only keeps the reference
   * and calls nothing on it.
   */
  @NonNull
  public final FlowLayout flowHashTags;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ShapeableImageView ivThumb;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView selectCategoryBtn;

  @NonNull
  public final TextView selectCategoryTxt;

  /**
   * Declared as android.widget.Switch, so the layout element under this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Switch swAllowDuet;

  @NonNull
  public final Switch swPublicVideo;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * This layout's toolbar id is toolBar with a capital B, unlike R.id.toolbar in the other screen
   * bindings. Code shared across screens therefore cannot rely on a single field name.
   */
  @NonNull
  public final LayoutToolbarBinding toolBar;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvUserName;

  private ActivityPostVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btHashtag,
      @NonNull MaterialButton btPost, @NonNull View divider,
      @NonNull TextInputEditText etDescription, @NonNull FlowLayout flowHashTags,
      @NonNull ImageView ivPlay, @NonNull ShapeableImageView ivThumb,
      @NonNull CircleImageView ivUserImage, @NonNull TextView selectCategoryBtn,
      @NonNull TextView selectCategoryTxt, @NonNull Switch swAllowDuet, @NonNull Switch swPublicVideo,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull LayoutToolbarBinding toolBar,
      @NonNull TextView tvCounter, @NonNull TextView tvUserName) {
    // Only stores arguments; bind has already checked that each one was found.
    this.rootView = rootView;
    this.btHashtag = btHashtag;
    this.btPost = btPost;
    this.divider = divider;
    this.etDescription = etDescription;
    this.flowHashTags = flowHashTags;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.ivUserImage = ivUserImage;
    this.selectCategoryBtn = selectCategoryBtn;
    this.selectCategoryTxt = selectCategoryTxt;
    this.swAllowDuet = swAllowDuet;
    this.swPublicVideo = swPublicVideo;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.toolBar = toolBar;
    this.tvCounter = tvCounter;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_post_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order decides which id is reported. If both etDescription and tvCounter are absent, the
    // exception names etDescription, because it is checked earlier.
    missingId: {
      id = R.id.btHashtag;
      TextView btHashtag = ViewBindings.findChildViewById(rootView, id);
      if (btHashtag == null) {
        break missingId;
      }

      id = R.id.btPost;
      MaterialButton btPost = ViewBindings.findChildViewById(rootView, id);
      if (btPost == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.flowHashTags;
      FlowLayout flowHashTags = ViewBindings.findChildViewById(rootView, id);
      if (flowHashTags == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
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

      // The snake-case id select_category_btn becomes the camelCase field selectCategoryBtn; the
      // layout uses the snake-case name.
      id = R.id.select_category_btn;
      TextView selectCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryBtn == null) {
        break missingId;
      }

      id = R.id.select_category_txt;
      TextView selectCategoryTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryTxt == null) {
        break missingId;
      }

      id = R.id.swAllowDuet;
      Switch swAllowDuet = ViewBindings.findChildViewById(rootView, id);
      if (swAllowDuet == null) {
        break missingId;
      }

      id = R.id.swPublicVideo;
      Switch swPublicVideo = ViewBindings.findChildViewById(rootView, id);
      if (swPublicVideo == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Wraps the included toolbar layout in its own binding; its inner views are reached through
      // toolBar.
      LayoutToolbarBinding binding_toolBar = LayoutToolbarBinding.bind(toolBar);

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class fails here with
      // ClassCastException before the constructor runs.
      return new ActivityPostVideoBinding((ConstraintLayout) rootView, btHashtag, btPost, divider,
          etDescription, flowHashTags, ivPlay, ivThumb, ivUserImage, selectCategoryBtn,
          selectCategoryTxt, swAllowDuet, swPublicVideo, textView8, textView9, binding_toolBar,
          tvCounter, tvUserName);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_full_screen_image layout to an ImageView and an included toolbar, which is
 * held as a nested LayoutToolbarBinding. inflate creates the layout and delegates to bind. bind
 * finds the image first and the toolbar second, and throws a NullPointerException naming the first
 * ID it cannot find.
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

import com.live.optube.R;

public final class ActivityFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Named after the ID R.id.toolbarLayout that bind looks up; the toolbar's own views are reached
   * through this nested binding.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityFullScreenImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_screen_image, parent, false);
    // parent must be non-null here; passing true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivityFullScreenImageBinding((ConstraintLayout) rootView, ivImage,
          binding_toolbarLayout);
    }
    // If ivImage is absent, the message names R.id.ivImage and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

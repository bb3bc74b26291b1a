/*
 * Binds a splash layout with an image view, a progress bar and its ConstraintLayout root. The root
 * is exposed twice: as the private rootView behind getRoot and as the public optubeMotionLayout.
 * bind looks up the two children by id and throws a NullPointerException naming whichever is
 * missing first.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appLogoIv;

  /**
   * This field refers to the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout optubeMotionLayout;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appLogoIv, @NonNull ConstraintLayout optubeMotionLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appLogoIv = appLogoIv;
    this.optubeMotionLayout = optubeMotionLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the choice of adding the root with this method.
    // Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appLogoIv;
      AppCompatImageView appLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (appLogoIv == null) {
        break missingId;
      }

      // No lookup happens here because optubeMotionLayout is the root itself. id is not reassigned
      // and this step never breaks, though the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout optubeMotionLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, appLogoIv, optubeMotionLayout,
          progressBar);
    }
    // Only two values of id can reach this line: R.id.appLogoIv, when the image is absent, or
    // R.id.progressBar, when the image is found but the progress bar is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

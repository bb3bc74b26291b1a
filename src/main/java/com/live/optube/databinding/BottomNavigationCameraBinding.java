/*
 * Gives typed access to the views of the bottom_navigation_camera layout. inflate builds the view
 * tree and passes its root to bind, which looks up each required child by id and stores it in
 * final fields. imageContainer and the root are the same FrameLayout object, because bind casts
 * the root itself instead of searching for a child.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class BottomNavigationCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnStartCamera;

  @NonNull
  public final FrameLayout imageContainer;

  private BottomNavigationCameraBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnStartCamera, @NonNull FrameLayout imageContainer) {
    this.rootView = rootView;
    this.btnStartCamera = btnStartCamera;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the view itself.
    // Attaching happens only through the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_navigation_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationCameraBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Only btnStartCamera is searched for. If it is absent, the block is left with id still set to
    // R.id.btnStartCamera, so the message names that id.
    missingId: {
      id = R.id.btnStartCamera;
      ImageView btnStartCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCamera == null) {
        break missingId;
      }

      FrameLayout imageContainer = (FrameLayout) rootView;

      return new BottomNavigationCameraBinding((FrameLayout) rootView, btnStartCamera,
          imageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

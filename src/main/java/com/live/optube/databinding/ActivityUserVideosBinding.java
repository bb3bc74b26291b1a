/*
 * Connects the user videos screen layout to typed fields: a FrameLayout container and an included
 * toolbar, which is wrapped in its own LayoutToolbarBinding. inflate loads the layout and calls
 * bind. bind finds both views under the root, or throws an exception naming the first one it could
 * not find.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivityUserVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameVideoContainer;

  /**
   * Typed as a nested binding rather than as a View, so the views inside the toolbar are reached
   * through this binding's own fields.
   */
  @NonNull
  public final LayoutToolbarBinding includeToolBar;

  private ActivityUserVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameVideoContainer, @NonNull LayoutToolbarBinding includeToolBar) {
    this.rootView = rootView;
    this.frameVideoContainer = frameVideoContainer;
    this.includeToolBar = includeToolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach; the root
    // is added to the parent below only when attachToParent is true, which then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_user_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserVideosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frameVideoContainer;
      FrameLayout frameVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameVideoContainer == null) {
        break missingId;
      }

      id = R.id.includeToolBar;
      // The include is first found as a plain View, and only after the null check is it handed to
      // LayoutToolbarBinding.bind, which binds the included layout's children.
      View includeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolBar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includeToolBar = LayoutToolbarBinding.bind(includeToolBar);

      // Requires the layout root to be a ConstraintLayout, or the cast fails with
      // ClassCastException.
      return new ActivityUserVideosBinding((ConstraintLayout) rootView, frameVideoContainer,
          binding_includeToolBar);
    }
    // id still holds whichever of the two lookups failed; for example, a missing
    // frameVideoContainer yields a message ending in id/frameVideoContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

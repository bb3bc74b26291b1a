/*
 * Wraps the logged-in home videos layout, whose root is itself the FrameLayout exposed as
 * frameVideosHolder. bind does no child lookups; it only rejects null and casts the root.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.live.optube.R;

public final class FragmentLogedinHomeVideosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final FrameLayout frameVideosHolder;

  private FragmentLogedinHomeVideosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameVideosHolder) {
    this.rootView = rootView;
    this.frameVideosHolder = frameVideosHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogedinHomeVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogedinHomeVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_logedin_home_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogedinHomeVideosBinding bind(@NonNull View rootView) {
    // A null root fails here with message rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    FrameLayout frameVideosHolder = (FrameLayout) rootView;

    return new FragmentLogedinHomeVideosBinding((FrameLayout) rootView, frameVideosHolder);
  }
}

/*
 * Binds the home videos layout, exposing eight children as typed fields. One of them,
 * videoToolbar, is a nested toolbar binding rather than a view. inflate builds the layout without
 * attaching it and passes the root to bind. bind looks the ids up in a fixed order, builds the
 * toolbar binding last, and either constructs the binding or throws naming the first id it could
 * not find.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.live.optube.R;
import com.live.optube.widget.NestedScrollableHost;
import com.live.optube.widget.VideoRecyclerView;

public final class FragmentHomeVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameHeartContainer;

  @NonNull
  public final AppCompatImageView ivBackx;

  @NonNull
  public final ProgressBar loadingVideosProgress;

  @NonNull
  public final LottieAnimationView lottieLoader;

  @NonNull
  public final NestedScrollableHost nestedScrollableHost;

  @NonNull
  public final VideoRecyclerView rcVideos;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds the binding built from the included toolbar's root, so its inner views are reached
   * through it.
   */
  @NonNull
  public final LayoutToolbarBinding videoToolbar;

  /**
   * Private, so bind is the only constructor path, and it runs only when every argument is
   * non-null.
   */
  private FragmentHomeVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameHeartContainer, @NonNull AppCompatImageView ivBackx,
      @NonNull ProgressBar loadingVideosProgress, @NonNull LottieAnimationView lottieLoader,
      @NonNull NestedScrollableHost nestedScrollableHost, @NonNull VideoRecyclerView rcVideos,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutToolbarBinding videoToolbar) {
    this.rootView = rootView;
    this.frameHeartContainer = frameHeartContainer;
    this.ivBackx = ivBackx;
    this.loadingVideosProgress = loadingVideosProgress;
    this.lottieLoader = lottieLoader;
    this.nestedScrollableHost = nestedScrollableHost;
    this.rcVideos = rcVideos;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.videoToolbar = videoToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_home_videos, parent, false);
    // attachToParent set to true needs a non-null parent, which is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null. If lottieLoader and rcVideos were both absent, the block
      // would exit at lottieLoader and only that name would appear in the message.
      id = R.id.frameHeartContainer;
      FrameLayout frameHeartContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameHeartContainer == null) {
        break missingId;
      }

      id = R.id.ivBackx;
      AppCompatImageView ivBackx = ViewBindings.findChildViewById(rootView, id);
      if (ivBackx == null) {
        break missingId;
      }

      id = R.id.loadingVideosProgress;
      ProgressBar loadingVideosProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideosProgress == null) {
        break missingId;
      }

      id = R.id.lottieLoader;
      LottieAnimationView lottieLoader = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoader == null) {
        break missingId;
      }

      id = R.id.nestedScrollableHost;
      NestedScrollableHost nestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollableHost == null) {
        break missingId;
      }

      id = R.id.rcVideos;
      VideoRecyclerView rcVideos = ViewBindings.findChildViewById(rootView, id);
      if (rcVideos == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.videoToolbar;
      // Checked last among the lookups, so a layout with only this include missing still passes
      // all seven earlier checks before failing here.
      View videoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoToolbar == null) {
        break missingId;
      }
      // The raw included view is wrapped here, and only the wrapper is kept in the binding.
      LayoutToolbarBinding binding_videoToolbar = LayoutToolbarBinding.bind(videoToolbar);

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even after all eight children were found.
      return new FragmentHomeVideosBinding((ConstraintLayout) rootView, frameHeartContainer, ivBackx,
          loadingVideosProgress, lottieLoader, nestedScrollableHost, rcVideos, swipeRefreshLayout,
          binding_videoToolbar);
    }
    // id holds the first missing id at this point; getResourceName expands it to the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

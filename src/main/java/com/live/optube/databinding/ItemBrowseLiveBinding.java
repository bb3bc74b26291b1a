/*
 * Binds the item_browse_live layout to typed fields under a ConstraintLayout root: a
 * VideoGridContainer, a LottieAnimationView, two LinearLayouts, two TextViews and a
 * CircleImageView. The inflate overloads load the layout and pass it to bind, which resolves the
 * seven children by id in field order. Three fields are found through snake_case ids:
 * liveVideoGridLayout, tabsContainer and userProfileImage use live_video_grid_layout,
 * tabs_container and user_profile_image.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.live.optube.R;
import com.live.optube.features.live.agora.ui.VideoGridContainer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each field is non-null after construction because bind refuses to build an instance unless every
 * lookup succeeded.
 */
public final class ItemBrowseLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up through the id live_video_grid_layout, so which view lands here depends on that id,
   * not on the field name.
   */
  @NonNull
  public final VideoGridContainer liveVideoGridLayout;

  @NonNull
  public final LinearLayout llWatchLive;

  @NonNull
  public final LottieAnimationView lottieLoader;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final TextView tvTotalAudience;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final CircleImageView userProfileImage;

  private ItemBrowseLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoGridContainer liveVideoGridLayout, @NonNull LinearLayout llWatchLive,
      @NonNull LottieAnimationView lottieLoader, @NonNull LinearLayout tabsContainer,
      @NonNull TextView tvTotalAudience, @NonNull TextView tvUserName,
      @NonNull CircleImageView userProfileImage) {
    this.rootView = rootView;
    this.liveVideoGridLayout = liveVideoGridLayout;
    this.llWatchLive = llWatchLive;
    this.lottieLoader = lottieLoader;
    this.tabsContainer = tabsContainer;
    this.tvTotalAudience = tvTotalAudience;
    this.tvUserName = tvUserName;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; the addView below does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_browse_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseLiveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, and a null result breaks out of the block, skipping the
    // rest. For example, a missing lottieLoader reports lottieLoader's resource name, and
    // tabs_container onward are never searched.
    missingId: {
      id = R.id.live_video_grid_layout;
      VideoGridContainer liveVideoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoGridLayout == null) {
        break missingId;
      }

      id = R.id.llWatchLive;
      LinearLayout llWatchLive = ViewBindings.findChildViewById(rootView, id);
      if (llWatchLive == null) {
        break missingId;
      }

      id = R.id.lottieLoader;
      LottieAnimationView lottieLoader = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoader == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.tvTotalAudience;
      TextView tvTotalAudience = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAudience == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      CircleImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // The root cast requires item_browse_live to have a ConstraintLayout root; another type
      // throws ClassCastException here.
      return new ItemBrowseLiveBinding((ConstraintLayout) rootView, liveVideoGridLayout, llWatchLive,
          lottieLoader, tabsContainer, tvTotalAudience, tvUserName, userProfileImage);
    }
    // Resolves the int id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

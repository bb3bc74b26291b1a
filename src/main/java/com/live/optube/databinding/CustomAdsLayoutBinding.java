/*
 * Binds the custom_ads_layout to typed fields: a FrameLayout root holding a Google Mobile Ads
 * MediaView and NativeAdView. inflate builds the layout and passes it to bind, which looks up both
 * views and throws if either is absent, so both fields are non-null on any instance.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.live.optube.R;

public final class CustomAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final NativeAdView adView;

  private CustomAdsLayoutBinding(@NonNull FrameLayout rootView, @NonNull MediaView adMedia,
      @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.adView = adView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the FrameLayout itself is returned. Attaching, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAdsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // adMedia is checked before adView, so when both are missing the message names only adMedia.
    missingId: {
      id = R.id.adMedia;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adView;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new CustomAdsLayoutBinding((FrameLayout) rootView, adMedia, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

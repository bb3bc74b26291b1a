/*
 * Wraps the discovery home layout so its tab strip, pager, image and view5 are reached through
 * typed fields. Both inflate methods inflate without attaching, add the root to the parent only on
 * request, and hand it to bind. bind resolves the four children in order and throws naming the
 * first id it cannot find, so a built instance has every field set. The pager is the androidx
 * ViewPager class, not ViewPager2.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.optube.R;

public final class FragmentDiscoveryHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout discoveryTabLayout;

  @NonNull
  public final ViewPager discoveryViewPager;

  @NonNull
  public final ImageView ivBarCode;

  /**
   * Held as a plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View view5;

  private FragmentDiscoveryHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout discoveryTabLayout, @NonNull ViewPager discoveryViewPager,
      @NonNull ImageView ivBarCode, @NonNull View view5) {
    this.rootView = rootView;
    this.discoveryTabLayout = discoveryTabLayout;
    this.discoveryViewPager = discoveryViewPager;
    this.ivBarCode = ivBarCode;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the inflated root are not built at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discovery_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. Example: if discoveryViewPager is missing, the tab layout
    // is found, id becomes R.id.discoveryViewPager, and ivBarCode and view5 are skipped.
    missingId: {
      id = R.id.discoveryTabLayout;
      // Lookups search only below rootView; a root that is not a ViewGroup makes this first lookup
      // fail.
      TabLayout discoveryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoveryTabLayout == null) {
        break missingId;
      }

      id = R.id.discoveryViewPager;
      ViewPager discoveryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (discoveryViewPager == null) {
        break missingId;
      }

      id = R.id.ivBarCode;
      ImageView ivBarCode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarCode == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other root type throws ClassCastException here.
      return new FragmentDiscoveryHomeBinding((ConstraintLayout) rootView, discoveryTabLayout,
          discoveryViewPager, ivBarCode, view5);
    }
    // Reached only by a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

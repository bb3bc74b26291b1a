/*
 * Binds the main screen layout, whose root is a DrawerLayout, to typed references for its bottom
 * app bar, its bottom navigation and its home fragment container. inflate inflates
 * R.layout.activity_main and passes the result to bind, which looks up each child by id and throws
 * on the first one missing; the drawer field is the root itself.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.live.optube.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomAppBar appbar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragContHome;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull BottomAppBar appbar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragContHome) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomNavigation = bottomNavigation;
    this.drawerLayout = drawerLayout;
    this.fragContHome = fragContHome;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and then attaches by hand, so bind receives the inflated DrawerLayout rather
    // than parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      BottomAppBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by lookup, because findChildViewById only searches
      // below the root. This step fails only with ClassCastException, so id is not updated for it.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frag_cont_home;
      FrameLayout fragContHome = ViewBindings.findChildViewById(rootView, id);
      if (fragContHome == null) {
        break missingId;
      }

      // rootView and drawerLayout are the same DrawerLayout object, so getRoot() and the
      // drawerLayout field return the same view.
      return new ActivityMainBinding((DrawerLayout) rootView, appbar, bottomNavigation,
          drawerLayout, fragContHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

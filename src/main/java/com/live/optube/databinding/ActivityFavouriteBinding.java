/*
 * Binds the activity_favourite layout: inflate creates the view tree and delegates to bind, which
 * finds a tab layout, a view pager and an included toolbar by ID, in that order. The toolbar view
 * is wrapped in its own LayoutToolbarBinding, so its inner views are reached through
 * includeToolbar rather than directly. A missing view stops the lookup at once and raises a
 * NullPointerException naming that ID.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.optube.R;

public final class ActivityFavouriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout favTabLayout;

  @NonNull
  public final ViewPager favViewPager;

  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  private ActivityFavouriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout favTabLayout, @NonNull ViewPager favViewPager,
      @NonNull LayoutToolbarBinding includeToolbar) {
    this.rootView = rootView;
    this.favTabLayout = favTabLayout;
    this.favViewPager = favViewPager;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater itself. The root is added below only when
    // requested, and parent is otherwise used only to derive layout parameters.
    View root = inflater.inflate(R.layout.activity_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavouriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.favTabLayout;
      TabLayout favTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (favTabLayout == null) {
        break missingId;
      }

      id = R.id.favViewPager;
      ViewPager favViewPager = ViewBindings.findChildViewById(rootView, id);
      if (favViewPager == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Looked up as a plain View because it is the root of an included layout; typed access comes
      // from the nested binding built next.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      return new ActivityFavouriteBinding((ConstraintLayout) rootView, favTabLayout, favViewPager,
          binding_includeToolbar);
    }
    // id still holds the last ID tried, which is the missing one, for example R.id.favViewPager
    // when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

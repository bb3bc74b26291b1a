/*
 * Binds the activity_follow_following layout: inflate creates the view tree, and bind then finds a
 * tab layout, a view pager and an included toolbar by ID, in that order. The toolbar is kept as a
 * nested LayoutToolbarBinding. The object is built only after all three lookups succeed; the first
 * missing one raises a NullPointerException naming its ID.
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

public final class ActivityFollowFollowingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout followTabLayout;

  @NonNull
  public final ViewPager followViewPager;

  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  private ActivityFollowFollowingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout followTabLayout, @NonNull ViewPager followViewPager,
      @NonNull LayoutToolbarBinding includeToolbar) {
    this.rootView = rootView;
    this.followTabLayout = followTabLayout;
    this.followViewPager = followViewPager;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must then place getRoot
    // into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; it is added to parent below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_follow_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowFollowingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.followTabLayout;
      TabLayout followTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (followTabLayout == null) {
        break missingId;
      }

      id = R.id.followViewPager;
      ViewPager followViewPager = ViewBindings.findChildViewById(rootView, id);
      if (followViewPager == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // The include's root is fetched as a plain View because only its ID is known here; its typed
      // children come from the nested binding.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityFollowFollowingBinding((ConstraintLayout) rootView, followTabLayout,
          followViewPager, binding_includeToolbar);
    }
    // id holds the first ID that was not found, because each lookup overwrites it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

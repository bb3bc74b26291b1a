/*
 * Wraps a view tree whose ConstraintLayout root holds a TabLayout, a ViewPager and an included
 * toolbar, and gives callers a final field for each. Callers either call inflate, which builds the
 * tree and passes it to bind, or pass an existing root straight to bind. bind finds each child by
 * id in a fixed order and throws a NullPointerException naming the first child it cannot find.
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

public final class ActivitySigninSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout favTabLayout;

  @NonNull
  public final ViewPager favViewPager;

  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  private ActivitySigninSignupBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivitySigninSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters while this
    // method decides whether to attach. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_signin_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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
      // The toolbar is looked up as a plain View and then wrapped by LayoutToolbarBinding.bind, so
      // the field holds a nested binding rather than the view.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      // The cast expects the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ActivitySigninSignupBinding((ConstraintLayout) rootView, favTabLayout,
          favViewPager, binding_includeToolbar);
    }
    // For example, if favTabLayout is found but favViewPager is not, id still holds
    // R.id.favViewPager. The message then names that resource in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

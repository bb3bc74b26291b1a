/*
 * Binds the notifications screen layout to typed view references. inflate builds the view tree
 * from R.layout.activity_notifications and hands its root to bind. bind looks up each required
 * child by id, wraps the included toolbar in its own LayoutToolbarBinding, and stores the results
 * in final fields. bind can also be called directly on a tree inflated elsewhere. Lookups run in a
 * fixed order and stop at the first absent id, so an incomplete layout fails while the binding is
 * being built rather than later, when a field is first used.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

/**
 * Holds one reference per required view. The private constructor is called only from bind, after
 * every lookup has succeeded, so any instance that exists has all of its views.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadingNotification;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcNotifications;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmptyViewIcon, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoadingNotification, @NonNull ProgressBar progress,
      @NonNull RecyclerView rcNotifications, @NonNull LayoutToolbarBinding toolbar,
      @NonNull MaterialTextView tvEmptyViewTitle) {
    this.rootView = rootView;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadingNotification = pbLoadingNotification;
    this.progress = progress;
    this.rcNotifications = rcNotifications;
    this.toolbar = toolbar;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind was given, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivEmptyViewIcon;
      AppCompatImageView ivEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.pbLoadingNotification;
      ProgressBar pbLoadingNotification = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingNotification == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcNotifications;
      RecyclerView rcNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rcNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // R.id.toolbar is an included layout, so its view is wrapped in a nested binding; its
      // children are reached through the toolbar field.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class fails here
      // with ClassCastException.
      return new ActivityNotificationsBinding((ConstraintLayout) rootView, ivEmptyViewIcon,
          llEmptyView, pbLoadingNotification, progress, rcNotifications, binding_toolbar,
          tvEmptyViewTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name. For example, a layout lacking both ivEmptyViewIcon and progress
    // reports only ivEmptyViewIcon, because that is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

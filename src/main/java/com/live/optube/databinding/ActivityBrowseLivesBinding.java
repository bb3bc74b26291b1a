/*
 * Builds a typed holder for the four required views of activity_browse_lives. Both inflate
 * overloads inflate the layout and end in bind, which resolves backBtn, container, tvFollowing and
 * tvForYou in that order. The first one not found aborts the bind with a NullPointerException
 * carrying its resource name.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * Binding for R.layout.activity_browse_lives. container holds the two tab fragments.
 */
public final class ActivityBrowseLivesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed as FrameLayout; a view with this id of another type fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvForYou;

  private ActivityBrowseLivesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull FrameLayout container, @NonNull TextView tvFollowing, @NonNull TextView tvForYou) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.container = container;
    this.tvFollowing = tvFollowing;
    this.tvForYou = tvForYou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseLivesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseLivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachment is done explicitly below, so bind runs on the
    // same root either way.
    View root = inflater.inflate(R.layout.activity_browse_lives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseLivesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks go in field order: with tvFollowing and tvForYou both missing, the message names
    // tvFollowing and tvForYou is never looked up.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvForYou;
      TextView tvForYou = ViewBindings.findChildViewById(rootView, id);
      if (tvForYou == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout.
      return new ActivityBrowseLivesBinding((ConstraintLayout) rootView, backBtn, container,
          tvFollowing, tvForYou);
    }
    // Converts the int id into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

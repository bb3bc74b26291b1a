/*
 * Binds the spinner_layout layout: inflate loads it and bind resolves the two children ivDropDown
 * and tvFirstItem by id, then builds the binding. The root ConstraintLayout is exposed twice, as
 * getRoot and as the spinnerLayout field, which name the same object. A missing child stops bind
 * with a NullPointerException naming that child's resource id.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class SpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDropDown;

  /**
   * Same object as rootView; it is filled from the root by a cast, not found by id.
   */
  @NonNull
  public final ConstraintLayout spinnerLayout;

  @NonNull
  public final TextView tvFirstItem;

  private SpinnerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDropDown,
      @NonNull ConstraintLayout spinnerLayout, @NonNull TextView tvFirstItem) {
    this.rootView = rootView;
    this.ivDropDown = ivDropDown;
    this.spinnerLayout = spinnerLayout;
    this.tvFirstItem = tvFirstItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If tvFirstItem is absent, id still holds R.id.tvFirstItem after the break, so the message
   * names it rather than ivDropDown.
   */
  @NonNull
  public static SpinnerLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block; id then names that view.
    int id;
    missingId: {
      id = R.id.ivDropDown;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      // Taken from rootView directly, so this step cannot fail on a missing id and leaves id
      // unchanged; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout spinnerLayout = (ConstraintLayout) rootView;

      id = R.id.tvFirstItem;
      TextView tvFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstItem == null) {
        break missingId;
      }

      return new SpinnerLayoutBinding((ConstraintLayout) rootView, ivDropDown, spinnerLayout,
          tvFirstItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

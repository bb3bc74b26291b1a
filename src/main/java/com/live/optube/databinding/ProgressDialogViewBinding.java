/*
 * Binds the progress_dialog_view layout: a ConstraintLayout root, a CardView, a LinearLayout, two
 * ProgressBars and two TextViews. Callers use either inflate overload or bind an existing root,
 * and every path ends in bind. bind checks the six child ids in order and either builds the full
 * binding or throws, naming the first absent id. The root is exposed twice, as getRoot() and as
 * cpBgView.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; bind assigns it from the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cpCardview;

  @NonNull
  public final TextView cpTitle;

  @NonNull
  public final LinearLayout cpView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ProgressBar loadingProgressBarInter;

  @NonNull
  public final TextView tvPercentage;

  private ProgressDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cpBgView, @NonNull CardView cpCardview, @NonNull TextView cpTitle,
      @NonNull LinearLayout cpView, @NonNull ProgressBar loadingProgressBar,
      @NonNull ProgressBar loadingProgressBarInter, @NonNull TextView tvPercentage) {
    this.rootView = rootView;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.cpTitle = cpTitle;
    this.cpView = cpView;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressBarInter = loadingProgressBarInter;
    this.tvPercentage = tvPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container; the caller must add
    // getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is also called directly for roots inflated elsewhere and relies on nothing done in this
    // method.
    return bind(root);
  }

  @NonNull
  public static ProgressDialogViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails this cast before any child lookup, with
      // ClassCastException rather than the NullPointerException below.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cp_cardview;
      CardView cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.cp_title;
      TextView cpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpTitle == null) {
        break missingId;
      }

      id = R.id.cp_view;
      LinearLayout cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingProgressBarInter;
      ProgressBar loadingProgressBarInter = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBarInter == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      // The second argument is the same ConstraintLayout as the first.
      return new ProgressDialogViewBinding((ConstraintLayout) rootView, cpBgView, cpCardview,
          cpTitle, cpView, loadingProgressBar, loadingProgressBarInter, tvPercentage);
    }
    // Example: a layout lacking only tvPercentage passes the first five checks and leaves id at
    // R.id.tvPercentage, so the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

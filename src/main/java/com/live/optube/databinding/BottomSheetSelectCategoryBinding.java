/*
 * Gives typed references to the bottom_sheet_select_category layout: a close icon, a loading
 * spinner, a RecyclerView, two text views and view6, all under a ConstraintLayout root. inflate
 * builds the tree and hands it to bind. bind resolves the children in a fixed order and returns a
 * binding only when all six are present.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class BottomSheetSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final View view6;

  private BottomSheetSelectCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ProgressBar pbLoading, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvReportTitle, @NonNull TextView tvSelect, @NonNull View view6) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.tvReportTitle = tvReportTitle;
    this.tvSelect = tvSelect;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root gets no parent layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectCategoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The field name and the resource id differ in form here: ivClose comes from R.id.iv_close,
      // and recyclerView below comes from R.id.recycler_view.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // The result is cast through the generic findChildViewById. A child of another class under
      // this id therefore fails with ClassCastException at this assignment, not with the
      // missing-view error.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvReportTitle;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The cast on rootView is unchecked. The six children are passed to the private constructor
      // in declaration order.
      return new BottomSheetSelectCategoryBinding((ConstraintLayout) rootView, ivClose, pbLoading,
          recyclerView, tvReportTitle, tvSelect, view6);
    }
    // Reached only by break. id holds the last id assigned, which is the first missing one: for
    // example R.id.tvSelect if the first four lookups found their views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed handle on the bottom_sheet_report_user layout, holding its RecyclerView of report options,
 * its title text and a plain view6 child under a ConstraintLayout root. inflate creates the layout
 * and passes it to bind. bind resolves each child in field order and throws with the name of the
 * first id it cannot find.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class BottomSheetReportUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcReportOptions;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final View view6;

  private BottomSheetReportUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcReportOptions, @NonNull TextView tvReportTitle,
      @NonNull View view6) {
    this.rootView = rootView;
    this.rcReportOptions = rcReportOptions;
    this.tvReportTitle = tvReportTitle;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true, the root is added
    // with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReportUserBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rcReportOptions;
      RecyclerView rcReportOptions = ViewBindings.findChildViewById(rootView, id);
      if (rcReportOptions == null) {
        break missingId;
      }

      id = R.id.tvReportTitle;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      // view6 is typed only as View, so any widget class with this id satisfies the lookup.
      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so every field of the returned binding is
      // non-null.
      return new BottomSheetReportUserBinding((ConstraintLayout) rootView, rcReportOptions,
          tvReportTitle, view6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the birth date bottom sheet layout to typed fields: accept and cancel buttons, two
 * dividers, a FlexboxLayout, two progress bars, four text views and three included spinner
 * layouts. inflate loads the layout and hands the root to bind. bind runs fourteen lookups in a
 * fixed order. It wraps each spinner include in its own SpinnerLayoutBinding and builds the
 * instance through the private constructor only after every lookup succeeds. The first null lookup
 * stops binding with an exception naming that ID.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class BirthDateBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for divider2.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final FlexboxLayout llayout;

  @NonNull
  public final ProgressBar pbLoadMoreItems;

  @NonNull
  public final ProgressBar pbLoadingRequests;

  /**
   * One of three SpinnerLayoutBinding instances, one each for day, month and year. Each is bound
   * from a different included root, so the three hold separate view objects even though they share
   * the same binding class.
   */
  @NonNull
  public final SpinnerLayoutBinding spinnerDayLayout;

  @NonNull
  public final SpinnerLayoutBinding spinnerMonthLayout;

  @NonNull
  public final SpinnerLayoutBinding spinnerYearLayout;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final AppCompatTextView tvTermsOfUse;

  /**
   * Only bind calls this, after every view and nested binding has passed its null check, so each
   * field is non-null once constructed.
   */
  private BirthDateBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnCancel,
      @NonNull View divider1, @NonNull View divider2, @NonNull FlexboxLayout llayout,
      @NonNull ProgressBar pbLoadMoreItems, @NonNull ProgressBar pbLoadingRequests,
      @NonNull SpinnerLayoutBinding spinnerDayLayout,
      @NonNull SpinnerLayoutBinding spinnerMonthLayout,
      @NonNull SpinnerLayoutBinding spinnerYearLayout, @NonNull TextView tvBirthday,
      @NonNull TextView tvDate, @NonNull TextView tvFullName,
      @NonNull AppCompatTextView tvTermsOfUse) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.llayout = llayout;
    this.pbLoadMoreItems = pbLoadMoreItems;
    this.pbLoadingRequests = pbLoadingRequests;
    this.spinnerDayLayout = spinnerDayLayout;
    this.spinnerMonthLayout = spinnerMonthLayout;
    this.spinnerYearLayout = spinnerYearLayout;
    this.tvBirthday = tvBirthday;
    this.tvDate = tvDate;
    this.tvFullName = tvFullName;
    this.tvTermsOfUse = tvTermsOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below and only when attachToParent is true; that path calls
    // parent.addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.birth_date_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthDateBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break leaves it naming the first view missing in the
    // order below. For example, if the first six views are found and pbLoadingRequests is not, the
    // message names id/pbLoadingRequests.
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.llayout;
      FlexboxLayout llayout = ViewBindings.findChildViewById(rootView, id);
      if (llayout == null) {
        break missingId;
      }

      id = R.id.pbLoadMoreItems;
      ProgressBar pbLoadMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreItems == null) {
        break missingId;
      }

      id = R.id.pbLoadingRequests;
      ProgressBar pbLoadingRequests = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingRequests == null) {
        break missingId;
      }

      id = R.id.spinnerDayLayout;
      // Each spinner include is found as a plain View and wrapped only after its own null check.
      View spinnerDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDayLayout == null) {
        break missingId;
      }
      // Nested bindings are built as lookups proceed, so if spinnerMonthLayout or a later view is
      // missing, the day binding built here is discarded when the exception is thrown.
      SpinnerLayoutBinding binding_spinnerDayLayout = SpinnerLayoutBinding.bind(spinnerDayLayout);

      id = R.id.spinnerMonthLayout;
      View spinnerMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonthLayout == null) {
        break missingId;
      }
      SpinnerLayoutBinding binding_spinnerMonthLayout = SpinnerLayoutBinding.bind(spinnerMonthLayout);

      id = R.id.spinnerYearLayout;
      View spinnerYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYearLayout == null) {
        break missingId;
      }
      // The third and last spinner binding; after this point only the four text views remain to be
      // found.
      SpinnerLayoutBinding binding_spinnerYearLayout = SpinnerLayoutBinding.bind(spinnerYearLayout);

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvTermsOfUse;
      // Typed as AppCompatTextView, so the view with this ID must be one, since the lookup's
      // result is assigned to that type.
      AppCompatTextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new BirthDateBottomSheetBinding((ConstraintLayout) rootView, btnAccept, btnCancel,
          divider1, divider2, llayout, pbLoadMoreItems, pbLoadingRequests, binding_spinnerDayLayout,
          binding_spinnerMonthLayout, binding_spinnerYearLayout, tvBirthday, tvDate, tvFullName,
          tvTermsOfUse);
    }
    // Reached only by a break; getResourceName turns the failed ID into package:id/name text for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bottom_sheet_select_hashtag layout under a ConstraintLayout root: a search card with
 * its EditText, a close icon, a loading spinner, a RecyclerView of hashtags, three text views
 * including a total count, and view6. inflate creates the view tree and passes its root to bind.
 * bind fetches the nine children one by one, leaves the labelled block at the first absent id, and
 * builds the binding only once all are found. The caller then reaches each widget through the
 * public final fields and the whole sheet through getRoot.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.live.optube.R;

public final class BottomSheetSelectHashtagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardSearch;

  @NonNull
  public final EditText etSearchHashtags;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcHashTags;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTotalHashTagsCount;

  @NonNull
  public final View view6;

  private BottomSheetSelectHashtagBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardSearch, @NonNull EditText etSearchHashtags,
      @NonNull ImageView ivClose, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rcHashTags,
      @NonNull TextView tvReportTitle, @NonNull TextView tvSelect,
      @NonNull TextView tvTotalHashTagsCount, @NonNull View view6) {
    this.rootView = rootView;
    this.cardSearch = cardSearch;
    this.etSearchHashtags = etSearchHashtags;
    this.ivClose = ivClose;
    this.pbLoading = pbLoading;
    this.rcHashTags = rcHashTags;
    this.tvReportTitle = tvReportTitle;
    this.tvSelect = tvSelect;
    this.tvTotalHashTagsCount = tvTotalHashTagsCount;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding happens through addView when attachToParent
    // is true, and calling that with a null parent throws.
    View root = inflater.inflate(R.layout.bottom_sheet_select_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectHashtagBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // cardSearch and etSearchHashtags are each found from the root by id, so etSearchHashtags
      // need not be a direct child of the card for its lookup to succeed.
      id = R.id.cardSearch;
      MaterialCardView cardSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.etSearchHashtags;
      EditText etSearchHashtags = ViewBindings.findChildViewById(rootView, id);
      if (etSearchHashtags == null) {
        break missingId;
      }

      // Uses R.id.iv_close, the same id name as the close icon in the category sheet. Each binding
      // looks it up only within its own root.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rcHashTags;
      RecyclerView rcHashTags = ViewBindings.findChildViewById(rootView, id);
      if (rcHashTags == null) {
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

      // tvTotalHashTagsCount is the eighth of nine lookups. If only it and view6 are missing, the
      // thrown message names tvTotalHashTagsCount.
      id = R.id.tvTotalHashTagsCount;
      TextView tvTotalHashTagsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHashTagsCount == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share the
      // TextView type, so a swap would compile but assign the wrong widgets.
      return new BottomSheetSelectHashtagBinding((ConstraintLayout) rootView, cardSearch,
          etSearchHashtags, ivClose, pbLoading, rcHashTags, tvReportTitle, tvSelect,
          tvTotalHashTagsCount, view6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

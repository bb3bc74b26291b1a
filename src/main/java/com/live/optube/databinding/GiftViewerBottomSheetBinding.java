/*
 * Holds references to ten child views of the gift_viewer_bottom_sheet layout plus its
 * ConstraintLayout root, among them two separate ProgressBar fields, a RecyclerView and a plain
 * View. Creation always goes through bind, either directly on an existing view or through the
 * inflate overloads, which inflate the layout first. bind resolves the ids one by one. It either
 * returns a fully populated binding or throws when one is absent, so callers never see a null
 * field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

/**
 * Every field is final and set only in the private constructor, which takes the views in the same
 * order that bind finds them.
 */
public final class GiftViewerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadMoreItems;

  @NonNull
  public final ProgressBar pbLoadingLikes;

  @NonNull
  public final RecyclerView rcLikers;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvLikersCount;

  @NonNull
  public final TextView tvNoRequests;

  /**
   * Typed as a plain View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View view8;

  private GiftViewerBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivEmptyViewIcon,
      @NonNull LinearLayoutCompat llEmptyView, @NonNull ProgressBar pbLoadMoreItems,
      @NonNull ProgressBar pbLoadingLikes, @NonNull RecyclerView rcLikers,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvLikersCount,
      @NonNull TextView tvNoRequests, @NonNull View view8) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadMoreItems = pbLoadMoreItems;
    this.pbLoadingLikes = pbLoadingLikes;
    this.rcLikers = rcLikers;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvLikersCount = tvLikersCount;
    this.tvNoRequests = tvNoRequests;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftViewerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftViewerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the explicit addView below; passing parent still lets the
    // inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.gift_viewer_bottom_sheet, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftViewerBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id that was not found, and
    // the throw after the block reports it. For example, a missing rcLikers stops the search
    // before tvEmptyViewTitle, tvLikersCount, tvNoRequests and view8 are looked up.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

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

      id = R.id.pbLoadMoreItems;
      ProgressBar pbLoadMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreItems == null) {
        break missingId;
      }

      id = R.id.pbLoadingLikes;
      ProgressBar pbLoadingLikes = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingLikes == null) {
        break missingId;
      }

      id = R.id.rcLikers;
      RecyclerView rcLikers = ViewBindings.findChildViewById(rootView, id);
      if (rcLikers == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.tvLikersCount;
      TextView tvLikersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikersCount == null) {
        break missingId;
      }

      id = R.id.tvNoRequests;
      TextView tvNoRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRequests == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws.
      return new GiftViewerBottomSheetBinding((ConstraintLayout) rootView, ivClose,
          ivEmptyViewIcon, llEmptyView, pbLoadMoreItems, pbLoadingLikes, rcLikers,
          tvEmptyViewTitle, tvLikersCount, tvNoRequests, view8);
    }
    // Runs only after a break; getResourceName turns the int id into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

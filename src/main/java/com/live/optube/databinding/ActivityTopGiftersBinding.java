/*
 * Binds a screen made of a RecyclerView, a loading ProgressBar, an included toolbar, a
 * LinearLayoutCompat, an AppCompatImageView and three text views, all under a ConstraintLayout
 * root. inflate loads R.layout.activity_top_gifters and passes the root to bind. bind looks up
 * eight children in a fixed order and wraps the toolbar view in its own binding. The object is
 * built only when every lookup returns a view. Otherwise the first failed id is reported through a
 * NullPointerException.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityTopGiftersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadFans;

  @NonNull
  public final RecyclerView rcGifters;

  /**
   * Holds a nested LayoutToolbarBinding, not a view. The view found under R.id.toolbar is wrapped
   * by LayoutToolbarBinding.bind inside bind.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The two MaterialTextView fields are typed more narrowly than tvNoData, which is a plain
   * TextView. A layout change of view class needs a matching change to the local and field types.
   */
  @NonNull
  public final MaterialTextView tvEmptyViewDescription;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoData;

  /**
   * Stores the references as given. It is reachable only through bind after every lookup has
   * passed its null check.
   */
  private ActivityTopGiftersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmptyViewIcon, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoadFans, @NonNull RecyclerView rcGifters,
      @NonNull LayoutToolbarBinding toolbar, @NonNull MaterialTextView tvEmptyViewDescription,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadFans = pbLoadFans;
    this.rcGifters = rcGifters;
    this.toolbar = toolbar;
    this.tvEmptyViewDescription = tvEmptyViewDescription;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopGiftersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopGiftersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the parent only supplies layout parameters. The root is added
    // afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_top_gifters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopGiftersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, from ivEmptyViewIcon first to tvNoData last. If both
    // pbLoadFans and tvNoData are missing, the break at pbLoadFans fires and tvNoData is never
    // checked, so each call reports one missing id.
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

      id = R.id.pbLoadFans;
      ProgressBar pbLoadFans = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadFans == null) {
        break missingId;
      }

      id = R.id.rcGifters;
      RecyclerView rcGifters = ViewBindings.findChildViewById(rootView, id);
      if (rcGifters == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is taken as a generic View because its typed references come from the nested
      // binding created on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the last three lookups. Whatever it throws surfaces before any
      // missing empty-view text or tvNoData would be reported.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tvEmptyViewDescription;
      MaterialTextView tvEmptyViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, matching getRoot. Another root type throws
      // ClassCastException only after all eight lookups have succeeded.
      return new ActivityTopGiftersBinding((ConstraintLayout) rootView, ivEmptyViewIcon,
          llEmptyView, pbLoadFans, rcGifters, binding_toolbar, tvEmptyViewDescription,
          tvEmptyViewTitle, tvNoData);
    }
    // Only ids assigned inside the block reach here. For example, a missing list leaves id as
    // R.id.rcGifters, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

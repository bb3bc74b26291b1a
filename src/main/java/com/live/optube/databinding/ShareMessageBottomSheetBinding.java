/*
 * Binds the share_message_bottom_sheet layout to typed fields. inflate loads the layout and passes
 * its root to bind, which looks up ten child views by id in a fixed order. bind then hands them,
 * with the root cast to ConstraintLayout, to the private constructor. Callers reach each view
 * through its public final field and the whole tree through getRoot. A missing child makes bind
 * throw rather than return a partly filled binding.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShareMessageBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircleImageView ivThumb;

  @NonNull
  public final ProgressBar pbLoadMoreItems;

  @NonNull
  public final ProgressBar pbLoadingRequests;

  @NonNull
  public final RecyclerView rcFollowers;

  @NonNull
  public final LinearLayout shareInfo;

  @NonNull
  public final TextView tvCountCount;

  @NonNull
  public final TextView tvNoRequests;

  @NonNull
  public final TextView tvShareMessage;

  @NonNull
  public final View view8;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once and
   * never holds null.
   */
  private ShareMessageBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull CircleImageView ivThumb,
      @NonNull ProgressBar pbLoadMoreItems, @NonNull ProgressBar pbLoadingRequests,
      @NonNull RecyclerView rcFollowers, @NonNull LinearLayout shareInfo,
      @NonNull TextView tvCountCount, @NonNull TextView tvNoRequests,
      @NonNull TextView tvShareMessage, @NonNull View view8) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivThumb = ivThumb;
    this.pbLoadMoreItems = pbLoadMoreItems;
    this.pbLoadingRequests = pbLoadingRequests;
    this.rcFollowers = rcFollowers;
    this.shareInfo = shareInfo;
    this.tvCountCount = tvCountCount;
    this.tvNoRequests = tvNoRequests;
    this.tvShareMessage = tvShareMessage;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build params for
   * and the root is not attached; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ShareMessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is passed to the inflater only so the root's layout params are built for
   * it; attaching is done separately with addView, so parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static ShareMessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_message_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView for the id, not rootView itself. For example, if
   * tvCountCount were absent, the first six lookups succeed, id is left at R.id.tvCountCount, and
   * the exception message carries that view's resource name.
   */
  @NonNull
  public static ShareMessageBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block; id then names that view.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      CircleImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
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

      id = R.id.rcFollowers;
      RecyclerView rcFollowers = ViewBindings.findChildViewById(rootView, id);
      if (rcFollowers == null) {
        break missingId;
      }

      id = R.id.shareInfo;
      LinearLayout shareInfo = ViewBindings.findChildViewById(rootView, id);
      if (shareInfo == null) {
        break missingId;
      }

      id = R.id.tvCountCount;
      TextView tvCountCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCountCount == null) {
        break missingId;
      }

      id = R.id.tvNoRequests;
      TextView tvNoRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRequests == null) {
        break missingId;
      }

      id = R.id.tvShareMessage;
      TextView tvShareMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMessage == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all ten children were found.
      return new ShareMessageBottomSheetBinding((ConstraintLayout) rootView, ivClose, ivThumb,
          pbLoadMoreItems, pbLoadingRequests, rcFollowers, shareInfo, tvCountCount, tvNoRequests,
          tvShareMessage, view8);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the send_gift_bottom_sheet layout's ten child views onto final fields of a
 * ConstraintLayout-rooted binding. Those views include a RecyclerView, a NestedScrollView, two
 * ProgressBars and a MaterialButton. The two inflate overloads create the view tree and pass its
 * root to bind, which is also the entry point for a tree inflated elsewhere. bind looks up the ten
 * ids in declared order and constructs the binding only when all are present. Otherwise it throws,
 * so no field is null on a returned instance.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class SendGiftBottomSheetBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btRecharge;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar pbLoadMoreItems;

  @NonNull
  public final ProgressBar pbLoadingRequests;

  @NonNull
  public final RecyclerView rcGifts;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNoRequests;

  @NonNull
  public final TextView tvRemainingCoins;

  /**
   * Private and only called from bind once all ten views have been found, which keeps every public
   * field non-null.
   */
  private SendGiftBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btRecharge, @NonNull View divider, @NonNull ImageView ivCoin,
      @NonNull NestedScrollView nestedScroll, @NonNull ProgressBar pbLoadMoreItems,
      @NonNull ProgressBar pbLoadingRequests, @NonNull RecyclerView rcGifts,
      @NonNull TextView tvCount, @NonNull TextView tvNoRequests,
      @NonNull TextView tvRemainingCoins) {
    this.rootView = rootView;
    this.btRecharge = btRecharge;
    this.divider = divider;
    this.ivCoin = ivCoin;
    this.nestedScroll = nestedScroll;
    this.pbLoadMoreItems = pbLoadMoreItems;
    this.pbLoadingRequests = pbLoadingRequests;
    this.rcGifts = rcGifts;
    this.tvCount = tvCount;
    this.tvNoRequests = tvNoRequests;
    this.tvRemainingCoins = tvRemainingCoins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGiftBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. false keeps the inflated root as the return value, so bind
    // sees the sheet's own views, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.send_gift_bottom_sheet, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // Example: with nestedScroll absent, the first three lookups succeed and the fourth breaks
    // out, so the later ids such as rcGifts are never checked.
    missingId: {
      id = R.id.btRecharge;
      MaterialButton btRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btRecharge == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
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

      id = R.id.rcGifts;
      // Lookups also reach nested views, because each direct child's whole subtree is searched.
      RecyclerView rcGifts = ViewBindings.findChildViewById(rootView, id);
      if (rcGifts == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvNoRequests;
      TextView tvNoRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRequests == null) {
        break missingId;
      }

      id = R.id.tvRemainingCoins;
      TextView tvRemainingCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingCoins == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up only after every child has been
      // found.
      return new SendGiftBottomSheetBinding((ConstraintLayout) rootView, btRecharge, divider,
          ivCoin, nestedScroll, pbLoadMoreItems, pbLoadingRequests, rcGifts, tvCount, tvNoRequests,
          tvRemainingCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

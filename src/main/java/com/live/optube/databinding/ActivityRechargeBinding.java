/*
 * Binds the recharge screen's layout, R.layout.activity_recharge, to typed fields. inflate creates
 * the views and calls bind. bind finds the balance text, progress bar, purchases list and toolbar
 * by id, and stops with an exception at the first one that is absent. The toolbar is an included
 * layout wrapped in its own LayoutToolbarBinding.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinsBalance;

  @NonNull
  public final ProgressBar pbLoadWalletInfo;

  @NonNull
  public final RecyclerView purchasesRecycler;

  /**
   * Wraps the included toolbar, whose inner views are reached through this nested binding.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coinsBalance, @NonNull ProgressBar pbLoadWalletInfo,
      @NonNull RecyclerView purchasesRecycler, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.coinsBalance = coinsBalance;
    this.pbLoadWalletInfo = pbLoadWalletInfo;
    this.purchasesRecycler = purchasesRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. A non-null parent only
    // supplies layout params; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in this order, and id is updated before each lookup. If pbLoadWalletInfo
      // and the toolbar are both absent, R.id.pbLoadWalletInfo is the id reported.
      id = R.id.coins_balance;
      TextView coinsBalance = ViewBindings.findChildViewById(rootView, id);
      if (coinsBalance == null) {
        break missingId;
      }

      id = R.id.pbLoadWalletInfo;
      ProgressBar pbLoadWalletInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadWalletInfo == null) {
        break missingId;
      }

      id = R.id.purchases_recycler;
      RecyclerView purchasesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (purchasesRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the include itself has been found, so a missing include reports
      // R.id.toolbar.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityRechargeBinding((ConstraintLayout) rootView, coinsBalance,
          pbLoadWalletInfo, purchasesRecycler, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

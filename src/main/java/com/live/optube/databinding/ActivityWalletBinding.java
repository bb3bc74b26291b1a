/*
 * Connects the wallet screen layout to typed fields: an empty-state layout, a loading ProgressBar,
 * a purchases RecyclerView, a recharge button, an included toolbar and a coin count text view.
 * inflate loads the layout and passes its root to bind. bind looks up six views in a fixed order,
 * wraps the toolbar include in a LayoutToolbarBinding, and returns an instance only when every
 * lookup succeeds. Otherwise it throws, naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyVideo;

  @NonNull
  public final ProgressBar pbLoadWalletInfo;

  @NonNull
  public final RecyclerView purchasesRecycler;

  @NonNull
  public final MaterialButton rechargeBtn;

  /**
   * A nested binding for the included toolbar layout rather than a View, so the toolbar's children
   * are reached through its fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvRemainingCoins;

  private ActivityWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyVideo, @NonNull ProgressBar pbLoadWalletInfo,
      @NonNull RecyclerView purchasesRecycler, @NonNull MaterialButton rechargeBtn,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView tvRemainingCoins) {
    this.rootView = rootView;
    this.emptyVideo = emptyVideo;
    this.pbLoadWalletInfo = pbLoadWalletInfo;
    this.purchasesRecycler = purchasesRecycler;
    this.rechargeBtn = rechargeBtn;
    this.toolbar = toolbar;
    this.tvRemainingCoins = tvRemainingCoins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView runs below only when attachToParent is true, and in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first view, in this order,
    // that was not found. For example, if emptyVideo and pbLoadWalletInfo are found but
    // purchases_recycler is not, the message names id/purchases_recycler.
    missingId: {
      id = R.id.emptyVideo;
      LinearLayout emptyVideo = ViewBindings.findChildViewById(rootView, id);
      if (emptyVideo == null) {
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

      id = R.id.recharge_btn;
      MaterialButton rechargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include's root is found as a plain View, then wrapped below only after this null check
      // has passed.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before tvRemainingCoins is checked, so a missing tvRemainingCoins
      // throws after this nested binding has already been built.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tvRemainingCoins;
      TextView tvRemainingCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingCoins == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type fails this cast
      // with ClassCastException.
      return new ActivityWalletBinding((ConstraintLayout) rootView, emptyVideo, pbLoadWalletInfo,
          purchasesRecycler, rechargeBtn, binding_toolbar, tvRemainingCoins);
    }
    // getResourceName converts the failed int ID into package:id/name text, so the message
    // identifies the view by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

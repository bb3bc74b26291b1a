/*
 * Binds the bottom_sheet_profile_settings layout: a LinearLayout root holding five option rows,
 * each wrapped in its own ProfileOptionItemBinding. inflate produces the view tree and calls bind.
 * For each row, bind finds the child by id, stops at the first missing one, and otherwise builds
 * the nested binding from that child before moving on to the next row.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class BottomSheetProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileOptionItemBinding itemGoLive;

  @NonNull
  public final ProfileOptionItemBinding itemMyWallet;

  @NonNull
  public final ProfileOptionItemBinding itemSaved;

  @NonNull
  public final ProfileOptionItemBinding itemSettings;

  @NonNull
  public final ProfileOptionItemBinding itemTopGift;

  private BottomSheetProfileSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileOptionItemBinding itemGoLive, @NonNull ProfileOptionItemBinding itemMyWallet,
      @NonNull ProfileOptionItemBinding itemSaved, @NonNull ProfileOptionItemBinding itemSettings,
      @NonNull ProfileOptionItemBinding itemTopGift) {
    this.rootView = rootView;
    this.itemGoLive = itemGoLive;
    this.itemMyWallet = itemMyWallet;
    this.itemSaved = itemSaved;
    this.itemSettings = itemSettings;
    this.itemTopGift = itemTopGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. With attachToParent true and a null parent, the
    // addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProfileSettingsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Rows are processed top to bottom: find, check, then nest. If itemSaved is missing,
      // itemGoLive and itemMyWallet are already wrapped, id holds R.id.itemSaved when the block is
      // left, and the error names that id.
      id = R.id.itemGoLive;
      View itemGoLive = ViewBindings.findChildViewById(rootView, id);
      if (itemGoLive == null) {
        break missingId;
      }
      ProfileOptionItemBinding binding_itemGoLive = ProfileOptionItemBinding.bind(itemGoLive);

      id = R.id.itemMyWallet;
      View itemMyWallet = ViewBindings.findChildViewById(rootView, id);
      if (itemMyWallet == null) {
        break missingId;
      }
      ProfileOptionItemBinding binding_itemMyWallet = ProfileOptionItemBinding.bind(itemMyWallet);

      id = R.id.itemSaved;
      View itemSaved = ViewBindings.findChildViewById(rootView, id);
      if (itemSaved == null) {
        break missingId;
      }
      ProfileOptionItemBinding binding_itemSaved = ProfileOptionItemBinding.bind(itemSaved);

      id = R.id.itemSettings;
      View itemSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemSettings == null) {
        break missingId;
      }
      ProfileOptionItemBinding binding_itemSettings = ProfileOptionItemBinding.bind(itemSettings);

      id = R.id.itemTopGift;
      View itemTopGift = ViewBindings.findChildViewById(rootView, id);
      if (itemTopGift == null) {
        break missingId;
      }
      ProfileOptionItemBinding binding_itemTopGift = ProfileOptionItemBinding.bind(itemTopGift);

      // The root view itself becomes rootView, so getRoot returns the same object that was
      // inflated or passed to bind. The cast assumes a LinearLayout root.
      return new BottomSheetProfileSettingsBinding((LinearLayout) rootView, binding_itemGoLive,
          binding_itemMyWallet, binding_itemSaved, binding_itemSettings, binding_itemTopGift);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name, so the
    // message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the settings_item layout: a ConstraintLayout root, also exposed as itemHolder, with two
 * ImageViews and two TextViews beneath it. Both inflate overloads funnel into bind, which checks
 * the four child ids in order and throws on the first one that is absent.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so getRoot() and itemHolder are one object.
   */
  @NonNull
  public final ConstraintLayout itemHolder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvItem;

  private SettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHolder, @NonNull ImageView ivBack, @NonNull ImageView ivIcon,
      @NonNull TextView tvDesc, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.itemHolder = itemHolder;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // Checked in order: ivBack, ivIcon, tvDesc, tvItem. If tvDesc and tvItem are both missing, the
    // message names tvDesc.
    missingId: {
      // Taken from the root by cast, not by id; a root of another type throws ClassCastException
      // here.
      ConstraintLayout itemHolder = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new SettingsItemBinding((ConstraintLayout) rootView, itemHolder, ivBack, ivIcon,
          tvDesc, tvItem);
    }
    // Reached only through a break, so id is always one of the four child ids above and never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

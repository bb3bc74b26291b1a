/*
 * Binds one option row, an icon and a title, to typed fields. inflate creates the row and hands
 * its root to bind; bind looks up the icon, then the title, and either stores both or throws
 * naming the first one absent. The object holds no other state and its fields never change after
 * construction.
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

/**
 * Binding for R.layout.item_more_option_view, one option row with an icon and a title.
 */
public final class ItemMoreOptionViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOptionIcon;

  @NonNull
  public final TextView tvOptionTitle;

  private ItemMoreOptionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOptionIcon, @NonNull TextView tvOptionTitle) {
    this.rootView = rootView;
    this.ivOptionIcon = ivOptionIcon;
    this.tvOptionTitle = tvOptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the row root; with attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_more_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreOptionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivOptionIcon;
      // First lookup; if the icon is missing, the method stops here and tvOptionTitle is never
      // searched.
      ImageView ivOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionIcon == null) {
        break missingId;
      }

      id = R.id.tvOptionTitle;
      TextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemMoreOptionViewBinding((ConstraintLayout) rootView, ivOptionIcon,
          tvOptionTitle);
    }
    // id is still the value from the lookup that failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

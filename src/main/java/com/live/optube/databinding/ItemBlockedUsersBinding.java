/*
 * Binds the item_blocked_users layout, exposing a CircleImageView, a TextView and a MaterialButton
 * under a ConstraintLayout root. inflate builds the view tree from the layout and delegates to
 * bind. bind finds the three children by id and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Tied to one inflated view tree; getRoot returns the same ConstraintLayout that bind received.
 */
public final class ItemBlockedUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final MaterialButton unblockedBtn;

  private ItemBlockedUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivUserImage, @NonNull TextView tvName,
      @NonNull MaterialButton unblockedBtn) {
    this.rootView = rootView;
    this.ivUserImage = ivUserImage;
    this.tvName = tvName;
    this.unblockedBtn = unblockedBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done by hand just below, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedUsersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivUserImage, tvName, unblockedBtn, and id is reassigned before each
    // one. A break therefore leaves id on the first failed lookup. For example, a missing tvName
    // puts its resource name in the exception, and unblockedBtn is never searched.
    missingId: {
      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.unblockedBtn;
      MaterialButton unblockedBtn = ViewBindings.findChildViewById(rootView, id);
      if (unblockedBtn == null) {
        break missingId;
      }

      // All three views were found by this point; the root must be a ConstraintLayout for the cast
      // to succeed.
      return new ItemBlockedUsersBinding((ConstraintLayout) rootView, ivUserImage, tvName,
          unblockedBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

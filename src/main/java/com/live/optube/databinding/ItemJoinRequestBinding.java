/*
 * Holds typed references to the accept button, user image and name text of the item_join_request
 * layout. The inflate overloads inflate R.layout.item_join_request without attaching, optionally
 * add the root to parent, and then call bind. bind looks up the three children in order and
 * constructs the binding only when all exist, so its fields are never null; otherwise it throws
 * with the missing id's resource name.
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

public final class ItemJoinRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvName;

  private ItemJoinRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull CircleImageView ivUserImage,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.ivUserImage = ivUserImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoinRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated from a container and the root stays
    // detached until the caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJoinRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_join_request, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoinRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the exception below.
    int id;
    missingId: {
      // btnAccept is checked first; if it and tvName are both missing, only btnAccept is reported.
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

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

      return new ItemJoinRequestBinding((ConstraintLayout) rootView, btnAccept, ivUserImage,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

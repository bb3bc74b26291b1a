/*
 * Binds the item_share_friend layout, two CircleImageViews and a MaterialTextView under a
 * ConstraintLayout root, to typed fields. inflate creates the tree, optionally attaches it, and
 * passes the root to bind. bind checks the three ids in order, stops at the first that is absent,
 * and reports that id by resource name. Otherwise it returns a binding whose fields all point at
 * found views.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemShareFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivSelectedIcon;

  @NonNull
  public final CircleImageView ivUserImage;

  /**
   * Declared as MaterialTextView, so a view with this id of another class fails the assignment
   * cast in bind.
   */
  @NonNull
  public final MaterialTextView ivUserName;

  /**
   * Private; bind supplies all four views only after each lookup has returned non-null.
   */
  private ItemShareFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivSelectedIcon, @NonNull CircleImageView ivUserImage,
      @NonNull MaterialTextView ivUserName) {
    this.rootView = rootView;
    this.ivSelectedIcon = ivSelectedIcon;
    this.ivUserImage = ivUserImage;
    this.ivUserName = ivUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned without attaching so the method can hand it straight to bind;
    // with attachToParent true the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each result of findChildViewById is cast to the declared type on assignment, so a view with
    // the right id but an incompatible class throws ClassCastException rather than the
    // missing-view error.
    missingId: {
      id = R.id.ivSelectedIcon;
      CircleImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.ivUserName;
      MaterialTextView ivUserName = ViewBindings.findChildViewById(rootView, id);
      if (ivUserName == null) {
        break missingId;
      }

      return new ItemShareFriendBinding((ConstraintLayout) rootView, ivSelectedIcon, ivUserImage,
          ivUserName);
    }
    // The name comes from the id of the failed lookup, so it points at the exact view absent from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

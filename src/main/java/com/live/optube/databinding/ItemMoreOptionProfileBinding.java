/*
 * Binds the profile header row, a circular user picture and a name, to typed fields. inflate
 * creates the row from its layout and passes the root to bind, which finds both views or throws
 * naming the first one missing. Both fields are fixed once the object exists.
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

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.item_more_option_profile, the header row of the more-options list.
 */
public final class ItemMoreOptionProfileBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; always the ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The generic lookup is checked against this type when assigned in bind, so a view of another
   * class under R.id.ivUserImage ends in ClassCastException.
   */
  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvUserName;

  private ItemMoreOptionProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivUserImage, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserImage = ivUserImage;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreOptionProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the returned root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreOptionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row root that bind casts; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_more_option_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreOptionProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      // Checked second, so when both views are absent the message names ivUserImage, not this one.
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemMoreOptionProfileBinding((ConstraintLayout) rootView, ivUserImage, tvUserName);
    }
    // Converts the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a notification row to typed fields: the user picture, name, message body, time, a follow
 * button and an unseen marker. inflate creates the row and passes the root to bind; bind checks
 * six views in field order and throws with the resource name of the first one missing. An instance
 * exists only when all six were found.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.item_notification. isSeen is a plain View used as the unseen dot.
 */
public final class ItemNotificationBinding implements ViewBinding {
  /**
   * Private, returned by getRoot as the row root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView followBtn;

  /**
   * Typed as View, so any view class under R.id.isSeen passes bind without a type mismatch.
   */
  @NonNull
  public final View isSeen;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvTime;

  /**
   * Field name keeps the id's lowercase u, matching R.id.tvuserName.
   */
  @NonNull
  public final TextView tvuserName;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView followBtn,
      @NonNull View isSeen, @NonNull CircleImageView ivUserImage, @NonNull TextView tvMessageBody,
      @NonNull TextView tvTime, @NonNull TextView tvuserName) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.isSeen = isSeen;
    this.ivUserImage = ivUserImage;
    this.tvMessageBody = tvMessageBody;
    this.tvTime = tvTime;
    this.tvuserName = tvuserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the row root; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.followBtn;
      ImageView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.isSeen;
      // Unlike the other lookups, the result type here places no constraint on the view class.
      View isSeen = ViewBindings.findChildViewById(rootView, id);
      if (isSeen == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvMessageBody;
      TextView tvMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Last check; only after it succeeds is the constructor reached.
      id = R.id.tvuserName;
      TextView tvuserName = ViewBindings.findChildViewById(rootView, id);
      if (tvuserName == null) {
        break missingId;
      }

      return new ItemNotificationBinding((ConstraintLayout) rootView, followBtn, isSeen,
          ivUserImage, tvMessageBody, tvTime, tvuserName);
    }
    // For example, if ivUserImage is absent, followBtn and isSeen have been found and the message
    // names R.id.ivUserImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

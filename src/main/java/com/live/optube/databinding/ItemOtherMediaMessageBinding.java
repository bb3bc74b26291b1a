/*
 * Binds a media message row from the other user to typed fields: the media preview, a type icon, a
 * play overlay, the sender's circular picture, the icon-and-name container, a date and the media
 * name. inflate creates the row and hands its root to bind; bind checks seven views in field order
 * and throws naming the first one absent. Each field is non-null because the constructor runs only
 * after every lookup succeeds.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.item_other_media_message, a media message from the other user, with that
 * user's picture. mediaExtraInfo groups the type icon and the media name.
 */
public final class ItemOtherMediaMessageBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot as the row root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMediaImg;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Besides the extra sender picture, this row has the same views as the current user's media row;
   * it is looked up fourth, between ivPlay and mediaExtraInfo.
   */
  @NonNull
  public final CircleImageView ivUserImage;

  /**
   * Found directly from rootView under its own id, separate from the icon and name views it
   * contains.
   */
  @NonNull
  public final LinearLayout mediaExtraInfo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMediaName;

  private ItemOtherMediaMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMediaImg, @NonNull ImageView ivNotificationIcon,
      @NonNull ImageView ivPlay, @NonNull CircleImageView ivUserImage,
      @NonNull LinearLayout mediaExtraInfo, @NonNull TextView tvDate,
      @NonNull TextView tvMediaName) {
    this.rootView = rootView;
    this.ivMediaImg = ivMediaImg;
    this.ivNotificationIcon = ivNotificationIcon;
    this.ivPlay = ivPlay;
    this.ivUserImage = ivUserImage;
    this.mediaExtraInfo = mediaExtraInfo;
    this.tvDate = tvDate;
    this.tvMediaName = tvMediaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherMediaMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherMediaMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return is the row root for bind's cast; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_other_media_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherMediaMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivMediaImg;
      ImageView ivMediaImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaImg == null) {
        break missingId;
      }

      id = R.id.ivNotificationIcon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      // A view of another class under this id fails with ClassCastException at this assignment.
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.mediaExtraInfo;
      LinearLayout mediaExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaExtraInfo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Seventh and last lookup; if only this view is missing, the other six have already been
      // found.
      id = R.id.tvMediaName;
      TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemOtherMediaMessageBinding((ConstraintLayout) rootView, ivMediaImg,
          ivNotificationIcon, ivPlay, ivUserImage, mediaExtraInfo, tvDate, tvMediaName);
    }
    // For example, a row without ivUserImage passes the first three lookups and the message names
    // R.id.ivUserImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

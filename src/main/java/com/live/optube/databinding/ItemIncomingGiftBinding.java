/*
 * Holds typed references to the gift image, user image, coin and name texts and the view11 child
 * of the item_incoming_gift layout. The inflate overloads build the tree from
 * R.layout.item_incoming_gift and hand its root to bind, which looks each child up by id and
 * constructs the binding only if all are found, otherwise throwing with the missing id's name.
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

public final class ItemIncomingGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGiftImage;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view11;

  private ItemIncomingGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGiftImage, @NonNull CircleImageView ivUserImage,
      @NonNull TextView tvCoins, @NonNull TextView tvName, @NonNull View view11) {
    this.rootView = rootView;
    this.ivGiftImage = ivGiftImage;
    this.ivUserImage = ivUserImage;
    this.tvCoins = tvCoins;
    this.tvName = tvName;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not parent, is returned; it is added below
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_incoming_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomingGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the exception below.
    int id;
    missingId: {
      // Order sets which missing view is reported: if ivGiftImage and tvName were both absent, the
      // message would name ivGiftImage.
      id = R.id.ivGiftImage;
      ImageView ivGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftImage == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even though all lookups succeeded.
      return new ItemIncomingGiftBinding((ConstraintLayout) rootView, ivGiftImage, ivUserImage,
          tvCoins, tvName, view11);
    }
    // For a missing tvCoins, the resource name ends in id/tvCoins and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

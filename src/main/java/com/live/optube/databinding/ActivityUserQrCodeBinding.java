/*
 * Connects the user QR code screen layout to typed fields. Both inflate overloads load the layout
 * and pass its root to bind. bind looks up seven required child views by ID and stores them, with
 * the ConstraintLayout root, in final fields through the private constructor. If any lookup
 * returns null, bind throws instead of returning, so a caller gets either every field set or no
 * binding at all.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor is private, so instances come only from bind, which is reached directly or
 * through inflate.
 */
public final class ActivityUserQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final ImageView ivUserQrCode;

  @NonNull
  public final AppCompatImageView scanQrCode;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvUserName;

  private ActivityUserQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView container, @NonNull AppCompatImageView ivBack,
      @NonNull CircleImageView ivUserImage, @NonNull ImageView ivUserQrCode,
      @NonNull AppCompatImageView scanQrCode, @NonNull TextView textView6,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.ivUserImage = ivUserImage;
    this.ivUserQrCode = ivUserQrCode;
    this.scanQrCode = scanQrCode;
    this.textView6 = textView6;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach stays
    // false here and addView is done below only when asked; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_user_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before searching, so a break leaves id naming the first
    // view, in this order, that was not found. For example, if container is found and ivBack is
    // not, the exception names ivBack and the remaining lookups never run.
    missingId: {
      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.ivUserQrCode;
      ImageView ivUserQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivUserQrCode == null) {
        break missingId;
      }

      id = R.id.scan_qr_code;
      AppCompatImageView scanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCode == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new ActivityUserQrCodeBinding((ConstraintLayout) rootView, container, ivBack,
          ivUserImage, ivUserQrCode, scanQrCode, textView6, tvUserName);
    }
    // Reached only through a break; getResourceName turns the int ID into a name of the form
    // com.live.optube:id/ivBack, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated dialog_bottom_sheet_permissions layout in an object that holds typed
 * references to its LinearLayout root, one MaterialButton, three image views and eight text views.
 * Both inflate overloads funnel into bind, which looks up each required child by ID and only then
 * calls the private constructor, so any instance a caller receives has every field filled. Fields
 * are final and set once, and the class keeps no other state.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class DialogBottomSheetPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAllow;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final AppCompatImageView ivMicrophone;

  @NonNull
  public final AppCompatImageView ivStorage;

  @NonNull
  public final AppCompatTextView tvCameraSubTitle;

  @NonNull
  public final AppCompatTextView tvCameraTitle;

  @NonNull
  public final AppCompatTextView tvMicrophoneSubTitle;

  @NonNull
  public final AppCompatTextView tvMicrophoneTitle;

  @NonNull
  public final AppCompatTextView tvStorageSubTitle;

  @NonNull
  public final AppCompatTextView tvStorageTitle;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so instances come only from bind, after every lookup has returned a non-null view.
   */
  private DialogBottomSheetPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAllow, @NonNull AppCompatImageView ivCamera,
      @NonNull AppCompatImageView ivMicrophone, @NonNull AppCompatImageView ivStorage,
      @NonNull AppCompatTextView tvCameraSubTitle, @NonNull AppCompatTextView tvCameraTitle,
      @NonNull AppCompatTextView tvMicrophoneSubTitle,
      @NonNull AppCompatTextView tvMicrophoneTitle,
      @NonNull AppCompatTextView tvStorageSubTitle, @NonNull AppCompatTextView tvStorageTitle,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.ivCamera = ivCamera;
    this.ivMicrophone = ivMicrophone;
    this.ivStorage = ivStorage;
    this.tvCameraSubTitle = tvCameraSubTitle;
    this.tvCameraTitle = tvCameraTitle;
    this.tvMicrophoneSubTitle = tvMicrophoneSubTitle;
    this.tvMicrophoneTitle = tvMicrophoneTitle;
    this.tvStorageSubTitle = tvStorageSubTitle;
    this.tvStorageTitle = tvStorageTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot create layout params for the root, so its layout_width
    // and layout_height attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of attachToParent, so inflate returns the
    // layout's own root rather than parent, while a non-null parent still supplies layout params
    // built from the root's attributes.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_permissions, parent, false);
    // Attaching happens by hand here; attachToParent true with a null parent ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetPermissionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a lookup returns null and control breaks out of
    // this block, id holds the first view not found. Lookups run in field order: with both
    // ivCamera and tvTitle absent, the message names ivCamera's ID, since tvTitle is never looked
    // up.
    missingId: {
      id = R.id.btnAllow;
      // The lookup searches the views below rootView, and the assignment casts to MaterialButton,
      // so a view with this ID but another class throws ClassCastException instead of being
      // reported as a missing ID.
      MaterialButton btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivMicrophone;
      AppCompatImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.ivStorage;
      AppCompatImageView ivStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivStorage == null) {
        break missingId;
      }

      id = R.id.tvCameraSubTitle;
      AppCompatTextView tvCameraSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSubTitle == null) {
        break missingId;
      }

      id = R.id.tvCameraTitle;
      AppCompatTextView tvCameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTitle == null) {
        break missingId;
      }

      id = R.id.tvMicrophoneSubTitle;
      AppCompatTextView tvMicrophoneSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophoneSubTitle == null) {
        break missingId;
      }

      id = R.id.tvMicrophoneTitle;
      AppCompatTextView tvMicrophoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophoneTitle == null) {
        break missingId;
      }

      id = R.id.tvStorageSubTitle;
      AppCompatTextView tvStorageSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageSubTitle == null) {
        break missingId;
      }

      id = R.id.tvStorageTitle;
      AppCompatTextView tvStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBottomSheetPermissionsBinding((LinearLayout) rootView, btnAllow, ivCamera,
          ivMicrophone, ivStorage, tvCameraSubTitle, tvCameraTitle, tvMicrophoneSubTitle,
          tvMicrophoneTitle, tvStorageSubTitle, tvStorageTitle, tvSubTitle, tvTitle);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

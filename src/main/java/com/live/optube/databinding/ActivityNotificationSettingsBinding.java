/*
 * Binds the activity_notification_settings layout: a LinearLayout root, seven SwitchMaterial
 * toggles and an included toolbar wrapped in LayoutToolbarBinding. The inflate methods create the
 * view tree and pass it to bind, which looks up the switches and then the toolbar in a fixed
 * order. The object is built only when all eight are present. The first absent id ends the search
 * and is reported by resource name in a NullPointerException, so fixing one missing view can
 * expose the next.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.live.optube.R;

public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each switch field is typed SwitchMaterial, so the view under its id must be that class or a
   * subclass; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchMaterial swNewFollow;

  @NonNull
  public final SwitchMaterial swNewLive;

  @NonNull
  public final SwitchMaterial swPostComment;

  @NonNull
  public final SwitchMaterial swPostGift;

  @NonNull
  public final SwitchMaterial swPostLike;

  @NonNull
  public final SwitchMaterial swVideoComment;

  @NonNull
  public final SwitchMaterial swVideoLike;

  /**
   * Nested binding for the included toolbar layout, built from the view found under R.id.toolbar,
   * and only after all seven switches were found.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial swNewFollow, @NonNull SwitchMaterial swNewLive,
      @NonNull SwitchMaterial swPostComment, @NonNull SwitchMaterial swPostGift,
      @NonNull SwitchMaterial swPostLike, @NonNull SwitchMaterial swVideoComment,
      @NonNull SwitchMaterial swVideoLike, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.swNewFollow = swNewFollow;
    this.swNewLive = swNewLive;
    this.swPostComment = swPostComment;
    this.swPostGift = swPostGift;
    this.swPostLike = swPostLike;
    this.swVideoComment = swVideoComment;
    this.swVideoLike = swVideoLike;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a parent; the
    // three-argument form supplies one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order matters only for error reporting. If swNewLive and swVideoLike are both missing,
   * the block exits at swNewLive and the message names only that id.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.swNewFollow;
      SwitchMaterial swNewFollow = ViewBindings.findChildViewById(rootView, id);
      if (swNewFollow == null) {
        break missingId;
      }

      id = R.id.swNewLive;
      SwitchMaterial swNewLive = ViewBindings.findChildViewById(rootView, id);
      if (swNewLive == null) {
        break missingId;
      }

      id = R.id.swPostComment;
      SwitchMaterial swPostComment = ViewBindings.findChildViewById(rootView, id);
      if (swPostComment == null) {
        break missingId;
      }

      id = R.id.swPostGift;
      SwitchMaterial swPostGift = ViewBindings.findChildViewById(rootView, id);
      if (swPostGift == null) {
        break missingId;
      }

      id = R.id.swPostLike;
      SwitchMaterial swPostLike = ViewBindings.findChildViewById(rootView, id);
      if (swPostLike == null) {
        break missingId;
      }

      id = R.id.swVideoComment;
      SwitchMaterial swVideoComment = ViewBindings.findChildViewById(rootView, id);
      if (swVideoComment == null) {
        break missingId;
      }

      id = R.id.swVideoLike;
      SwitchMaterial swVideoLike = ViewBindings.findChildViewById(rootView, id);
      if (swVideoLike == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityNotificationSettingsBinding((LinearLayout) rootView, swNewFollow,
          swNewLive, swPostComment, swPostGift, swPostLike, swVideoComment, swVideoLike,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

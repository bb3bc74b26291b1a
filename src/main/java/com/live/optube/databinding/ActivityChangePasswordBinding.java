/*
 * Bundles the thirteen required views of activity_change_password into one immutable object; one
 * of them is a nested binding for the included toolbar. inflate creates the view tree, and bind
 * resolves the ids in field order, binding the toolbar through LayoutToolbarBinding as soon as its
 * view is found. If a lookup here fails, bind throws a NullPointerException naming the first
 * missing id.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.live.optube.R;

/**
 * Binding for R.layout.activity_change_password. toolbar is a nested binding over the included
 * toolbar layout.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSend;

  /**
   * The three TextInputEditText fields, three ImageViews and three error TextViews are all
   * required; bind checks each id on its own.
   */
  @NonNull
  public final TextInputEditText etConfirmNewPassword;

  @NonNull
  public final TextInputEditText etCurrentPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final ImageView ivShowConfirmNewPassword;

  @NonNull
  public final ImageView ivShowCurrentPassword;

  @NonNull
  public final ImageView ivShowNewPassword;

  @NonNull
  public final ProgressBar progress;

  /**
   * A binding object, not a View; the toolbar's own views are reached through its fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvConfirmNewPasswordError;

  @NonNull
  public final TextView tvCurrentPasswordError;

  @NonNull
  public final TextView tvNewPasswordError;

  /**
   * Private, so instances come only from bind, with every argument already null-checked.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSend,
      @NonNull TextInputEditText etConfirmNewPassword, @NonNull TextInputEditText etCurrentPassword,
      @NonNull TextInputEditText etNewPassword, @NonNull ImageView ivShowConfirmNewPassword,
      @NonNull ImageView ivShowCurrentPassword, @NonNull ImageView ivShowNewPassword,
      @NonNull ProgressBar progress, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView tvConfirmNewPasswordError, @NonNull TextView tvCurrentPasswordError,
      @NonNull TextView tvNewPasswordError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.ivShowConfirmNewPassword = ivShowConfirmNewPassword;
    this.ivShowCurrentPassword = ivShowCurrentPassword;
    this.ivShowNewPassword = ivShowNewPassword;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvConfirmNewPasswordError = tvConfirmNewPasswordError;
    this.tvCurrentPasswordError = tvCurrentPasswordError;
    this.tvNewPasswordError = tvNewPasswordError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the optional parent only lets it build
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null; the binding is
      // then never created.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so a break carries out the id that failed; e.g. a
    // missing etNewPassword stops before the ImageView lookups.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etConfirmNewPassword;
      // An EditText of another class at this id fails the assignment with ClassCastException, not
      // the missing-view error.
      TextInputEditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.etCurrentPassword;
      TextInputEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.ivShowConfirmNewPassword;
      ImageView ivShowConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.ivShowCurrentPassword;
      ImageView ivShowCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowCurrentPassword == null) {
        break missingId;
      }

      id = R.id.ivShowNewPassword;
      ImageView ivShowNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowNewPassword == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is handed to LayoutToolbarBinding rather than stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates out of this method directly and skips the
      // missingId handling below.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tvConfirmNewPasswordError;
      TextView tvConfirmNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNewPasswordError == null) {
        break missingId;
      }

      id = R.id.tvCurrentPasswordError;
      TextView tvCurrentPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPasswordError == null) {
        break missingId;
      }

      id = R.id.tvNewPasswordError;
      // Last lookup; reaching the return means all thirteen were found.
      TextView tvNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPasswordError == null) {
        break missingId;
      }

      // The toolbar argument is the nested binding, not the view found above; the root cast
      // requires a ConstraintLayout.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnCancel, btnSend,
          etConfirmNewPassword, etCurrentPassword, etNewPassword, ivShowConfirmNewPassword,
          ivShowCurrentPassword, ivShowNewPassword, progress, binding_toolbar,
          tvConfirmNewPasswordError, tvCurrentPasswordError, tvNewPasswordError);
    }
    // getResourceName expands the id to its full name, e.g. one ending in id/tvNewPasswordError,
    // and throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The label ensures this line runs only after a break from a failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

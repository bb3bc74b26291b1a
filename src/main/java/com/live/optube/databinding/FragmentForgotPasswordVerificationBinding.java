/*
 * Binds the forgot-password verification layout, turning eleven child ids into typed fields. The
 * flow is the same as in the other bindings: inflate builds the layout without attaching it and
 * hands the root to bind. bind checks each id in order, builds the nested toolbar binding as soon
 * as that id is found, and either constructs the object or throws naming the first missing id.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class FragmentForgotPasswordVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout mobileNumberContainer;

  @NonNull
  public final TextView mobileNumberText;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final LinearLayout passwordContainer;

  /**
   * Typed as PinView from the imported library, so the layout must declare that widget type under
   * this id for the field to hold the right class.
   */
  @NonNull
  public final PinView pin;

  @NonNull
  public final EditText reNewPasswordEdit;

  @NonNull
  public final LinearLayout sendAgainContainer;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final MaterialButton updateBtn;

  /**
   * Only bind calls this private constructor, and only once all eleven lookups are non-null.
   */
  private FragmentForgotPasswordVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding includeToolbar, @NonNull LinearLayout mobileNumberContainer,
      @NonNull TextView mobileNumberText, @NonNull EditText newPasswordEdit,
      @NonNull LinearLayout passwordContainer, @NonNull PinView pin,
      @NonNull EditText reNewPasswordEdit, @NonNull LinearLayout sendAgainContainer,
      @NonNull TextView sendText, @NonNull TextView tvCountDown,
      @NonNull MaterialButton updateBtn) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.mobileNumberContainer = mobileNumberContainer;
    this.mobileNumberText = mobileNumberText;
    this.newPasswordEdit = newPasswordEdit;
    this.passwordContainer = passwordContainer;
    this.pin = pin;
    this.reNewPasswordEdit = reNewPasswordEdit;
    this.sendAgainContainer = sendAgainContainer;
    this.sendText = sendText;
    this.tvCountDown = tvCountDown;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_forgot_password_verification, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The toolbar is checked first here, so a layout missing both the toolbar and update_btn
      // reports only the toolbar's id.
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Wraps the found view in its own binding; the field keeps that wrapper, not the raw view.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      id = R.id.mobile_number_container;
      LinearLayout mobileNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberContainer == null) {
        break missingId;
      }

      id = R.id.mobile_number_text;
      TextView mobileNumberText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberText == null) {
        break missingId;
      }

      id = R.id.new_password_edit;
      EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.password_container;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.pin;
      PinView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.re_new_password_edit;
      EditText reNewPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (reNewPasswordEdit == null) {
        break missingId;
      }

      id = R.id.send_again_container;
      LinearLayout sendAgainContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendAgainContainer == null) {
        break missingId;
      }

      id = R.id.send_text;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.update_btn;
      MaterialButton updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind fails with ClassCastException if it is given
      // a root of another type, even when every child is present.
      return new FragmentForgotPasswordVerificationBinding((ConstraintLayout) rootView,
          binding_includeToolbar, mobileNumberContainer, mobileNumberText, newPasswordEdit,
          passwordContainer, pin, reNewPasswordEdit, sendAgainContainer, sendText, tvCountDown,
          updateBtn);
    }
    // id still holds the value set just before the break, so the message names the first missing
    // view and no later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

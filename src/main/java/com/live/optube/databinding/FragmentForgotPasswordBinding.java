/*
 * Binds the forgot-password layout to typed fields so callers can reach its child views without
 * looking each one up. A caller gets an instance in one of two ways: inflate builds the layout and
 * passes its root to bind, or the caller calls bind directly on a root it already has. bind looks
 * up fourteen child ids in a fixed order and wraps the toolbar include in its own binding. It
 * calls the private constructor only when every lookup succeeded; otherwise it throws, naming the
 * first id it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.live.optube.R;

/**
 * Every public field is final and set once, so a binding keeps pointing at the same views for its
 * whole life.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAuthTypeSwitch;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final TextInputEditText etEmailUseName;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final ImageView headerImage;

  /**
   * Holds a nested binding built from the included layout's root, not the included view itself, so
   * the toolbar's children are reached through that object.
   */
  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout linearPickCountry;

  @NonNull
  public final LinearLayout llEmailContainer;

  @NonNull
  public final LinearLayout llMobileNumberContainer;

  @NonNull
  public final LinearLayout mobileNumberContainer;

  @NonNull
  public final TextView tvAuthType;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvPhoneNumberError;

  @NonNull
  public final TextView tvShowCountryPicker;

  /**
   * Private, so bind is the only way to build one. bind calls it only after every lookup returned
   * a view, which is why each argument can be marked NonNull.
   */
  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAuthTypeSwitch, @NonNull MaterialButton btnContinue,
      @NonNull TextInputEditText etEmailUseName, @NonNull TextInputEditText etPhoneNumber,
      @NonNull ImageView headerImage, @NonNull LayoutToolbarBinding includeToolbar,
      @NonNull LinearLayout linearPickCountry, @NonNull LinearLayout llEmailContainer,
      @NonNull LinearLayout llMobileNumberContainer, @NonNull LinearLayout mobileNumberContainer,
      @NonNull TextView tvAuthType, @NonNull TextView tvIcon, @NonNull TextView tvPhoneNumberError,
      @NonNull TextView tvShowCountryPicker) {
    this.rootView = rootView;
    this.btnAuthTypeSwitch = btnAuthTypeSwitch;
    this.btnContinue = btnContinue;
    this.etEmailUseName = etEmailUseName;
    this.etPhoneNumber = etPhoneNumber;
    this.headerImage = headerImage;
    this.includeToolbar = includeToolbar;
    this.linearPickCountry = linearPickCountry;
    this.llEmailContainer = llEmailContainer;
    this.llMobileNumberContainer = llMobileNumberContainer;
    this.mobileNumberContainer = mobileNumberContainer;
    this.tvAuthType = tvAuthType;
    this.tvIcon = tvIcon;
    this.tvPhoneNumberError = tvPhoneNumberError;
    this.tvShowCountryPicker = tvShowCountryPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, because with true the inflater would return the
    // parent instead of the layout's root, and bind needs the root. The parent is still passed so
    // it can supply layout params for the root.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // When attachToParent is true the parent must not be null, since it is dereferenced here. The
    // root is then added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null. If both btnContinue and
      // tvIcon were absent, id would still hold R.id.btnContinue when the block is left, and the
      // message would name only that one.
      id = R.id.btnAuthTypeSwitch;
      MaterialButton btnAuthTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthTypeSwitch == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etEmailUseName;
      TextInputEditText etEmailUseName = ViewBindings.findChildViewById(rootView, id);
      if (etEmailUseName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // come from the nested binding built next.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later ids are
      // checked.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      id = R.id.linearPickCountry;
      LinearLayout linearPickCountry = ViewBindings.findChildViewById(rootView, id);
      if (linearPickCountry == null) {
        break missingId;
      }

      id = R.id.llEmailContainer;
      LinearLayout llEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmailContainer == null) {
        break missingId;
      }

      id = R.id.llMobileNumberContainer;
      LinearLayout llMobileNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMobileNumberContainer == null) {
        break missingId;
      }

      id = R.id.mobile_number_container;
      LinearLayout mobileNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberContainer == null) {
        break missingId;
      }

      id = R.id.tvAuthType;
      TextView tvAuthType = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthType == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberError;
      TextView tvPhoneNumberError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberError == null) {
        break missingId;
      }

      id = R.id.tvShowCountryPicker;
      TextView tvShowCountryPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCountryPicker == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the root passed in to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, btnAuthTypeSwitch,
          btnContinue, etEmailUseName, etPhoneNumber, headerImage, binding_includeToolbar,
          linearPickCountry, llEmailContainer, llMobileNumberContainer, mobileNumberContainer,
          tvAuthType, tvIcon, tvPhoneNumberError, tvShowCountryPicker);
    }
    // Only reached through a break, so id is the first missing one. getResourceName turns the
    // integer into its full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

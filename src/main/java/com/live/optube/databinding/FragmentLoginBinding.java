/*
 * Gives typed access to the views of the login layout, whose root is a ConstraintLayout. These are
 * two buttons, four text inputs, several label and error text views, the email/username and mobile
 * containers, a country picker row and a scroll view. inflate builds the tree and passes the root
 * to bind. bind looks up all 22 children by id in declaration order and fails fast with a
 * NullPointerException naming the first absent id. Every field is final and set once, so a built
 * binding always refers to the views found under its root.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.live.optube.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAuthTypeSwitch;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etEmailUseName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearPickCountry;

  @NonNull
  public final LinearLayout linearUserName;

  @NonNull
  public final LinearLayout llEmailUsernameContainer;

  @NonNull
  public final LinearLayout llMobileNumberContainer;

  /**
   * The ScrollView is a child found by id, not the root; the root stays a ConstraintLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView tvAuthType;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvPhoneNumberError;

  @NonNull
  public final TextView tvShowCountryPicker;

  @NonNull
  public final AppCompatTextView tvTermsOfUse;

  @NonNull
  public final TextView tvUserNameError;

  /**
   * Private, and called only from bind after all 22 lookups succeed, so no field is ever null in a
   * built instance.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAuthTypeSwitch, @NonNull MaterialButton btnLogin,
      @NonNull TextInputEditText etEmailUseName, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputEditText etUserName,
      @NonNull TextView forgotPassword, @NonNull ImageView ivShowPassword,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearPickCountry,
      @NonNull LinearLayout linearUserName, @NonNull LinearLayout llEmailUsernameContainer,
      @NonNull LinearLayout llMobileNumberContainer, @NonNull ScrollView scrollView,
      @NonNull TextView textCounter, @NonNull TextView tvAuthType, @NonNull TextView tvIcon,
      @NonNull TextView tvPasswordError, @NonNull TextView tvPhoneNumberError,
      @NonNull TextView tvShowCountryPicker, @NonNull AppCompatTextView tvTermsOfUse,
      @NonNull TextView tvUserNameError) {
    this.rootView = rootView;
    this.btnAuthTypeSwitch = btnAuthTypeSwitch;
    this.btnLogin = btnLogin;
    this.etEmailUseName = etEmailUseName;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etUserName = etUserName;
    this.forgotPassword = forgotPassword;
    this.ivShowPassword = ivShowPassword;
    this.linearLayout7 = linearLayout7;
    this.linearPickCountry = linearPickCountry;
    this.linearUserName = linearUserName;
    this.llEmailUsernameContainer = llEmailUsernameContainer;
    this.llMobileNumberContainer = llMobileNumberContainer;
    this.scrollView = scrollView;
    this.textCounter = textCounter;
    this.tvAuthType = tvAuthType;
    this.tvIcon = tvIcon;
    this.tvPasswordError = tvPasswordError;
    this.tvPhoneNumberError = tvPhoneNumberError;
    this.tvShowCountryPicker = tvShowCountryPicker;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvUserNameError = tvUserNameError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView so bind
    // receives the layout root and not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block runs the lookups in field order; every break leaves id holding the view
    // that was not found, for the message after the block.
    missingId: {
      id = R.id.btnAuthTypeSwitch;
      MaterialButton btnAuthTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthTypeSwitch == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etEmailUseName;
      TextInputEditText etEmailUseName = ViewBindings.findChildViewById(rootView, id);
      if (etEmailUseName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etUserName;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.ivShowPassword;
      ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearPickCountry;
      LinearLayout linearPickCountry = ViewBindings.findChildViewById(rootView, id);
      if (linearPickCountry == null) {
        break missingId;
      }

      id = R.id.linearUserName;
      LinearLayout linearUserName = ViewBindings.findChildViewById(rootView, id);
      if (linearUserName == null) {
        break missingId;
      }

      id = R.id.llEmailUsernameContainer;
      LinearLayout llEmailUsernameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmailUsernameContainer == null) {
        break missingId;
      }

      id = R.id.llMobileNumberContainer;
      LinearLayout llMobileNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMobileNumberContainer == null) {
        break missingId;
      }

      // Some ids are snake_case (scroll_view, text_counter) while the fields are camel case; only
      // the id decides which view is found.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_counter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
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

      id = R.id.tvPasswordError;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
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

      id = R.id.tvTermsOfUse;
      // This view is typed as AppCompatTextView, so the view with this id must be assignable to
      // that class or the assignment throws ClassCastException.
      AppCompatTextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tvUserNameError;
      TextView tvUserNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameError == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many parameters share a type
      // (eight TextView, five LinearLayout, four TextInputEditText), so a swapped pair would still
      // compile. The cast requires a ConstraintLayout root.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnAuthTypeSwitch, btnLogin,
          etEmailUseName, etPassword, etPhoneNumber, etUserName, forgotPassword, ivShowPassword,
          linearLayout7, linearPickCountry, linearUserName, llEmailUsernameContainer,
          llMobileNumberContainer, scrollView, textCounter, tvAuthType, tvIcon, tvPasswordError,
          tvPhoneNumberError, tvShowCountryPicker, tvTermsOfUse, tvUserNameError);
    }
    // For example, if every view through linearPickCountry exists but linearUserName does not, id
    // still holds R.id.linearUserName here. The message then ends with its resource name, and the
    // eleven ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

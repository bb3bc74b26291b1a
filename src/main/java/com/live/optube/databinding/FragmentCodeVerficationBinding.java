/*
 * Wraps the code verification layout so its button, pin entry, countdown text and other views are
 * reached through typed fields. Both inflate methods inflate without attaching, add the root to
 * the parent on request, and hand it to bind. bind resolves each child id in order, wrapping the
 * included toolbar in its own LayoutToolbarBinding, and throws naming the first id that is
 * missing, so a returned instance has every field set.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentCodeVerficationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Nested binding for the included toolbar; its inner views are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  @NonNull
  public final PinView pin;

  @NonNull
  public final LinearLayout sendAgainContainer;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvMobileNumber;

  /**
   * Private so that instances come only from bind after every view has been found.
   */
  private FragmentCodeVerficationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull LayoutToolbarBinding includeToolbar,
      @NonNull PinView pin, @NonNull LinearLayout sendAgainContainer, @NonNull TextView sendText,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView tvCountDown,
      @NonNull TextView tvMobileNumber) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.includeToolbar = includeToolbar;
    this.pin = pin;
    this.sendAgainContainer = sendAgainContainer;
    this.sendText = sendText;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvCountDown = tvCountDown;
    this.tvMobileNumber = tvMobileNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeVerficationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params on the inflated root are left for whatever container later
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeVerficationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params, and the manual addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_code_verfication, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeVerficationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing view. Example:
    // if pin is absent, btnContinue and includeToolbar are found, id becomes R.id.pin, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Wrapped immediately; if a later lookup fails, this nested binding is discarded.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      id = R.id.pin;
      PinView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // The layout ids here use underscores while the fields are camel case, so the layout must
      // use send_again_container and send_text.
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

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      TextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other root type throws ClassCastException here.
      return new FragmentCodeVerficationBinding((ConstraintLayout) rootView, btnContinue,
          binding_includeToolbar, pin, sendAgainContainer, sendText, textView4, textView5,
          tvCountDown, tvMobileNumber);
    }
    // Reached only by a break; the message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the settings screen, R.layout.activity_settings_activity. Its rows are ten included
 * layouts that share one item binding class, plus an included toolbar. bind finds each include by
 * id, null-checks it, and immediately wraps it in its own SettingsItemBinding, so each field holds
 * separate views even though they share a class. The first include that is absent ends the pass
 * with an exception naming it, and the includes after it are never bound. inflate builds the tree
 * and delegates to bind.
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

import com.live.optube.R;

public final class ActivitySettingsActivityBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the ten item fields wraps a different included view found by its own id, so
   * SettingsItemBinding is bound ten separate times.
   */
  @NonNull
  public final SettingsItemBinding itemBlockedAccount;

  @NonNull
  public final SettingsItemBinding itemContactUs;

  @NonNull
  public final SettingsItemBinding itemInterests;

  @NonNull
  public final SettingsItemBinding itemLogout;

  @NonNull
  public final SettingsItemBinding itemMyAccount;

  @NonNull
  public final SettingsItemBinding itemPrivacyPolicy;

  @NonNull
  public final SettingsItemBinding itemPushNotification;

  @NonNull
  public final SettingsItemBinding itemQr;

  @NonNull
  public final SettingsItemBinding itemReportProblem;

  @NonNull
  public final SettingsItemBinding itemTermOfUse;

  /**
   * Nested binding for the included toolbar; it is checked and wrapped after all ten rows.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private: reached only from bind, once all eleven includes have been found and wrapped.
   */
  private ActivitySettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemBinding itemBlockedAccount, @NonNull SettingsItemBinding itemContactUs,
      @NonNull SettingsItemBinding itemInterests, @NonNull SettingsItemBinding itemLogout,
      @NonNull SettingsItemBinding itemMyAccount, @NonNull SettingsItemBinding itemPrivacyPolicy,
      @NonNull SettingsItemBinding itemPushNotification, @NonNull SettingsItemBinding itemQr,
      @NonNull SettingsItemBinding itemReportProblem, @NonNull SettingsItemBinding itemTermOfUse,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.itemBlockedAccount = itemBlockedAccount;
    this.itemContactUs = itemContactUs;
    this.itemInterests = itemInterests;
    this.itemLogout = itemLogout;
    this.itemMyAccount = itemMyAccount;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemPushNotification = itemPushNotification;
    this.itemQr = itemQr;
    this.itemReportProblem = itemReportProblem;
    this.itemTermOfUse = itemTermOfUse;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the LinearLayout root itself. When attaching
    // is requested, addView does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsActivityBinding bind(@NonNull View rootView) {
    // Tracks the include being sought; on a break it names that include in the exception below.
    int id;
    missingId: {
      id = R.id.itemBlockedAccount;
      // Looked up as a plain View and null-checked first, so a missing row reports its own include
      // id rather than failing inside SettingsItemBinding.bind.
      View itemBlockedAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemBlockedAccount == null) {
        break missingId;
      }
      // Bound right after its own check. If a later include such as itemLogout is missing, the
      // rows before it have already been wrapped, but the method still throws and returns nothing.
      SettingsItemBinding binding_itemBlockedAccount = SettingsItemBinding.bind(itemBlockedAccount);

      id = R.id.itemContactUs;
      View itemContactUs = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUs == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemContactUs = SettingsItemBinding.bind(itemContactUs);

      id = R.id.itemInterests;
      View itemInterests = ViewBindings.findChildViewById(rootView, id);
      if (itemInterests == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemInterests = SettingsItemBinding.bind(itemInterests);

      id = R.id.itemLogout;
      View itemLogout = ViewBindings.findChildViewById(rootView, id);
      if (itemLogout == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemLogout = SettingsItemBinding.bind(itemLogout);

      id = R.id.itemMyAccount;
      View itemMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemMyAccount == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemMyAccount = SettingsItemBinding.bind(itemMyAccount);

      id = R.id.itemPrivacyPolicy;
      View itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemPrivacyPolicy = SettingsItemBinding.bind(itemPrivacyPolicy);

      id = R.id.itemPushNotification;
      View itemPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemPushNotification == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemPushNotification = SettingsItemBinding.bind(itemPushNotification);

      id = R.id.itemQr;
      View itemQr = ViewBindings.findChildViewById(rootView, id);
      if (itemQr == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemQr = SettingsItemBinding.bind(itemQr);

      id = R.id.itemReportProblem;
      View itemReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (itemReportProblem == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemReportProblem = SettingsItemBinding.bind(itemReportProblem);

      id = R.id.itemTermOfUse;
      View itemTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (itemTermOfUse == null) {
        break missingId;
      }
      // Last of the ten rows, which are checked in alphabetical order of their fields. When
      // several rows are absent, the earliest in this sequence is the one named.
      SettingsItemBinding binding_itemTermOfUse = SettingsItemBinding.bind(itemTermOfUse);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked after all rows, so a layout missing both a row and the toolbar
      // reports the row.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Reached only when all eleven includes were found. The eleven nested bindings are passed in
      // the same order as the constructor's parameters.
      return new ActivitySettingsActivityBinding((LinearLayout) rootView,
          binding_itemBlockedAccount, binding_itemContactUs, binding_itemInterests,
          binding_itemLogout, binding_itemMyAccount, binding_itemPrivacyPolicy,
          binding_itemPushNotification, binding_itemQr, binding_itemReportProblem,
          binding_itemTermOfUse, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; callers get either all eleven nested bindings or this
    // exception, with the message built from the resource name of the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_my_account layout, whose three required children are all included layouts and
 * are therefore exposed as nested bindings rather than raw views. bind finds each one by id and
 * wraps it at once, then builds the object. A missing one stops the process with a
 * NullPointerException naming it.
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

public final class ActivityMyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * itemDeleteAccount and itemResetPassword share the SettingsItemBinding type but wrap the views
   * found under two different ids.
   */
  @NonNull
  public final SettingsItemBinding itemDeleteAccount;

  @NonNull
  public final SettingsItemBinding itemResetPassword;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityMyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemBinding itemDeleteAccount,
      @NonNull SettingsItemBinding itemResetPassword, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemResetPassword = itemResetPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens through
    // addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the include that was not found.
    // The includes are checked in the order itemDeleteAccount, itemResetPassword, toolbar, and
    // each is wrapped before the next is searched.
    missingId: {
      id = R.id.itemDeleteAccount;
      View itemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteAccount == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemDeleteAccount = SettingsItemBinding.bind(itemDeleteAccount);

      id = R.id.itemResetPassword;
      View itemResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemResetPassword == null) {
        break missingId;
      }
      SettingsItemBinding binding_itemResetPassword = SettingsItemBinding.bind(itemResetPassword);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root must be a LinearLayout here, or the cast throws a ClassCastException.
      return new ActivityMyAccountBinding((LinearLayout) rootView, binding_itemDeleteAccount,
          binding_itemResetPassword, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

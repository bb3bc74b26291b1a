/*
 * Wraps the country picker dialog layout, whose root is a MaterialCardView, so its search field,
 * close image and country list are reached through typed fields. Both inflate methods inflate
 * without attaching, add the root to the parent only on request, and pass it to bind. bind looks
 * up the three children in order and throws naming the first id it cannot find; the private
 * constructor means bind is the only way to build an instance.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.live.optube.R;

public final class FragmentCountryPickerDialogBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot hands callers the card itself rather than a generic
   * View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final EditText etSearchCountry;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rcCountries;

  private FragmentCountryPickerDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull EditText etSearchCountry, @NonNull ImageView ivClose,
      @NonNull RecyclerView rcCountries) {
    this.rootView = rootView;
    this.etSearchCountry = etSearchCountry;
    this.ivClose = ivClose;
    this.rcCountries = rcCountries;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_country_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryPickerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id follows each lookup, so a break leaves it on the first missing view. Example: without
    // ivClose, etSearchCountry is found, id becomes R.id.ivClose, and rcCountries is never
    // searched.
    missingId: {
      id = R.id.etSearchCountry;
      EditText etSearchCountry = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCountry == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rcCountries;
      RecyclerView rcCountries = ViewBindings.findChildViewById(rootView, id);
      if (rcCountries == null) {
        break missingId;
      }

      // Assumes the root is a MaterialCardView; any other root type throws ClassCastException
      // here.
      return new FragmentCountryPickerDialogBinding((MaterialCardView) rootView, etSearchCountry,
          ivClose, rcCountries);
    }
    // Reached only by a break; the message holds the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

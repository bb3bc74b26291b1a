/*
 * Wraps the activity_birth_date view tree in an object holding its two required views. inflate
 * hands the tree to bind, which finds etBirthday and then vBirthDate, and throws naming the first
 * one that is absent.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * Binding for R.layout.activity_birth_date. vBirthDate is a plain View that takes the taps
 * meant to open the date picker.
 */
public final class ActivityBirthDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etBirthday;

  /**
   * Typed as View, so any view carrying this id passes the lookup.
   */
  @NonNull
  public final View vBirthDate;

  private ActivityBirthDateBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etBirthday,
      @NonNull View vBirthDate) {
    this.rootView = rootView;
    this.etBirthday = etBirthday;
    this.vBirthDate = vBirthDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.activity_birth_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etBirthday;
      // If the view with this id is not an EditText, the assignment throws ClassCastException
      // rather than the missing-view error.
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.vBirthDate;
      View vBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (vBirthDate == null) {
        break missingId;
      }

      // Reached only when both views were found; the root itself must be a ConstraintLayout.
      return new ActivityBirthDateBinding((ConstraintLayout) rootView, etBirthday, vBirthDate);
    }
    // id is still the value set before the failed lookup, e.g. R.id.vBirthDate when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

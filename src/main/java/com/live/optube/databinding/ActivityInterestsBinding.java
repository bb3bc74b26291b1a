/*
 * Binds the activity_interests layout to typed fields, including an included toolbar held as a
 * nested LayoutToolbarBinding. inflate creates the view tree and calls bind, which looks up five
 * IDs in a fixed order. The object is built only after every lookup succeeds. The first ID that
 * cannot be found ends the search and is reported by name in a NullPointerException.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class ActivityInterestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons are looked up from rootView, not from this container, so they are found wherever
   * they sit in the tree.
   */
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final RecyclerView interestRecycler;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final MaterialButton skipBtn;

  @NonNull
  public final LayoutToolbarBinding tbContainer;

  private ActivityInterestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull RecyclerView interestRecycler,
      @NonNull MaterialButton saveBtn, @NonNull MaterialButton skipBtn,
      @NonNull LayoutToolbarBinding tbContainer) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.interestRecycler = interestRecycler;
    this.saveBtn = saveBtn;
    this.skipBtn = skipBtn;
    this.tbContainer = tbContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only in the next step and only when requested; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.interest_recycler;
      RecyclerView interestRecycler = ViewBindings.findChildViewById(rootView, id);
      if (interestRecycler == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      MaterialButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // tbContainer is the last lookup, so a missing toolbar is reported only when the four views
      // before it all exist.
      id = R.id.tbContainer;
      View tbContainer = ViewBindings.findChildViewById(rootView, id);
      if (tbContainer == null) {
        break missingId;
      }
      // Wraps the included toolbar so its inner views are reached through tbContainer rather than
      // as fields of this class.
      LayoutToolbarBinding binding_tbContainer = LayoutToolbarBinding.bind(tbContainer);

      return new ActivityInterestsBinding((ConstraintLayout) rootView, buttonsContainer,
          interestRecycler, saveBtn, skipBtn, binding_tbContainer);
    }
    // For example, if save_btn is absent, id equals R.id.save_btn here, and skip_btn and
    // tbContainer were never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the interests screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_interests, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by id in a fixed order and wraps the included toolbar in its own
 * binding. Only then does it build the holder through the private constructor. A missing child
 * stops the lookups and throws a NullPointerException naming that id, so a caller gets either a
 * complete binding or none.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class FragmentInterestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Holds the nested binding that bind builds from the included toolbar view, not the raw View.
   */
  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView interestRecycler;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final MaterialButton skipBtn;

  @NonNull
  public final TextView title;

  private FragmentInterestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull LayoutToolbarBinding includeToolbar,
      @NonNull RecyclerView interestRecycler, @NonNull MaterialButton saveBtn,
      @NonNull MaterialButton skipBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.includeToolbar = includeToolbar;
    this.interestRecycler = interestRecycler;
    this.saveBtn = saveBtn;
    this.skipBtn = skipBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching, so root is always the layout's own root and never the parent. If attachToParent
    // is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.fragment_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each break leaves the block with id still set to the view that failed, and the code after
    // the block turns that id into the message. For example, if save_btn is absent, the message
    // names save_btn and skip_btn and title are never searched.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is made right after its view is found and before interest_recycler is
      // looked up.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child has been found.
      return new FragmentInterestsBinding((ConstraintLayout) rootView, buttonsContainer,
          binding_includeToolbar, interestRecycler, saveBtn, skipBtn, title);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

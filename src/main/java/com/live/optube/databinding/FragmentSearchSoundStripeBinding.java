/*
 * Binds the fragment_search_sound_stripe layout, whose root is a ConstraintLayout, to five typed
 * fields: a search container, an input field, two progress bars and a RecyclerView. Each inflate
 * overload inflates the layout and hands the root to bind. bind finds each view by id in turn and
 * throws a NullPointerException that names the first absent one, so a built instance never holds a
 * null view.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class FragmentSearchSoundStripeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearSearchContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbPaginationLoading;

  @NonNull
  public final RecyclerView rcCategories;

  @NonNull
  public final EditText searchInput;

  /**
   * Private: bind is the only caller, and it has already checked every argument.
   */
  private FragmentSearchSoundStripeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearSearchContainer, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbPaginationLoading, @NonNull RecyclerView rcCategories,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.linearSearchContainer = linearSearchContainer;
    this.pbLoading = pbLoading;
    this.pbPaginationLoading = pbPaginationLoading;
    this.rcCategories = rcCategories;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSoundStripeBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent and returned detached, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSoundStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout root comes back rather than the parent; the
    // parent only supplies LayoutParams, and attaching follows below when requested.
    View root = inflater.inflate(R.layout.fragment_search_sound_stripe, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSoundStripeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Every failed check breaks to the throw below, with id still holding the id that was not
    // found.
    missingId: {
      // Checks run top to bottom, so if both pbLoading and searchInput are absent, pbLoading is
      // reported.
      id = R.id.linearSearchContainer;
      LinearLayout linearSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pbPaginationLoading;
      ProgressBar pbPaginationLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPaginationLoading == null) {
        break missingId;
      }

      id = R.id.rcCategories;
      RecyclerView rcCategories = ViewBindings.findChildViewById(rootView, id);
      if (rcCategories == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSearchSoundStripeBinding((ConstraintLayout) rootView, linearSearchContainer,
          pbLoading, pbPaginationLoading, rcCategories, searchInput);
    }
    // The resource name comes out as package:type/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

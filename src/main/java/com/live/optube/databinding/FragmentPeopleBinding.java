/*
 * Binds the fragment_people layout: a ConstraintLayout root holding an EditText, an
 * AppCompatImageView, a FrameLayout, a ProgressBar and a RecyclerView. Inflation goes through
 * bind, which looks up the five children by id in a fixed order. bind builds the binding only when
 * all five are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class FragmentPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final FrameLayout linearSearchContainer;

  @NonNull
  public final ProgressBar pbLoadingPeople;

  @NonNull
  public final RecyclerView rcPeople;

  @NonNull
  public final EditText searchInput;

  /**
   * Reachable only from bind, so every argument has already been checked non-null.
   */
  private FragmentPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClearSearch, @NonNull FrameLayout linearSearchContainer,
      @NonNull ProgressBar pbLoadingPeople, @NonNull RecyclerView rcPeople,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.ivClearSearch = ivClearSearch;
    this.linearSearchContainer = linearSearchContainer;
    this.pbLoadingPeople = pbLoadingPeople;
    this.rcPeople = rcPeople;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; when attachment is requested,
    // it happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivClearSearch;
      // Lookups run in a fixed order and each one sets id first. For example, if both
      // pbLoadingPeople and rcPeople were missing, only pbLoadingPeople would be named in the
      // exception, because the block is left at the first null.
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.linearSearchContainer;
      FrameLayout linearSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchContainer == null) {
        break missingId;
      }

      id = R.id.pbLoadingPeople;
      ProgressBar pbLoadingPeople = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingPeople == null) {
        break missingId;
      }

      id = R.id.rcPeople;
      RecyclerView rcPeople = ViewBindings.findChildViewById(rootView, id);
      if (rcPeople == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException even though
      // every child was found.
      return new FragmentPeopleBinding((ConstraintLayout) rootView, ivClearSearch,
          linearSearchContainer, pbLoadingPeople, rcPeople, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

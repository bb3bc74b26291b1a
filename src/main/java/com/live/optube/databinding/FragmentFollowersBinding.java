/*
 * Wraps the fragment_followers layout in an object whose final fields hold its ConstraintLayout
 * root and six child views: an icon, a LinearLayoutCompat, a ProgressBar, a RecyclerView and two
 * text views. Inflating goes through bind, which resolves each child by id in a fixed order. Bind
 * throws on the first one missing, so every field of a returned binding is set.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class FragmentFollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadingPeople;

  @NonNull
  public final RecyclerView rcPeople;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoFollowers;

  /**
   * Private; bind invokes it only once every child view has been found.
   */
  private FragmentFollowersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmptyViewIcon, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoadingPeople, @NonNull RecyclerView rcPeople,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoFollowers) {
    this.rootView = rootView;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadingPeople = pbLoadingPeople;
    this.rcPeople = rcPeople;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoFollowers = tvNoFollowers;
  }

  /**
   * Returns the ConstraintLayout root itself, typed as such so no cast is needed by callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own top view. Any attaching is done by the
    // explicit addView that follows.
    View root = inflater.inflate(R.layout.fragment_followers, parent, false);
    // With attachToParent true, parent must not be null; the one-argument form always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Because id is updated before each lookup, a missing pbLoadingPeople, for example, leaves
      // id as R.id.pbLoadingPeople when control breaks out.
      id = R.id.ivEmptyViewIcon;
      AppCompatImageView ivEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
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

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.tvNoFollowers;
      TextView tvNoFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFollowers == null) {
        break missingId;
      }

      // Unlike the favourites bindings, this cast expects a ConstraintLayout root; a root of
      // another type throws ClassCastException here.
      return new FragmentFollowersBinding((ConstraintLayout) rootView, ivEmptyViewIcon, llEmptyView,
          pbLoadingPeople, rcPeople, tvEmptyViewTitle, tvNoFollowers);
    }
    // Only a break arrives here; the id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

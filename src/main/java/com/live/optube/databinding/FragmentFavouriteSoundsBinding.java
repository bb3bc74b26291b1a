/*
 * Wraps the fragment_favourite_sounds layout in an object whose final fields hold its FrameLayout
 * root and six child views: an icon, a LinearLayoutCompat, a ProgressBar, a RecyclerView and two
 * text views. Both inflate overloads create the tree and pass it to bind. Bind checks the children
 * in a fixed order and throws on the first one missing, so a binding is only ever returned fully
 * populated.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class FragmentFavouriteSoundsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadingSounds;

  @NonNull
  public final RecyclerView rcSounds;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoFavSound;

  /**
   * Reached only from bind after all six views were found, so no field is ever null.
   */
  private FragmentFavouriteSoundsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivEmptyViewIcon, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoadingSounds, @NonNull RecyclerView rcSounds,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoFavSound) {
    this.rootView = rootView;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadingSounds = pbLoadingSounds;
    this.rcSounds = rcSounds;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoFavSound = tvNoFavSound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root. When
    // attaching is wanted, it happens through addView below instead.
    View root = inflater.inflate(R.layout.fragment_favourite_sounds, parent, false);
    // attachToParent true assumes parent is non-null; the single-argument inflate never sets it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteSoundsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The check order decides which id is reported. If the first four views are found but
      // tvEmptyViewTitle is not, id holds R.id.tvEmptyViewTitle when the break runs.
      id = R.id.ivEmptyViewIcon;
      // findChildViewById returns null for an absent id instead of throwing, which is what lets
      // each check break out.
      AppCompatImageView ivEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.pbLoadingSounds;
      ProgressBar pbLoadingSounds = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSounds == null) {
        break missingId;
      }

      id = R.id.rcSounds;
      RecyclerView rcSounds = ViewBindings.findChildViewById(rootView, id);
      if (rcSounds == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.tvNoFavSound;
      TextView tvNoFavSound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFavSound == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes every lookup but fails this cast with a
      // ClassCastException.
      return new FragmentFavouriteSoundsBinding((FrameLayout) rootView, ivEmptyViewIcon,
          llEmptyView, pbLoadingSounds, rcSounds, tvEmptyViewTitle, tvNoFavSound);
    }
    // Only a break reaches this point; the id is converted to its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

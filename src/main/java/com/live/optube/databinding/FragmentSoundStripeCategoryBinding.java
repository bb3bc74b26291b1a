/*
 * Binds the fragment_sound_stripe_category layout, whose root is a FrameLayout, to a progress bar,
 * a RecyclerView and a text view. bind looks the three up by id and throws at the first one
 * missing, and the inflate overloads reach bind only after inflating.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class FragmentSoundStripeCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcCategories;

  @NonNull
  public final TextView tvNoMessages;

  private FragmentSoundStripeCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rcCategories,
      @NonNull TextView tvNoMessages) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rcCategories = rcCategories;
    this.tvNoMessages = tvNoMessages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundStripeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundStripeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself, which bind needs; the parent, if any,
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_sound_stripe_category, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundStripeCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // A failed lookup leaves its id in id and jumps past the return to the throw.
    missingId: {
      // With pbLoading and tvNoMessages both absent, pbLoading, checked first, is the id reported.
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rcCategories;
      RecyclerView rcCategories = ViewBindings.findChildViewById(rootView, id);
      if (rcCategories == null) {
        break missingId;
      }

      id = R.id.tvNoMessages;
      TextView tvNoMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessages == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root has another type.
      return new FragmentSoundStripeCategoryBinding((FrameLayout) rootView, pbLoading, rcCategories,
          tvNoMessages);
    }
    // The message names the resource as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

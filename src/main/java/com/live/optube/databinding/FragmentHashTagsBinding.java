/*
 * Binds the hash-tag list layout: a search container, a progress bar, a RecyclerView and a search
 * input. inflate builds the layout unattached and passes its root to bind. bind finds all four
 * children in order and either constructs the binding or throws naming the first missing id.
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

public final class FragmentHashTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearSearchContainer;

  @NonNull
  public final ProgressBar pbLoadingHashTags;

  @NonNull
  public final RecyclerView rcHashTags;

  @NonNull
  public final EditText searchInput;

  private FragmentHashTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearSearchContainer, @NonNull ProgressBar pbLoadingHashTags,
      @NonNull RecyclerView rcHashTags, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.linearSearchContainer = linearSearchContainer;
    this.pbLoadingHashTags = pbLoadingHashTags;
    this.rcHashTags = rcHashTags;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHashTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHashTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. Attaching, when asked for,
    // happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hash_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHashTagsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With four lookups, bind can stop at any of four places. If only rcHashTags were absent,
      // the first two lookups would pass and the message would name rcHashTags.
      id = R.id.linearSearchContainer;
      LinearLayout linearSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchContainer == null) {
        break missingId;
      }

      id = R.id.pbLoadingHashTags;
      ProgressBar pbLoadingHashTags = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingHashTags == null) {
        break missingId;
      }

      id = R.id.rcHashTags;
      RecyclerView rcHashTags = ViewBindings.findChildViewById(rootView, id);
      if (rcHashTags == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails the cast.
      return new FragmentHashTagsBinding((ConstraintLayout) rootView, linearSearchContainer,
          pbLoadingHashTags, rcHashTags, searchInput);
    }
    // getResourceName converts the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

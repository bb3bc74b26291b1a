/*
 * Binds the hashtag search layout, R.layout.activity_search_hashtag, to typed fields for a back
 * icon, a loading indicator, a results list, a search input and a search label. bind looks these
 * up in that order from the given root. It either returns a fully filled binding or throws, naming
 * the first id it could not find. inflate builds the views first and then delegates to bind.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivitySearchHashtagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcHashTags;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private: instances come only from bind, after every argument has passed its null check.
   */
  private ActivitySearchHashtagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rcHashTags,
      @NonNull EditText searchInput, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.rcHashTags = rcHashTags;
    this.searchInput = searchInput;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static ActivitySearchHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent gives the root that parent's layout params
    // without attaching it, and the inflated root itself is returned.
    View root = inflater.inflate(R.layout.activity_search_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchHashtagBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the message names the absent view. For
    // example, if searchInput is missing, id is R.id.searchInput when the block exits, and
    // tvSearch is never looked up.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown after all five lookups have passed.
      return new ActivitySearchHashtagBinding((ConstraintLayout) rootView, ivBack, pbLoading,
          rcHashTags, searchInput, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

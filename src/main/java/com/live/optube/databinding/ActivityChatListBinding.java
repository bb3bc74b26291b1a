/*
 * Holds typed references to the views of the chat list layout, so callers reach them without
 * repeated lookups. An instance comes either from inflate, which builds the view tree and passes
 * its root to bind, or from calling bind on a tree that already exists. bind checks each required
 * view in a fixed order and throws with the resource name of the first one absent. The private
 * constructor runs only after all six lookups succeed, so every public field is non-null for the
 * life of the object.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * Binding for R.layout.activity_chat_list. toolbar is a nested binding over the included
 * toolbar layout.
 */
public final class ActivityChatListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the cast in bind makes it the layout's own root
   * view, not any parent it was attached to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout linearSearchContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcChats;

  @NonNull
  public final EditText searchInput;

  /**
   * Built by LayoutToolbarBinding.bind over the view found under R.id.toolbar, so the toolbar's
   * inner views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvSearch;

  private ActivityChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout linearSearchContainer, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rcChats, @NonNull EditText searchInput,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.linearSearchContainer = linearSearchContainer;
    this.pbLoading = pbLoading;
    this.rcChats = rcChats;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent the root gets no layout params from a container, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params; attach is false so inflate
    // returns the layout root rather than the parent, which bind needs. Attaching is then done by
    // hand, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.linearSearchContainer;
      FrameLayout linearSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rcChats;
      RecyclerView rcChats = ViewBindings.findChildViewById(rootView, id);
      if (rcChats == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tvSearch is checked, so the toolbar binding is already built when that later
      // lookup fails and the method throws.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityChatListBinding((ConstraintLayout) rootView, linearSearchContainer,
          pbLoading, rcChats, searchInput, binding_toolbar, tvSearch);
    }
    // Reached only through a break, with id still set to the failed lookup; for example, if
    // linearSearchContainer and pbLoading are found but rcChats is not, the message names
    // R.id.rcChats.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

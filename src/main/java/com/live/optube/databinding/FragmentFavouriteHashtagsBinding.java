/*
 * Wraps the fragment_favourite_hashtags layout in an object whose final fields hold its
 * FrameLayout root and six child views: an icon, a LinearLayoutCompat, a ProgressBar, a
 * RecyclerView and two text views. Either inflate overload builds the view tree and passes it to
 * bind. Bind finds every child by id and throws if any is absent, so a returned binding has all
 * fields set. Callers that already hold an inflated view can call bind directly.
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

public final class FragmentFavouriteHashtagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadingHashTags;

  @NonNull
  public final RecyclerView rcHashTags;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoHashtag;

  /**
   * Private and called only from bind, once every lookup has succeeded; it stores the references
   * without further checks.
   */
  private FragmentFavouriteHashtagsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivEmptyViewIcon, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoadingHashTags, @NonNull RecyclerView rcHashTags,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoHashtag) {
    this.rootView = rootView;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadingHashTags = pbLoadingHashTags;
    this.rcHashTags = rcHashTags;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoHashtag = tvNoHashtag;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteHashtagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteHashtagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false even when attaching, so the parent only supplies layout
    // params. The addView call below does the attaching, and root stays the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_favourite_hashtags, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteHashtagsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup leaves it on the view that failed. For example, if
      // ivEmptyViewIcon is found but llEmptyView is not, id is R.id.llEmptyView at the break and
      // the message names that view.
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

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.tvNoHashtag;
      TextView tvNoHashtag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHashtag == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of any other type fails here with a
      // ClassCastException, even though all six lookups passed.
      return new FragmentFavouriteHashtagsBinding((FrameLayout) rootView, ivEmptyViewIcon,
          llEmptyView, pbLoadingHashTags, rcHashTags, tvEmptyViewTitle, tvNoHashtag);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

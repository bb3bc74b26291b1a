/*
 * Binds the story_seen_by_bottom_sheet layout to typed fields. inflate loads the layout and passes
 * the root to bind, which resolves nine children by id in a fixed order and passes them to the
 * private constructor. Each child is looked up on its own, so each must carry its own id in the
 * layout. Callers read the views through public final fields. A missing child makes bind throw
 * rather than return a partial binding.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class StorySeenByBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the argument of bind cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as AppCompatImageView, so the layout must place a view of that class or a subclass at
   * this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadMoreItems;

  @NonNull
  public final ProgressBar pbLoadingLikes;

  @NonNull
  public final RecyclerView rcLikers;

  /**
   * Same rule as ivEmptyViewIcon: the view found at this id must be a MaterialTextView.
   */
  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvLikersCount;

  @NonNull
  public final View view8;

  /**
   * Called only from bind after all nine lookups return non-null.
   */
  private StorySeenByBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivEmptyViewIcon,
      @NonNull LinearLayoutCompat llEmptyView, @NonNull ProgressBar pbLoadMoreItems,
      @NonNull ProgressBar pbLoadingLikes, @NonNull RecyclerView rcLikers,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvLikersCount,
      @NonNull View view8) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadMoreItems = pbLoadMoreItems;
    this.pbLoadingLikes = pbLoadingLikes;
    this.rcLikers = rcLikers;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvLikersCount = tvLikersCount;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorySeenByBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it; with
   * false, parent only shapes the root's layout params.
   */
  @NonNull
  public static StorySeenByBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_seen_by_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. With two views missing, say llEmptyView and rcLikers, the break
   * happens at llEmptyView, so only that id is reported.
   */
  @NonNull
  public static StorySeenByBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block; id then names that view.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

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

      id = R.id.pbLoadMoreItems;
      ProgressBar pbLoadMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreItems == null) {
        break missingId;
      }

      id = R.id.pbLoadingLikes;
      ProgressBar pbLoadingLikes = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingLikes == null) {
        break missingId;
      }

      id = R.id.rcLikers;
      RecyclerView rcLikers = ViewBindings.findChildViewById(rootView, id);
      if (rcLikers == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.tvLikersCount;
      TextView tvLikersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikersCount == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The root cast happens only after all nine children were found, so a missing child is
      // reported before a wrong root type.
      return new StorySeenByBottomSheetBinding((ConstraintLayout) rootView, ivClose,
          ivEmptyViewIcon, llEmptyView, pbLoadMoreItems, pbLoadingLikes, rcLikers,
          tvEmptyViewTitle, tvLikersCount, view8);
    }
    // getResourceName expands the numeric id into package:type/entry form; if the id is not in
    // these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the hashtag video list screen layout to typed fields. The fields cover a collapsing app
 * bar header, an included toolbar, progress bars, a RecyclerView and text views, all under a
 * CoordinatorLayout root. inflate loads the layout and passes the root to bind. bind runs twelve
 * lookups in a fixed order, wraps the include in a LayoutToolbarBinding, and then builds the
 * instance through the private constructor. The first lookup that returns null aborts binding with
 * an exception naming that view's ID.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.live.optube.R;

public final class ActivityVideoHashTagsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnAddToFav;

  @NonNull
  public final ConstraintLayout constraintHeaderLayout;

  @NonNull
  public final AppBarLayout htabAppbar;

  @NonNull
  public final CollapsingToolbarLayout htabCollapseToolbar;

  /**
   * A nested binding for the included toolbar layout; its child views are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivSoundCover;

  @NonNull
  public final LinearLayout llHolder;

  @NonNull
  public final ProgressBar pbLoadingSound;

  @NonNull
  public final ProgressBar pbLoadingVideos;

  @NonNull
  public final RecyclerView rcHashtagVideos;

  @NonNull
  public final TextView tvHashTagName;

  @NonNull
  public final TextView tvVideoCount;

  /**
   * Every argument has already passed a null check in bind, which is the only caller, so each
   * public field is non-null after construction.
   */
  private ActivityVideoHashTagsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnAddToFav, @NonNull ConstraintLayout constraintHeaderLayout,
      @NonNull AppBarLayout htabAppbar, @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull LayoutToolbarBinding includeToolbar, @NonNull ImageView ivSoundCover,
      @NonNull LinearLayout llHolder, @NonNull ProgressBar pbLoadingSound,
      @NonNull ProgressBar pbLoadingVideos, @NonNull RecyclerView rcHashtagVideos,
      @NonNull TextView tvHashTagName, @NonNull TextView tvVideoCount) {
    this.rootView = rootView;
    this.btnAddToFav = btnAddToFav;
    this.constraintHeaderLayout = constraintHeaderLayout;
    this.htabAppbar = htabAppbar;
    this.htabCollapseToolbar = htabCollapseToolbar;
    this.includeToolbar = includeToolbar;
    this.ivSoundCover = ivSoundCover;
    this.llHolder = llHolder;
    this.pbLoadingSound = pbLoadingSound;
    this.pbLoadingVideos = pbLoadingVideos;
    this.rcHashtagVideos = rcHashtagVideos;
    this.tvHashTagName = tvHashTagName;
    this.tvVideoCount = tvVideoCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoHashTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoHashTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done manually, so the root is added to parent
    // only when attachToParent is true; that case dereferences parent, so it must be non-null.
    View root = inflater.inflate(R.layout.activity_video_hash_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoHashTagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so on a break id names the first missing view in the
    // order below. Layout IDs written with underscores map to camelCase fields, so a missing
    // htab_appbar is reported as id/htab_appbar, not htabAppbar.
    missingId: {
      id = R.id.btnAddToFav;
      ImageView btnAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToFav == null) {
        break missingId;
      }

      id = R.id.constraintHeaderLayout;
      ConstraintLayout constraintHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeaderLayout == null) {
        break missingId;
      }

      id = R.id.htab_appbar;
      AppBarLayout htabAppbar = ViewBindings.findChildViewById(rootView, id);
      if (htabAppbar == null) {
        break missingId;
      }

      id = R.id.htab_collapse_toolbar;
      CollapsingToolbarLayout htabCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (htabCollapseToolbar == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Looked up as a plain View because it is the root of an included layout, then bound below
      // after the null check.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if a later view such as ivSoundCover
      // is missing, this toolbar binding has already been built and is then discarded when the
      // exception is thrown.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      id = R.id.ivSoundCover;
      ImageView ivSoundCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundCover == null) {
        break missingId;
      }

      id = R.id.llHolder;
      LinearLayout llHolder = ViewBindings.findChildViewById(rootView, id);
      if (llHolder == null) {
        break missingId;
      }

      id = R.id.pbLoadingSound;
      ProgressBar pbLoadingSound = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSound == null) {
        break missingId;
      }

      id = R.id.pbLoadingVideos;
      ProgressBar pbLoadingVideos = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingVideos == null) {
        break missingId;
      }

      id = R.id.rcHashtagVideos;
      RecyclerView rcHashtagVideos = ViewBindings.findChildViewById(rootView, id);
      if (rcHashtagVideos == null) {
        break missingId;
      }

      id = R.id.tvHashTagName;
      TextView tvHashTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvHashTagName == null) {
        break missingId;
      }

      // The last of the twelve lookups; once it passes, every required view has been found.
      id = R.id.tvVideoCount;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // Requires the layout root to be a CoordinatorLayout, or the cast throws ClassCastException.
      return new ActivityVideoHashTagsBinding((CoordinatorLayout) rootView, btnAddToFav,
          constraintHeaderLayout, htabAppbar, htabCollapseToolbar, binding_includeToolbar,
          ivSoundCover, llHolder, pbLoadingSound, pbLoadingVideos, rcHashtagVideos, tvHashTagName,
          tvVideoCount);
    }
    // Reached only by a break, with id holding the failed lookup's ID; getResourceName turns it
    // into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

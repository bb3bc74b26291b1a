/*
 * Holds references to the views of a screen built from a CoordinatorLayout with an AppBarLayout
 * and collapsing toolbar header, image and button controls, three text labels, three progress
 * widgets and a RecyclerView. inflate builds the tree from R.layout.activity_sound_videos and
 * passes the root to bind. bind resolves seventeen children by id, one after another, and wraps
 * the included toolbar in its own binding. The first lookup that returns null stops the chain, and
 * its id is named in the thrown NullPointerException. The private constructor is called only after
 * every lookup in bind has returned a non-null view.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.live.optube.R;

public final class ActivitySoundVideosBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. getRoot narrows the ViewBinding
   * return type to CoordinatorLayout, so callers need no cast to reach coordinator methods.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnAddToFav;

  @NonNull
  public final MaterialButton btnUseThisSound;

  @NonNull
  public final ConstraintLayout constraintHeaderLayout;

  @NonNull
  public final AppBarLayout htabAppbar;

  @NonNull
  public final CollapsingToolbarLayout htabCollapseToolbar;

  /**
   * Holds a nested binding for the included toolbar rather than the toolbar view itself. The
   * nested binding is built inside bind.
   */
  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivPlaySound;

  @NonNull
  public final ShapeableImageView ivSoundCover;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llHolder;

  @NonNull
  public final ProgressBar pbLoadingSound;

  @NonNull
  public final ProgressBar pbLoadingVideos;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView rcSoundVideos;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSoundName;

  @NonNull
  public final TextView tvVideoCount;

  /**
   * Stores the references as given. It is reachable only from bind, after each lookup has been
   * checked against null.
   */
  private ActivitySoundVideosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnAddToFav, @NonNull MaterialButton btnUseThisSound,
      @NonNull ConstraintLayout constraintHeaderLayout, @NonNull AppBarLayout htabAppbar,
      @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull LayoutToolbarBinding includeToolbar, @NonNull ImageView ivPlaySound,
      @NonNull ShapeableImageView ivSoundCover, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llHolder, @NonNull ProgressBar pbLoadingSound,
      @NonNull ProgressBar pbLoadingVideos, @NonNull LinearProgressIndicator progress,
      @NonNull RecyclerView rcSoundVideos, @NonNull TextView tvDuration,
      @NonNull TextView tvSoundName, @NonNull TextView tvVideoCount) {
    this.rootView = rootView;
    this.btnAddToFav = btnAddToFav;
    this.btnUseThisSound = btnUseThisSound;
    this.constraintHeaderLayout = constraintHeaderLayout;
    this.htabAppbar = htabAppbar;
    this.htabCollapseToolbar = htabCollapseToolbar;
    this.includeToolbar = includeToolbar;
    this.ivPlaySound = ivPlaySound;
    this.ivSoundCover = ivSoundCover;
    this.linearLayout = linearLayout;
    this.llHolder = llHolder;
    this.pbLoadingSound = pbLoadingSound;
    this.pbLoadingVideos = pbLoadingVideos;
    this.progress = progress;
    this.rcSoundVideos = rcSoundVideos;
    this.tvDuration = tvDuration;
    this.tvSoundName = tvSoundName;
    this.tvVideoCount = tvVideoCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false so it gets the parent's layout parameters
    // without being added. It is added only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sound_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so whichever check breaks leaves id naming the view
    // that was not found. For example, with sixteen of the seventeen views present and
    // tvVideoCount absent, the message names tvVideoCount.
    missingId: {
      id = R.id.btnAddToFav;
      ImageView btnAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToFav == null) {
        break missingId;
      }

      id = R.id.btnUseThisSound;
      MaterialButton btnUseThisSound = ViewBindings.findChildViewById(rootView, id);
      if (btnUseThisSound == null) {
        break missingId;
      }

      id = R.id.constraintHeaderLayout;
      ConstraintLayout constraintHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeaderLayout == null) {
        break missingId;
      }

      // These ids use underscore names such as htab_appbar, htab_collapse_toolbar and
      // include_toolbar, while the fields use camel case. Renaming an id in the layout means
      // changing the R.id reference here, not the field name.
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
      // The included toolbar is fetched as a generic View because only LayoutToolbarBinding.bind
      // below turns it into typed references.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Anything it throws therefore surfaces
      // ahead of the checks for ivPlaySound and every view after it.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      id = R.id.ivPlaySound;
      ImageView ivPlaySound = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySound == null) {
        break missingId;
      }

      id = R.id.ivSoundCover;
      ShapeableImageView ivSoundCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundCover == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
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

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcSoundVideos;
      RecyclerView rcSoundVideos = ViewBindings.findChildViewById(rootView, id);
      if (rcSoundVideos == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSoundName;
      TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout, matching getRoot's return
      // type. A different root type throws ClassCastException here, after all the lookups have
      // succeeded.
      return new ActivitySoundVideosBinding((CoordinatorLayout) rootView, btnAddToFav,
          btnUseThisSound, constraintHeaderLayout, htabAppbar, htabCollapseToolbar,
          binding_includeToolbar, ivPlaySound, ivSoundCover, linearLayout, llHolder, pbLoadingSound,
          pbLoadingVideos, progress, rcSoundVideos, tvDuration, tvSoundName, tvVideoCount);
    }
    // This line is reached only by a break. At that point id equals the R.id constant assigned
    // just before the failed lookup, and getResourceName turns it into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

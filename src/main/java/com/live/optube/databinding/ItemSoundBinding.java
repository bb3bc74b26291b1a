/*
 * Binds the item_sound layout to typed fields for a ConstraintLayout root and seven child views.
 * inflate builds the tree, optionally attaches it to a parent, and passes the root to bind. bind
 * takes the card container from the root itself, looks up the rest by id, and fails with a
 * NullPointerException naming the first missing id. The private constructor is reached only when
 * every lookup succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.live.optube.R;

public final class ItemSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to both, so changes through either
   * reference affect one view.
   */
  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final ImageView ivAddToFav;

  @NonNull
  public final MaterialButton ivPickSound;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ShapeableImageView ivSoundCover;

  @NonNull
  public final ProgressBar pbLoadingSound;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSoundName;

  /**
   * Receives the root twice, once as rootView and once as cardContainer, both from bind.
   */
  private ItemSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull ImageView ivAddToFav,
      @NonNull MaterialButton ivPickSound, @NonNull ImageView ivPlay,
      @NonNull ShapeableImageView ivSoundCover, @NonNull ProgressBar pbLoadingSound,
      @NonNull TextView tvDuration, @NonNull TextView tvSoundName) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivAddToFav = ivAddToFav;
    this.ivPickSound = ivPickSound;
    this.ivPlay = ivPlay;
    this.ivSoundCover = ivSoundCover;
    this.pbLoadingSound = pbLoadingSound;
    this.tvDuration = tvDuration;
    this.tvSoundName = tvSoundName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without LayoutParams; pass the list's
    // parent through the overload below when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the layout root, not the parent, is what bind receives;
    // attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, which findChildViewById would not match because it
      // searches only the children of rootView. Taking it from the cast needs no lookup, and a
      // root that is not a ConstraintLayout throws ClassCastException here before any id is
      // checked.
      ConstraintLayout cardContainer = (ConstraintLayout) rootView;

      // Each lookup assigns id before its null check, so the name in the error always matches the
      // view that was absent.
      id = R.id.ivAddToFav;
      ImageView ivAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToFav == null) {
        break missingId;
      }

      id = R.id.ivPickSound;
      MaterialButton ivPickSound = ViewBindings.findChildViewById(rootView, id);
      if (ivPickSound == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivSoundCover;
      ShapeableImageView ivSoundCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundCover == null) {
        break missingId;
      }

      id = R.id.pbLoadingSound;
      ProgressBar pbLoadingSound = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSound == null) {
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

      // rootView is cast a second time, so both the root and cardContainer arguments are the same
      // ConstraintLayout.
      return new ItemSoundBinding((ConstraintLayout) rootView, cardContainer, ivAddToFav,
          ivPickSound, ivPlay, ivSoundCover, pbLoadingSound, tvDuration, tvSoundName);
    }
    // For example, if only tvDuration is absent, the earlier lookups pass and the error names
    // tvDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

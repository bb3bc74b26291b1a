/*
 * Binds one inflated item_favorite_sound layout to nine typed fields: image views, a
 * MaterialButton, a ShapeableImageView, a ProgressBar and two TextViews. The inflate overloads
 * create the tree and pass its root to bind. Bind checks each required ID in order and builds the
 * binding only if all are found. The cardContainer field and getRoot return the same
 * ConstraintLayout object, so layout changes made through either affect the whole item.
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

public final class ItemFavoriteSoundBinding implements ViewBinding {
    /**
     * Same object as cardContainer, set from the one rootView argument in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child view: bind assigns it the root itself, so it is never looked up by ID.
     */
    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final MaterialButton ivPickSound;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivShowVideos;

    @NonNull
    public final ShapeableImageView ivSoundCover;

    @NonNull
    public final ProgressBar pbLoadingSound;

    @NonNull
    public final TextView tvSoundName;

    @NonNull
    public final TextView tvVideoCount;

    /**
     * Private, so instances come only from bind with every view checked for null.
     */
    private ItemFavoriteSoundBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardContainer,
            @NonNull ImageView ivDelete, @NonNull MaterialButton ivPickSound, @NonNull ImageView ivPlay,
            @NonNull ImageView ivShowVideos, @NonNull ShapeableImageView ivSoundCover,
            @NonNull ProgressBar pbLoadingSound, @NonNull TextView tvSoundName, @NonNull TextView tvVideoCount) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.ivDelete = ivDelete;
        this.ivPickSound = ivPickSound;
        this.ivPlay = ivPlay;
        this.ivShowVideos = ivShowVideos;
        this.ivSoundCover = ivSoundCover;
        this.pbLoadingSound = pbLoadingSound;
        this.tvSoundName = tvSoundName;
        this.tvVideoCount = tvVideoCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFavoriteSoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching. LayoutParams from the XML root are therefore not
        // applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavoriteSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps root as the new view, since an attaching inflate
        // returns the parent instead.
        View root = inflater.inflate(R.layout.item_favorite_sound, parent, false);
        // Asking to attach with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast runs before any lookup, so a root that is not a ConstraintLayout throws
     * ClassCastException even if every child exists.
     */
    @NonNull
    public static ItemFavoriteSoundBinding bind(@NonNull View rootView) {
        // The root layout itself serves as the card container.
        ConstraintLayout cardContainer = (ConstraintLayout) rootView;
        // Holds the ID of the lookup under way, so the throw below can name it.
        int id;
        // Leaves the block at the first missing view so its ID can be reported.
        missingId: {
            id = R.id.ivDelete;
            // A null here means no child has ivDelete, and the remaining seven lookups are
            // skipped.
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.ivPickSound;
            // ivPickSound is typed as MaterialButton, so the layout must declare that class or a
            // subclass under this ID.
            MaterialButton ivPickSound = ViewBindings.findChildViewById(rootView, id);
            if (ivPickSound == null) {
                break missingId;
            }
            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }
            id = R.id.ivShowVideos;
            ImageView ivShowVideos = ViewBindings.findChildViewById(rootView, id);
            if (ivShowVideos == null) {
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
            // Passes the root twice: once as rootView for getRoot and once as cardContainer.
            return new ItemFavoriteSoundBinding((ConstraintLayout) rootView, cardContainer, ivDelete, ivPickSound,
                    ivPlay, ivShowVideos, ivSoundCover, pbLoadingSound, tvSoundName, tvVideoCount);
        }
        // For a layout without pbLoadingSound, the first five lookups pass and the message ends
        // with id/pbLoadingSound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

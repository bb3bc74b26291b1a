/*
 * Holds typed references to the views of the item_top_gifters layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up six child ids in a fixed order and builds the object only when every one is found;
 * otherwise it throws a NullPointerException naming the first id it could not find. Callers reach
 * the views through the public final fields and the root through getRoot.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTopGiftersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final CircleImageView ivUserImage;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final TextView tvStars;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final View viewFirstSep;

    /**
     * Private, so instances come only from bind, which passes a view for every field after its
     * null checks.
     */
    private ItemTopGiftersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
            @NonNull CircleImageView ivUserImage, @NonNull LinearLayout linearLayout5, @NonNull TextView tvStars,
            @NonNull TextView tvUserName, @NonNull View viewFirstSep) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.ivUserImage = ivUserImage;
        this.linearLayout5 = linearLayout5;
        this.tvStars = tvStars;
        this.tvUserName = tvUserName;
        this.viewFirstSep = viewFirstSep;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopGiftersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTopGiftersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root rather than
        // the parent that bind would otherwise receive. The parent, when given, only supplies
        // layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.item_top_gifters, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with parent null this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTopGiftersBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order. If both tvStars and tvUserName were absent, the
            // exception would name tvStars, and tvUserName would never be searched.
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.ivUserImage;
            CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.tvStars;
            TextView tvStars = ViewBindings.findChildViewById(rootView, id);
            if (tvStars == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.viewFirstSep;
            View viewFirstSep = ViewBindings.findChildViewById(rootView, id);
            if (viewFirstSep == null) {
                break missingId;
            }

            // Reached only after all six lookups return views. The cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new ItemTopGiftersBinding((ConstraintLayout) rootView, imageView2, ivUserImage, linearLayout5,
                    tvStars, tvUserName, viewFirstSep);
        }
        // Turns the numeric id left by the break into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds one inflated item_favourite_hashtag layout to four typed fields, imageView9, ivDelete,
 * tvHahtagName and tvHashtagVideosCount. Inflate creates the tree and passes the root to bind.
 * Bind checks each ID in order and either returns a complete binding or throws naming the first ID
 * it could not find.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ItemFavouriteHashtagBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot as the item's top view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView tvHahtagName;

    @NonNull
    public final TextView tvHashtagVideosCount;

    /**
     * Private; bind is the sole caller and passes only non-null views.
     */
    private ItemFavouriteHashtagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView9,
            @NonNull ImageView ivDelete, @NonNull TextView tvHahtagName, @NonNull TextView tvHashtagVideosCount) {
        this.rootView = rootView;
        this.imageView9 = imageView9;
        this.ivDelete = ivDelete;
        this.tvHahtagName = tvHahtagName;
        this.tvHashtagVideosCount = tvHashtagVideosCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFavouriteHashtagBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams at
        // inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavouriteHashtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so root is the inflated view; attaching happens separately below.
        View root = inflater.inflate(R.layout.item_favourite_hashtag, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFavouriteHashtagBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so after a break it names the missing view.
        int id;
        // Leaves the block at the first missing view so its ID can be reported.
        missingId: {
            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }
            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.tvHahtagName;
            // The ID and field are both spelled tvHahtagName; a layout using any other spelling
            // fails this check.
            TextView tvHahtagName = ViewBindings.findChildViewById(rootView, id);
            if (tvHahtagName == null) {
                break missingId;
            }
            id = R.id.tvHashtagVideosCount;
            TextView tvHashtagVideosCount = ViewBindings.findChildViewById(rootView, id);
            if (tvHashtagVideosCount == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            return new ItemFavouriteHashtagBinding((ConstraintLayout) rootView, imageView9, ivDelete, tvHahtagName,
                    tvHashtagVideosCount);
        }
        // A layout lacking ivDelete fails on the second lookup, and the message names the resource
        // ending in id/ivDelete.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

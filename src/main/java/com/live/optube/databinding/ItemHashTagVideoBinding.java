/*
 * Gives typed access to a hashtag video item layout: a card view and a thumbnail image under a
 * LinearLayout root. inflate builds the layout and defers to bind, which requires both ids and
 * throws a NullPointerException naming whichever is missing first, with card_hashTagType checked
 * before ivHashtagThumb.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.live.optube.R;

public final class ItemHashTagVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView cardHashTagType;

    @NonNull
    public final ImageView ivHashtagThumb;

    private ItemHashTagVideoBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView cardHashTagType, @NonNull ImageView ivHashtagThumb) {
        this.rootView = rootView;
        this.cardHashTagType = cardHashTagType;
        this.ivHashtagThumb = ivHashtagThumb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHashTagVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHashTagVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hash_tag_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only descendants of rootView are searched, so calling this on a view that itself has the id
     * card_hashTagType does not find that view.
     */
    @NonNull
    public static ItemHashTagVideoBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.card_hashTagType;
            MaterialCardView cardHashTagType = ViewBindings.findChildViewById(rootView, id);
            if (cardHashTagType == null) {
                break missingId;
            }

            id = R.id.ivHashtagThumb;
            ImageView ivHashtagThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivHashtagThumb == null) {
                break missingId;
            }

            // Both lookups passed here; the LinearLayout cast is the one remaining precondition on
            // rootView.
            return new ItemHashTagVideoBinding((LinearLayout) rootView, cardHashTagType, ivHashtagThumb);
        }
        // Reached only through break, with id naming the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

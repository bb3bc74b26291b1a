/*
 * Binds a gift item layout: the inflate overloads inflate it and pass the root to bind, which
 * looks up three child views by id and wraps them with the root in an object whose fields never
 * change, or throws an error naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ItemGiftBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCoin;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final TextView tvGiftPrice;

    /**
     * Private, so only bind creates instances, after checking that all three views exist.
     */
    private ItemGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoin,
            @NonNull ImageView ivGift, @NonNull TextView tvGiftPrice) {
        this.rootView = rootView;
        this.ivCoin = ivCoin;
        this.ivGift = ivGift;
        this.tvGiftPrice = tvGiftPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed so the inflater returns the item root, not the parent; attaching is then
        // done below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGiftBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Checked in the order ivCoin, ivGift, tvGiftPrice; if ivGift and tvGiftPrice are both
            // absent, the message names ivGift.
            id = R.id.ivCoin;
            ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) {
                break missingId;
            }

            id = R.id.ivGift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.tvGiftPrice;
            TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftPrice == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException, even though
            // all lookups succeeded.
            return new ItemGiftBinding((LinearLayout) rootView, ivCoin, ivGift, tvGiftPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the join_reuests_bottom_sheet layout, a ConstraintLayout root holding a close icon, two
 * progress bars, the rcRequests RecyclerView, two text views and view8. Inflating goes through the
 * three-argument inflate, which always ends in bind. bind resolves the seven children one by one
 * and stops at the first one missing, throwing a NullPointerException with that id's resource
 * name. A successful bind yields an object whose fields are all non-null and never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class JoinReuestsBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ProgressBar pbLoadMoreItems;

    @NonNull
    public final ProgressBar pbLoadingRequests;

    @NonNull
    public final RecyclerView rcRequests;

    @NonNull
    public final TextView tvCountCount;

    @NonNull
    public final TextView tvNoRequests;

    @NonNull
    public final View view8;

    /**
     * Private, so only bind can construct this, after every argument has passed its null check.
     */
    private JoinReuestsBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull ProgressBar pbLoadMoreItems, @NonNull ProgressBar pbLoadingRequests,
            @NonNull RecyclerView rcRequests, @NonNull TextView tvCountCount, @NonNull TextView tvNoRequests,
            @NonNull View view8) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.pbLoadMoreItems = pbLoadMoreItems;
        this.pbLoadingRequests = pbLoadingRequests;
        this.rcRequests = rcRequests;
        this.tvCountCount = tvCountCount;
        this.tvNoRequests = tvNoRequests;
        this.view8 = view8;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JoinReuestsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the layout root's own layout params are not applied and the view is
        // left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JoinReuestsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that the inflater returns the sheet's root, not the
        // parent; bind depends on receiving that root.
        View root = inflater.inflate(R.layout.join_reuests_bottom_sheet, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JoinReuestsBottomSheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order decides the reported id. If pbLoadMoreItems and rcRequests were both absent,
            // the message would name pbLoadMoreItems, since it is checked third to last before
            // rcRequests.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.pbLoadMoreItems;
            ProgressBar pbLoadMoreItems = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadMoreItems == null) {
                break missingId;
            }

            id = R.id.pbLoadingRequests;
            ProgressBar pbLoadingRequests = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingRequests == null) {
                break missingId;
            }

            id = R.id.rcRequests;
            RecyclerView rcRequests = ViewBindings.findChildViewById(rootView, id);
            if (rcRequests == null) {
                break missingId;
            }

            id = R.id.tvCountCount;
            TextView tvCountCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCountCount == null) {
                break missingId;
            }

            id = R.id.tvNoRequests;
            TextView tvNoRequests = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRequests == null) {
                break missingId;
            }

            id = R.id.view8;
            View view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            // The root is cast only after all seven children are found. A root of another type
            // throws ClassCastException instead of the missing-view exception.
            return new JoinReuestsBottomSheetBinding((ConstraintLayout) rootView, ivClose, pbLoadMoreItems,
                    pbLoadingRequests, rcRequests, tvCountCount, tvNoRequests, view8);
        }
        // id still holds the failing lookup's value; getResourceName turns it into a readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

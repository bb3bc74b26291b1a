/*
 * Binds one inflated item_discovery_hash_tag layout to five typed fields: an AppCompatImageView, a
 * nested RecyclerView and three TextViews. Both inflate overloads build the tree and delegate to
 * bind. Bind checks the IDs in a fixed order and constructs the binding only when all are present.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ItemDiscoveryHashTagBinding implements ViewBinding {
    /**
     * Private root, reached through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final RecyclerView rcHashtagsHolder;

    @NonNull
    public final TextView tvHashTagName;

    @NonNull
    public final TextView tvHashtagTrending;

    @NonNull
    public final TextView tvHashtagsCount;

    /**
     * Only bind calls this, after confirming every view is non-null.
     */
    private ItemDiscoveryHashTagBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView,
            @NonNull RecyclerView rcHashtagsHolder, @NonNull TextView tvHashTagName,
            @NonNull TextView tvHashtagTrending, @NonNull TextView tvHashtagsCount) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.rcHashtagsHolder = rcHashtagsHolder;
        this.tvHashTagName = tvHashTagName;
        this.tvHashtagTrending = tvHashtagTrending;
        this.tvHashtagsCount = tvHashtagsCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemDiscoveryHashTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no LayoutParams come from the XML root attributes at inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDiscoveryHashTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated view and not the parent. The
        // parent, if any, is used only to create LayoutParams.
        View root = inflater.inflate(R.layout.item_discovery_hash_tag, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiscoveryHashTagBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's ID for the error message after a break.
        int id;
        // Leaves the block at the first missing view so its ID can be reported.
        missingId: {
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.rc_hashtags_holder;
            // rcHashtagsHolder is a RecyclerView inside this item. Finding it here only confirms
            // it exists, and any adapter or layout manager must be set by the caller.
            RecyclerView rcHashtagsHolder = ViewBindings.findChildViewById(rootView, id);
            if (rcHashtagsHolder == null) {
                break missingId;
            }
            // Lookups use underscore IDs such as tv_hash_tag_name, while the fields use camel
            // case.
            id = R.id.tv_hash_tag_name;
            TextView tvHashTagName = ViewBindings.findChildViewById(rootView, id);
            if (tvHashTagName == null) {
                break missingId;
            }
            id = R.id.tv_hashtag_trending;
            TextView tvHashtagTrending = ViewBindings.findChildViewById(rootView, id);
            if (tvHashtagTrending == null) {
                break missingId;
            }
            id = R.id.tv_hashtags_count;
            TextView tvHashtagsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvHashtagsCount == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ItemDiscoveryHashTagBinding((ConstraintLayout) rootView, imageView, rcHashtagsHolder,
                    tvHashTagName, tvHashtagTrending, tvHashtagsCount);
        }
        // If imageView and tv_hashtags_count are both absent, only imageView is named, because it
        // is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

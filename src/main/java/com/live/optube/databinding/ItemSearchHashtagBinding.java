/*
 * Holds the inflated item_search_hashtag layout, rooted in a ConstraintLayout, with a required
 * AppCompatImageView and two required TextViews. bind checks them in a fixed order and uses
 * idIndex to name the first missing child in its exception. An instance exists only when all three
 * are present. Both inflate overloads inflate detached, optionally attach, and finish in bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * A view binding class for the layout file `item_search_hashtag.xml`.
 */
public final class ItemSearchHashtagBinding implements ViewBinding {

    /**
     * Returned by getRoot; the three public fields are its descendants.
     */
    private final ConstraintLayout rootView;
    /**
     * Typed and cast as AppCompatImageView, so the child with this ID must be of that class.
     * Otherwise bind throws ClassCastException instead of the missing-view exception.
     */
    public final AppCompatImageView frameLayout2;
    public final TextView tvHashtagName;
    public final TextView tvVideoCount;

    private ItemSearchHashtagBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView frameLayout2, @NonNull TextView tvHashtagName,
                                     @NonNull TextView tvVideoCount) {
        this.rootView = rootView;
        this.frameLayout2 = frameLayout2;
        this.tvHashtagName = tvHashtagName;
        this.tvVideoCount = tvVideoCount;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemSearchHashtagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and no attaching, so the caller receives a detached root without parent
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemSearchHashtagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the parent's layout params without attaching. The addView below
        // attaches and needs a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_search_hashtag, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemSearchHashtagBinding bind(@NonNull View view) {
        // idIndex is updated before each lookup. If frameLayout2 is found but tvHashtagName is
        // missing, idIndex is R.id.tvHashtagName when the exception is built.
        int idIndex = R.id.frameLayout2;
        final int id = R.id.frameLayout2;
        // findChildViewById looks below view only and returns null if no child carries the ID,
        // which ends the nested checks.
        AppCompatImageView frameLayout2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (frameLayout2 != null) {
            idIndex = R.id.tvHashtagName;
            TextView tvHashtagName = (TextView) ViewBindings.findChildViewById(view, idIndex);
            if (tvHashtagName != null) {
                idIndex = R.id.tvVideoCount;
                TextView tvVideoCount = (TextView) ViewBindings.findChildViewById(view, idIndex);
                if (tvVideoCount != null) {
                    // Reached only when all three children were found. The root cast throws
                    // ClassCastException unless view is a ConstraintLayout.
                    return new ItemSearchHashtagBinding((ConstraintLayout) view, frameLayout2, tvHashtagName,
                            tvVideoCount);
                }
            }
        }
        // Only reached after a failed lookup. getResourceName converts idIndex into the full name
        // placed in the message.
        String name = view.getResources().getResourceName(idIndex);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}

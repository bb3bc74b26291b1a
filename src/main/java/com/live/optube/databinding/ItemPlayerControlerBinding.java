/*
 * Holds the inflated item_player_controler layout, rooted in a FrameLayout, together with the
 * required ImageView whose resource ID is exo_play. Both inflate overloads inflate detached,
 * optionally add the view to the parent, and then call bind. bind returns an instance only when
 * that ImageView exists, so exoPlay is never null on a returned binding.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * A view binding class for the layout file `item_player_controler.xml`.
 */
public final class ItemPlayerControlerBinding implements ViewBinding {

    /**
     * Returned by getRoot as the view a caller places on screen.
     */
    private final FrameLayout rootView;
    /**
     * Bound from R.id.exo_play; the Java field name differs from the resource ID.
     */
    public final ImageView exoPlay;

    private ItemPlayerControlerBinding(@NonNull FrameLayout rootView, @NonNull ImageView exoPlay) {
        this.rootView = rootView;
        this.exoPlay = exoPlay;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPlayerControlerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and no attaching, so the returned root has no parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPlayerControlerBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the parent's layout params without attaching. The addView below
        // attaches instead and needs parent to be non-null whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_player_controler, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPlayerControlerBinding bind(@NonNull View view) {
        final int id = R.id.exo_play;
        // Searches the children of view only and yields null when exo_play is absent.
        ImageView exoPlay = (ImageView) ViewBindings.findChildViewById(view, id);
        if (exoPlay == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        // Casting to FrameLayout throws ClassCastException if view is the root of some other
        // layout.
        return new ItemPlayerControlerBinding((FrameLayout) view, exoPlay);
    }
}

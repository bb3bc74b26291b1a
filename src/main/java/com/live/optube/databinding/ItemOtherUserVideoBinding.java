/*
 * Holds the inflated item_other_user_video layout, whose root is a CardView, together with its
 * single required child ImageView, so callers use a field instead of repeated lookups. Both
 * inflate overloads finish in bind. bind finds the child, fails fast if it is absent and only then
 * builds the instance, so every instance holds a non-null imageView7.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * A view binding class for the layout file `item_other_user_video.xml`.
 */
public final class ItemOtherUserVideoBinding implements ViewBinding {

    /**
     * Private, and reached only through getRoot, so callers add or return the whole card rather
     * than one of its children.
     */
    private final CardView rootView;
    public final ImageView imageView7;

    /**
     * Private, so the only way to get an instance is through bind, after its null check has
     * passed.
     */
    private ItemOtherUserVideoBinding(@NonNull CardView rootView, @NonNull ImageView imageView7) {
        this.rootView = rootView;
        this.imageView7 = imageView7;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemOtherUserVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and no attaching, the view gets no layout params from a parent, so
        // the caller must add it somewhere with suitable params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemOtherUserVideoBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false still lets parent supply layout params for the root.
        // Attaching is then done separately by addView, so parent must be non-null whenever
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_other_user_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemOtherUserVideoBinding bind(@NonNull View view) {
        final int id = R.id.imageView7;
        // findChildViewById searches the children below view, not view itself, and returns null
        // when no child has this ID.
        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView7 == null) {
            // getResourceName gives the full resource name of the missing ID, so the message says
            // which child the layout lacks.
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        // The cast throws ClassCastException unless view is a CardView, so bind only accepts the
        // root of this layout.
        return new ItemOtherUserVideoBinding((CardView) view, imageView7);
    }
}

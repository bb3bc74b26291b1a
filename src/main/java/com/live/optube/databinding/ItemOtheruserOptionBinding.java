/*
 * Holds the inflated item_otheruser_option layout, rooted in a ConstraintLayout, together with its
 * one required TextView. Both inflate overloads inflate without attaching, optionally add the view
 * to the parent, and then call bind. bind looks up the TextView, throws if it is missing and
 * otherwise builds the instance, so tvOptionTitle is never null on a returned binding.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * A view binding class for the layout file `item_otheruser_option.xml`.
 */
public final class ItemOtheruserOptionBinding implements ViewBinding {

    /**
     * Returned by getRoot. This is the view a caller attaches or displays, while tvOptionTitle
     * sits inside it.
     */
    private final ConstraintLayout rootView;
    public final TextView tvOptionTitle;

    private ItemOtheruserOptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvOptionTitle) {
        this.rootView = rootView;
        this.tvOptionTitle = tvOptionTitle;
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
    public static ItemOtheruserOptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false, so the root is created detached
        // and without parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemOtheruserOptionBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is given. This keeps the parent's
        // layout params and leaves attaching to the explicit addView below, which needs a non-null
        // parent.
        View view = layoutInflater.inflate(R.layout.item_otheruser_option, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemOtheruserOptionBinding bind(@NonNull View view) {
        final int id = R.id.tvOptionTitle;
        // Only children of view are searched. A root that itself carried this ID would not match.
        TextView tvOptionTitle = (TextView) ViewBindings.findChildViewById(view, id);
        // A missing child is reported at bind time with its resource name, instead of surfacing
        // later as a null field.
        if (tvOptionTitle == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        // Casting to ConstraintLayout fails with ClassCastException if view is not the root of
        // this layout.
        return new ItemOtheruserOptionBinding((ConstraintLayout) view, tvOptionTitle);
    }
}

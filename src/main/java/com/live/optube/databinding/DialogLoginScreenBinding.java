/*
 * Holds typed references to the root LinearLayout of dialog_login_screen, its imageView5 and its
 * loginContianer frame. Either inflate overload inflates the layout, optionally attaches it, then
 * hands it to bind. bind resolves each child by ID in a fixed order and throws on the first one
 * missing. All fields are final and set once in the private constructor, so a binding never
 * changes which views it points to.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class DialogLoginScreenBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final FrameLayout loginContianer;

    private DialogLoginScreenBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView imageView5,
                                     @NonNull FrameLayout loginContianer) {
        this.rootView = rootView;
        this.imageView5 = imageView5;
        this.loginContianer = loginContianer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.dialog_login_screen, parent, false);
        // Passing parent to inflate with a false attach flag lets the inflater build layout params
        // for the root without adding it; the explicit addView then does the attach and needs a
        // non-null parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static DialogLoginScreenBinding bind(@NonNull View rootView) {
        // The single id variable is reassigned before each lookup, so the exception message names
        // the ID whose lookup just failed.
        int id;

        // Bind ImageView
        id = R.id.imageView5;
        ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
        if (imageView5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Bind FrameLayout (loginContianer)
        id = R.id.loginContianer;
        FrameLayout loginContianer = ViewBindings.findChildViewById(rootView, id);
        if (loginContianer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Return the binding object
        return new DialogLoginScreenBinding((LinearLayout) rootView, imageView5, loginContianer);
    }
}

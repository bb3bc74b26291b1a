package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * Binds R.layout.dialog_progress. The root must be a RelativeLayout containing a ProgressBar with
 * id lavLoader.
 */
public final class DialogProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar lavLoader;

    private DialogProgressBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ProgressBar lavLoader) {
        this.rootView = rootView;
        this.lavLoader = lavLoader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root is detached and its root layout_*
        // attributes are ignored.
        return DialogProgressBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate the layout using the provided inflater
        View view = inflater.inflate(R.layout.dialog_progress, parent, false);

        // If attachToParent is true, add the inflated view to the parent view
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(view);
        }

        // Return the binding object
        return DialogProgressBinding.bind(view);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        // Find the ProgressBar by its ID
        ProgressBar lavLoader = ViewBindings.findChildViewById(rootView, R.id.lavLoader);

        // If the ProgressBar is not found, throw an exception
        if (lavLoader == null) {
            // getResourceName gives the "package:type/entry" form of the id, so the failure names
            // the missing view.
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.lavLoader));
        }

        // Return the binding object
        return new DialogProgressBinding((RelativeLayout) rootView, lavLoader);
    }

}

/*
 * Binds a home item layout: a ConstraintLayout root with a frame container, a user image and three
 * text views. Both inflate overloads inflate the layout without attaching inside the inflater,
 * optionally add it to the parent, and call bind. bind checks the five ids in declaration order.
 * It either returns a binding whose final fields reference those views or throws on the first
 * missing one.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ItemHomeLiveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameFireContainer;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvViewerCount;

    /**
     * Three parameters are TextViews, so the argument order at the call in bind is what keeps
     * textView5, tvUserName and tvViewerCount on the right views.
     */
    private ItemHomeLiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameFireContainer, @NonNull ImageView ivUserImage,
            @NonNull TextView textView5, @NonNull TextView tvUserName,
            @NonNull TextView tvViewerCount) {
        this.rootView = rootView;
        this.frameFireContainer = frameFireContainer;
        this.ivUserImage = ivUserImage;
        this.textView5 = textView5;
        this.tvUserName = tvUserName;
        this.tvViewerCount = tvViewerCount;
    }

    /**
     * Returns the root bind received; every field holds a view below it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root even when attaching; with
        // attachToParent true and a null parent, addView below throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_home_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeLiveBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            // For example, if only tvViewerCount is missing, the four lookups before it succeed
            // and the error then names tvViewerCount.
            id = R.id.frameFireContainer;
            FrameLayout frameFireContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameFireContainer == null) {
                break missingId;
            }

            id = R.id.ivUserImage;
            ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvViewerCount;
            TextView tvViewerCount = ViewBindings.findChildViewById(rootView, id);
            if (tvViewerCount == null) {
                break missingId;
            }

            // Each local is non-null here; the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new ItemHomeLiveBinding((ConstraintLayout) rootView, frameFireContainer, ivUserImage,
                    textView5, tvUserName, tvViewerCount);
        }
        // getResources comes from the root view, so the name resolves through the resources of the
        // root's context.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

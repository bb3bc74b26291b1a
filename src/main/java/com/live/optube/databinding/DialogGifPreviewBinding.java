/*
 * Wraps the inflated dialog_gif_preview layout so that callers get its root RelativeLayout and its
 * ivImage view as typed fields instead of calling findViewById. Both inflate overloads funnel into
 * bind, which looks up ivImage, stops if it is absent, and builds the immutable holder through the
 * private constructor.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class DialogGifPreviewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivImage;

    private DialogGifPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGifPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGifPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate the view
        View view = inflater.inflate(R.layout.dialog_gif_preview, parent, false);

        // Only add to parent if attachToParent is true
        if (attachToParent) {
            // The inflater was given parent only to compute layout params, with the attach flag
            // false, so attaching happens here instead; parent must be non-null when
            // attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static DialogGifPreviewBinding bind(@NonNull View rootView) {
        // Find the ImageView in the layout
        ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
        // A missing ivImage stops binding here; getResourceName turns the int ID into its
        // package:type/entry name for the message.
        if (ivImage == null) {
            // If the id 'ivImage' is not found, throw NullPointerException
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivImage));
        }

        // Return the bound ViewBinding object
        return new DialogGifPreviewBinding((RelativeLayout) rootView, ivImage);
    }
}

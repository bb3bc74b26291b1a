/*
 * Wraps the item_video_home_tag layout, whose root is a single TextView that also serves as
 * hashTagTitle, so binding needs no child lookups.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.live.optube.R;

public final class ItemVideoHomeTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView hashTagTitle;

    private ItemVideoHomeTagBinding(@NonNull TextView rootView, @NonNull TextView hashTagTitle) {
        this.rootView = rootView;
        this.hashTagTitle = hashTagTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoHomeTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoHomeTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_home_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoHomeTagBinding bind(@NonNull View rootView) {
        // The casts below let null through, so without this check a null root would be stored in
        // both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // getRoot and hashTagTitle both return this same view. A root that is not a TextView fails
        // here with ClassCastException.
        TextView rootview = (TextView) rootView;
        return new ItemVideoHomeTagBinding((TextView) rootView, rootview);
    }
}

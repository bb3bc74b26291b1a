/*
 * Binds the layout_toolbar layout: a CoordinatorLayout root, also exposed as toolbarContainer,
 * containing back and option icons, a MaterialTextView title and a MaterialToolbar. inflate
 * produces the tree and passes its root to bind. bind finds the four children by id, reuses the
 * root for toolbarContainer, and either returns the binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class LayoutToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivOption;

    @NonNull
    public final CoordinatorLayout toolbarContainer;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * rootView and toolbarContainer always receive the same object from bind; only bind calls this
     * constructor.
     */
    private LayoutToolbarBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivOption,
            @NonNull CoordinatorLayout toolbarContainer, @NonNull MaterialTextView toolbarTitle,
            @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivOption = ivOption;
        this.toolbarContainer = toolbarContainer;
        this.toolbarTitle = toolbarTitle;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind gets the toolbar's root view; the parent only lends layout
        // params.
        View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // If ivOption and topAppBar were both absent, the message would name ivOption, the
            // first failing check.
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivOption;
            AppCompatImageView ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }

            // The root stands in for toolbarContainer without any lookup. A non-CoordinatorLayout
            // root fails here with ClassCastException, before toolbarTitle and topAppBar are
            // searched.
            CoordinatorLayout toolbarContainer = (CoordinatorLayout) rootView;

            id = R.id.toolbarTitle;
            MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) {
                break missingId;
            }

            return new LayoutToolbarBinding((CoordinatorLayout) rootView, ivBack, ivOption, toolbarContainer,
                    toolbarTitle, topAppBar);
        }
        // Maps the numeric id of the failed lookup to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

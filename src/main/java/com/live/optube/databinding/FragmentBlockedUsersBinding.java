/*
 * Binds fragment_blocked_users, a ConstraintLayout root holding an AppCompatImageView, a
 * LinearLayoutCompat, a ProgressBar, a RecyclerView, a MaterialTextView and an included toolbar.
 * bind looks up each child by ID in declaration order and throws on the first one absent. The
 * toolbar is handled differently: its view is found first and then wrapped by
 * LayoutToolbarBinding.bind, so that field holds a nested binding rather than a plain view. Both
 * inflate overloads end in bind.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class FragmentBlockedUsersBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivEmptyViewIcon;
    @NonNull
    public final LinearLayoutCompat llEmptyView;
    @NonNull
    public final ProgressBar pbLoadingPeople;
    @NonNull
    public final RecyclerView rcPeople;
    /**
     * Unlike the other fields, this is a binding object for the included layout, so views inside
     * the toolbar are reached through this object's own fields.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;
    @NonNull
    public final MaterialTextView tvEmptyViewTitle;

    private FragmentBlockedUsersBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivEmptyViewIcon,
            @NonNull LinearLayoutCompat llEmptyView,
            @NonNull ProgressBar pbLoadingPeople,
            @NonNull RecyclerView rcPeople,
            @NonNull LayoutToolbarBinding toolbar,
            @NonNull MaterialTextView tvEmptyViewTitle) {
        this.rootView = rootView;
        this.ivEmptyViewIcon = ivEmptyViewIcon;
        this.llEmptyView = llEmptyView;
        this.pbLoadingPeople = pbLoadingPeople;
        this.rcPeople = rcPeople;
        this.toolbar = toolbar;
        this.tvEmptyViewTitle = tvEmptyViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_blocked_users, parent, false);
        // The layout is attached by hand after inflating with attachToRoot false, so the inflated
        // root rather than parent reaches bind; parent must be non-null if attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentBlockedUsersBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.ivEmptyViewIcon;
        AppCompatImageView ivEmptyViewIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivEmptyViewIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.llEmptyView;
        LinearLayoutCompat llEmptyView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
        if (llEmptyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.pbLoadingPeople;
        ProgressBar pbLoadingPeople = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (pbLoadingPeople == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rcPeople;
        RecyclerView rcPeople = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rcPeople == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The include is located by its ID as a plain View first, so a missing include reports the
        // name of R.id.toolbar before LayoutToolbarBinding is involved.
        id = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The nested binding is built before tvEmptyViewTitle is checked, so that view is only
        // verified once the toolbar binding has been created.
        LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(toolbarView);

        id = R.id.tvEmptyViewTitle;
        MaterialTextView tvEmptyViewTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyViewTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout root to be a ConstraintLayout; all six children have been
        // verified by this point.
        return new FragmentBlockedUsersBinding((ConstraintLayout) rootView, ivEmptyViewIcon, llEmptyView,
                pbLoadingPeople, rcPeople, toolbar, tvEmptyViewTitle);
    }
}

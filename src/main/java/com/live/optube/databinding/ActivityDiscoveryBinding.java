/*
 * Binds the discovery layout and holds its TabLayout, ViewPager, two image views and top
 * LinearLayoutCompat as typed final references. inflate builds R.layout.activity_discovery and
 * passes the root to bind. bind checks five child IDs in order and constructs the holder only when
 * all are present. Otherwise it throws, naming the first missing ID.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.optube.R;

public final class ActivityDiscoveryBinding implements ViewBinding {
    public final TabLayout discoveryTabLayout;
    public final ViewPager discoveryViewPager;
    public final AppCompatImageView ivBack;
    public final ImageView ivBarCode;
    private final ConstraintLayout rootView;
    /**
     * Found under R.id.top_bar; the field name is the camel-case form of that snake-case ID.
     */
    public final LinearLayoutCompat topBar;

    private ActivityDiscoveryBinding(ConstraintLayout rootView, TabLayout discoveryTabLayout, ViewPager discoveryViewPager, AppCompatImageView ivBack, ImageView ivBarCode, LinearLayoutCompat topBar) {
        this.rootView = rootView;
        this.discoveryTabLayout = discoveryTabLayout;
        this.discoveryViewPager = discoveryViewPager;
        this.ivBack = ivBack;
        this.ivBarCode = ivBarCode;
        this.topBar = topBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDiscoveryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    public static ActivityDiscoveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_discovery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root whether or not it was attached, so both inflate paths
        // end in the same lookups.
        return bind(root);
    }

    public static ActivityDiscoveryBinding bind(View rootView) {
        // Lookup order is discoveryTabLayout, discoveryViewPager, ivBack, ivBarCode, then top_bar;
        // id is updated before each, so the error reports the first one absent.
        int id = R.id.discoveryTabLayout;
        TabLayout discoveryTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.discoveryTabLayout);
        if (discoveryTabLayout != null) {
            id = R.id.discoveryViewPager;
            ViewPager discoveryViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.discoveryViewPager);
            if (discoveryViewPager != null) {
                id = R.id.ivBack;
                AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivBack);
                if (ivBack != null) {
                    id = R.id.ivBarCode;
                    ImageView ivBarCode = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBarCode);
                    if (ivBarCode != null) {
                        id = R.id.top_bar;
                        LinearLayoutCompat topBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.top_bar);
                        if (topBar != null) {
                            // The cast assumes the layout's top element is a ConstraintLayout, and
                            // every argument is non-null at this point.
                            return new ActivityDiscoveryBinding((ConstraintLayout) rootView, discoveryTabLayout, discoveryViewPager, ivBack, ivBarCode, topBar);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, while id still holds that lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

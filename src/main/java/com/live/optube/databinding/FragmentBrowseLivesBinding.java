/*
 * Binds fragment_browse_lives, exposing a ConstraintLayout root with a MaterialButton, a
 * LinearLayout, a ProgressBar and a ViewPager2 as final fields. The inflate overloads inflate the
 * layout, optionally attach it, and pass it to bind. bind checks the four children in order,
 * throws a NullPointerException naming the first missing ID, and only then builds the binding
 * through the private constructor.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

// Binding class for FragmentBrowseLives layout
public final class FragmentBrowseLivesBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btGoLive;

    @NonNull
    public final LinearLayout llEmptyView;

    @NonNull
    public final ProgressBar loadingVideosProgress;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentBrowseLivesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btGoLive,
            @NonNull LinearLayout llEmptyView,
            @NonNull ProgressBar loadingVideosProgress,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btGoLive = btGoLive;
        this.llEmptyView = llEmptyView;
        this.loadingVideosProgress = loadingVideosProgress;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Static inflate method
    @NonNull
    public static FragmentBrowseLivesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not generated here; the view gets
        // params when it is later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrowseLivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_browse_lives, parent, false);
        // The inflater was told not to attach so that it returns the inflated root; adding it here
        // instead requires parent to be non-null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // Bind method to bind the views to the binding object
    @NonNull
    public static FragmentBrowseLivesBinding bind(@NonNull View rootView) {
        // Reused for every lookup, so the exception message names the ID of the view that was not
        // found.
        int id;

        // btGoLive (MaterialButton)
        id = R.id.btGoLive;
        // findChildViewById searches the views under rootView, so a view with this ID elsewhere on
        // screen is not found; it must be inside this layout's hierarchy.
        MaterialButton btGoLive = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btGoLive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // llEmptyView (LinearLayout)
        id = R.id.llEmptyView;
        LinearLayout llEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (llEmptyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // loadingVideosProgress (ProgressBar)
        id = R.id.loadingVideosProgress;
        ProgressBar loadingVideosProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (loadingVideosProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // viewPager (ViewPager2)
        id = R.id.view_pager;
        // The field is viewPager while the layout ID is view_pager; the lookup has to use the XML
        // name, so renaming the ID in the layout means changing this line.
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Return the bound FragmentBrowseLivesBinding object
        return new FragmentBrowseLivesBinding(
                (ConstraintLayout) rootView,
                btGoLive,
                llEmptyView,
                loadingVideosProgress,
                viewPager
        );
    }
}

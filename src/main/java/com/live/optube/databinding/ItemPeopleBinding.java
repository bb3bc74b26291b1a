/*
 * Holds the inflated item_people layout, rooted in a ConstraintLayout, with three required
 * children: a MaterialButton, a CircleImageView and a TextView. bind looks them up one after
 * another and stops at the first that is missing, so the exception names that view. An instance is
 * created only when all three are found. Both inflate overloads reach bind after inflating.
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

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout file `item_people.xml`.
 */
public final class ItemPeopleBinding implements ViewBinding {

    /**
     * Exposed through getRoot; the three public fields all live somewhere below this view.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton btnFollow;
    public final CircleImageView ivUserImage;
    public final TextView tvName;

    private ItemPeopleBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnFollow,
                              @NonNull CircleImageView ivUserImage, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnFollow = btnFollow;
        this.ivUserImage = ivUserImage;
        this.tvName = tvName;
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
    public static ItemPeopleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Produces a detached view with no parent layout params, which the caller attaches later.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPeopleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the parent only supplies layout params. Attaching happens
        // in the following addView, which requires a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_people, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPeopleBinding bind(@NonNull View view) {
        // idIndex always holds the ID being looked up, so after a failed lookup it names the first
        // missing view. For example, if btnFollow and ivUserImage are found but tvName is not,
        // idIndex ends as R.id.tvName.
        int idIndex = R.id.btnFollow;
        final int id = R.id.btnFollow;
        // Each lookup runs only if the previous one succeeded, so the order btnFollow,
        // ivUserImage, tvName decides which missing view is reported when several are absent.
        MaterialButton btnFollow = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (btnFollow != null) {
            idIndex = R.id.ivUserImage;
            CircleImageView ivUserImage = (CircleImageView) ViewBindings.findChildViewById(view, idIndex);
            if (ivUserImage != null) {
                idIndex = R.id.tvName;
                TextView tvName = (TextView) ViewBindings.findChildViewById(view, idIndex);
                if (tvName != null) {
                    // Reached only when all three children were found. The root cast throws
                    // ClassCastException unless view is a ConstraintLayout.
                    return new ItemPeopleBinding((ConstraintLayout) view, btnFollow, ivUserImage, tvName);
                }
            }
        }
        // Only reached after a failed lookup. The message carries the full resource name for
        // idIndex.
        String name = view.getResources().getResourceName(idIndex);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}

/*
 * Holds the inflated item_post_liker layout, rooted in a ConstraintLayout, with a required
 * MaterialButton, CircleImageView and TextView. Its bind checks the three children in order and
 * throws on the first one missing. That leaves each returned binding with all fields non-null.
 * Both inflate overloads route through bind after inflating.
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
 * A view binding class for the layout file `item_post_liker.xml`.
 */
public final class ItemPostLikerBinding implements ViewBinding {

    /**
     * Returned by getRoot; btnFollow, ivUserImage and tvName all live beneath it.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton btnFollow;
    public final CircleImageView ivUserImage;
    public final TextView tvName;

    private ItemPostLikerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnFollow,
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
    public static ItemPostLikerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the view starts detached and without
        // parent layout params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPostLikerBinding inflate(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attaching is left to addView below,
        // which needs a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_post_liker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPostLikerBinding bind(@NonNull View view) {
        // idIndex tracks the ID being looked up. If btnFollow is found but ivUserImage is not,
        // idIndex is R.id.ivUserImage when the throw is reached.
        int idIndex = R.id.btnFollow;
        final int id = R.id.btnFollow;
        // findChildViewById looks only below view and returns null when the ID is absent, which
        // ends the nested checks.
        MaterialButton btnFollow = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (btnFollow != null) {
            idIndex = R.id.ivUserImage;
            CircleImageView ivUserImage = (CircleImageView) ViewBindings.findChildViewById(view, idIndex);
            if (ivUserImage != null) {
                idIndex = R.id.tvName;
                TextView tvName = (TextView) ViewBindings.findChildViewById(view, idIndex);
                if (tvName != null) {
                    // Runs only after all three lookups succeed. The root cast throws
                    // ClassCastException unless view is a ConstraintLayout.
                    return new ItemPostLikerBinding((ConstraintLayout) view, btnFollow, ivUserImage, tvName);
                }
            }
        }
        // Reached only on a failed lookup. The message includes the full resource name of the
        // first missing child.
        String name = view.getResources().getResourceName(idIndex);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}

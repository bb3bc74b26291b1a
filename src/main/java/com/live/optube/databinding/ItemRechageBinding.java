/*
 * Holds the inflated item_rechage layout, rooted in a LinearLayout, with three required children:
 * a MaterialButton, an ImageView and a TextView. bind looks them up in order and throws on the
 * first missing one. A returned binding therefore always has non-null btnCharge, icon and
 * tvCoinCount. Both inflate overloads reach bind after inflating.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

/**
 * A view binding class for the layout file `item_rechage.xml`.
 */
public final class ItemRechageBinding implements ViewBinding {

    /**
     * Returned by getRoot, and the parent of every public field.
     */
    private final LinearLayout rootView;
    public final MaterialButton btnCharge;
    public final ImageView icon;
    public final TextView tvCoinCount;

    private ItemRechageBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCharge,
                               @NonNull ImageView icon, @NonNull TextView tvCoinCount) {
        this.rootView = rootView;
        this.btnCharge = btnCharge;
        this.icon = icon;
        this.tvCoinCount = tvCoinCount;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemRechageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, leaving the root detached and without parent
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemRechageBinding inflate(@NonNull LayoutInflater layoutInflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params. Attaching happens
        // through addView below, which needs a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_rechage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemRechageBinding bind(@NonNull View view) {
        // idIndex follows the lookup in progress. If btnCharge and icon are found but tvCoinCount
        // is not, idIndex is R.id.tvCoinCount at the throw.
        int idIndex = R.id.btnCharge;
        final int id = R.id.btnCharge;
        // Searches only the children of view. A null result skips every later lookup.
        MaterialButton btnCharge = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (btnCharge != null) {
            idIndex = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, idIndex);
            if (icon != null) {
                idIndex = R.id.tvCoinCount;
                TextView tvCoinCount = (TextView) ViewBindings.findChildViewById(view, idIndex);
                if (tvCoinCount != null) {
                    // Runs only when all three lookups succeeded. The cast throws
                    // ClassCastException unless view is a LinearLayout.
                    return new ItemRechageBinding((LinearLayout) view, btnCharge, icon, tvCoinCount);
                }
            }
        }
        // Reached only on a failed lookup. The message carries the full resource name of the first
        // missing child.
        String name = view.getResources().getResourceName(idIndex);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}

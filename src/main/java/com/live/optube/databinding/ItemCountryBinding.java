/*
 * Binds the three TextViews of one inflated item_country layout, ivFlag, tvCountryCode and
 * tvCountryName, to final fields. Inflate creates the layout and bind fills the fields, failing on
 * the first ID it cannot find.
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

import com.live.optube.R;

public final class ItemCountryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView ivFlag;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final TextView tvCountryName;

    /**
     * Private, so instances exist only after bind has found all three views.
     */
    private ItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ivFlag,
            @NonNull TextView tvCountryCode, @NonNull TextView tvCountryName) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.tvCountryCode = tvCountryCode;
        this.tvCountryName = tvCountryName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes are not applied until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that root is the new view; attaching, if requested,
        // happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on failure it names the missing view.
        int id;
        // Leaves the block at the first missing view so its ID can be reported.
        missingId: {
            id = R.id.ivFlag;
            // ivFlag is looked up and typed as a TextView, so the layout must declare a TextView
            // or subclass under this ID.
            TextView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.tvCountryCode;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }
            id = R.id.tvCountryName;
            TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }
            // Needs the root to be a ConstraintLayout; any other type throws ClassCastException.
            return new ItemCountryBinding((ConstraintLayout) rootView, ivFlag, tvCountryCode, tvCountryName);
        }
        // Example: a layout without tvCountryName passes the first two checks and then fails with
        // a message naming id/tvCountryName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

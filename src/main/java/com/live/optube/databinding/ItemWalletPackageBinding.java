/*
 * Gives typed access to the item_wallet_package layout: a LinearLayout root holding the date, icon
 * and tvCoinCount views. The inflate overloads build the tree and defer to bind. bind finds the
 * three children in that order and only then creates the binding. A missing child ends in a
 * NullPointerException that names its resource id.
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

import com.live.optube.R;

public final class ItemWalletPackageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView tvCoinCount;

    private ItemWalletPackageBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
            @NonNull ImageView icon, @NonNull TextView tvCoinCount) {
        this.rootView = rootView;
        this.date = date;
        this.icon = icon;
        this.tvCoinCount = tvCoinCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalletPackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout root. The parent
        // only lends layout params, and attaching happens below, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_wallet_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalletPackageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // With date present but icon missing, id still holds R.id.icon when the block is left.
            // tvCoinCount is never searched, and the message names icon.
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvCoinCount;
            TextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinCount == null) {
                break missingId;
            }

            // Reached only when all three lookups returned views. The root must be a LinearLayout
            // for the cast to succeed.
            return new ItemWalletPackageBinding((LinearLayout) rootView, date, icon, tvCoinCount);
        }
        // Converts the numeric id into its resource name so the exception tells which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

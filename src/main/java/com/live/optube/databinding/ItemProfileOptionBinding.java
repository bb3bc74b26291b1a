/*
 * Holds the inflated item_profile_option layout, rooted in a ConstraintLayout, with ten required
 * children: a plain View, two ImageViews, three LinearLayouts and four TextViews. bind checks them
 * in a fixed nested order and keeps the current ID in idIndex, so a failure names the first
 * missing child. The instance is created only after all ten are found. Both inflate overloads end
 * in bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

/**
 * A view binding class for the layout file `item_profile_option.xml`.
 */
public final class ItemProfileOptionBinding implements ViewBinding {

    /**
     * Returned by getRoot as the view a caller places on screen. Every public field is a
     * descendant of it.
     */
    private final ConstraintLayout rootView;
    /**
     * Typed as plain View, so bind takes the lookup result without a cast, and any view type with
     * this ID is accepted.
     */
    public final View bottomDivider;
    public final ImageView ivOptionIcon;
    public final ImageView ivRedCircle;
    public final LinearLayout linearCoins;
    public final LinearLayout linearDiamonds;
    public final LinearLayout linearLayout3;
    public final TextView tvCoinCount;
    public final TextView tvDiamondCount;
    public final TextView tvNewGifter;
    public final TextView tvOptionTitle;

    /**
     * Private, with ten children in the same order bind finds them. Only bind calls it, after
     * every lookup has returned non-null.
     */
    private ItemProfileOptionBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
                                     @NonNull ImageView ivOptionIcon, @NonNull ImageView ivRedCircle,
                                     @NonNull LinearLayout linearCoins, @NonNull LinearLayout linearDiamonds,
                                     @NonNull LinearLayout linearLayout3, @NonNull TextView tvCoinCount,
                                     @NonNull TextView tvDiamondCount, @NonNull TextView tvNewGifter,
                                     @NonNull TextView tvOptionTitle) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.ivOptionIcon = ivOptionIcon;
        this.ivRedCircle = ivRedCircle;
        this.linearCoins = linearCoins;
        this.linearDiamonds = linearDiamonds;
        this.linearLayout3 = linearLayout3;
        this.tvCoinCount = tvCoinCount;
        this.tvDiamondCount = tvDiamondCount;
        this.tvNewGifter = tvNewGifter;
        this.tvOptionTitle = tvOptionTitle;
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
    public static ItemProfileOptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Gives a detached root without parent layout params. The caller attaches it later.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemProfileOptionBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params. The explicit addView
        // below attaches instead and requires a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_profile_option, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemProfileOptionBinding bind(@NonNull View view) {
        // idIndex is reassigned before each lookup. If the first six children are found but
        // tvCoinCount is missing, the nesting stops there and idIndex stays R.id.tvCoinCount for
        // the message.
        int idIndex = R.id.bottomDivider;
        final int id = R.id.bottomDivider;
        // The first of ten lookups. Each later one runs only if every earlier one found its view,
        // so the order decides which missing view is reported when several are absent.
        View bottomDivider = ViewBindings.findChildViewById(view, id);
        if (bottomDivider != null) {
            idIndex = R.id.ivOptionIcon;
            ImageView ivOptionIcon = (ImageView) ViewBindings.findChildViewById(view, idIndex);
            if (ivOptionIcon != null) {
                idIndex = R.id.ivRedCircle;
                ImageView ivRedCircle = (ImageView) ViewBindings.findChildViewById(view, idIndex);
                if (ivRedCircle != null) {
                    idIndex = R.id.linearCoins;
                    // The three LinearLayout lookups are cast to LinearLayout. A child with this
                    // ID but a different class throws ClassCastException rather than returning
                    // null.
                    LinearLayout linearCoins = (LinearLayout) ViewBindings.findChildViewById(view, idIndex);
                    if (linearCoins != null) {
                        idIndex = R.id.linearDiamonds;
                        LinearLayout linearDiamonds = (LinearLayout) ViewBindings.findChildViewById(view, idIndex);
                        if (linearDiamonds != null) {
                            idIndex = R.id.linearLayout3;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, idIndex);
                            if (linearLayout3 != null) {
                                idIndex = R.id.tvCoinCount;
                                // The four TextView lookups follow in the order tvCoinCount,
                                // tvDiamondCount, tvNewGifter, tvOptionTitle.
                                TextView tvCoinCount = (TextView) ViewBindings.findChildViewById(view, idIndex);
                                if (tvCoinCount != null) {
                                    idIndex = R.id.tvDiamondCount;
                                    TextView tvDiamondCount = (TextView) ViewBindings.findChildViewById(view, idIndex);
                                    if (tvDiamondCount != null) {
                                        idIndex = R.id.tvNewGifter;
                                        TextView tvNewGifter = (TextView) ViewBindings.findChildViewById(view, idIndex);
                                        if (tvNewGifter != null) {
                                            idIndex = R.id.tvOptionTitle;
                                            TextView tvOptionTitle = (TextView) ViewBindings.findChildViewById(view, idIndex);
                                            if (tvOptionTitle != null) {
                                                // Reached only when all ten lookups succeeded. The
                                                // root cast throws ClassCastException unless view is
                                                // a ConstraintLayout.
                                                return new ItemProfileOptionBinding((ConstraintLayout) view, bottomDivider,
                                                        ivOptionIcon, ivRedCircle, linearCoins, linearDiamonds,
                                                        linearLayout3, tvCoinCount, tvDiamondCount, tvNewGifter,
                                                        tvOptionTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. getResourceName turns idIndex into the full name used
        // in the message.
        String name = view.getResources().getResourceName(idIndex);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}

/*
 * Binds the dialog_terms_of_use layout, whose root is a CardView, to seven typed child views: two
 * buttons, an image, two guidelines, a title text and a message text. The inflate overloads create
 * the view tree and delegate to bind. bind resolves each child by resource ID, throws on the first
 * missing one, and then passes all of them to the private constructor. The result is an immutable
 * holder through which a dialog reaches its widgets without repeated lookups.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class DialogTermsOfUseBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final ImageView dialogImage;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final MaterialTextView tvMessage;

    @NonNull
    public final MaterialTextView tvTitle;

    private DialogTermsOfUseBinding(
            @NonNull CardView rootView,
            @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnConfirm,
            @NonNull ImageView dialogImage,
            @NonNull Guideline guidelineLeft,
            @NonNull Guideline guidelineRight,
            @NonNull MaterialTextView tvMessage,
            @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.dialogImage = dialogImage;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and no attach, so the caller must place
        // getRoot() in a window or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate the layout
        View root = inflater.inflate(R.layout.dialog_terms_of_use, parent, false);
        // Attaching by hand after a non-attaching inflate keeps the inflater's return value as the
        // inflated root rather than parent, and bind needs that root; parent must be non-null when
        // this branch runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTermsOfUseBinding bind(@NonNull View rootView) {
        // One id variable serves every lookup, so each failure message reports the ID being
        // checked at that moment.
        int id;

        // Bind btnCancel
        id = R.id.btnCancel;
        // findChildViewById is generic and already returns the target type, so these casts only
        // restate it.
        MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Bind btnConfirm
        id = R.id.btnConfirm;
        MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Bind dialogImage
        id = R.id.dialog_image;
        // The field is named dialogImage but the layout ID is dialog_image; renaming either side
        // means updating this lookup.
        ImageView dialogImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Bind guidelineLeft
        id = R.id.guidelineLeft;
        Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guidelineLeft == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Bind guidelineRight
        id = R.id.guidelineRight;
        Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guidelineRight == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Bind tvMessage
        id = R.id.tvMessage;
        MaterialTextView tvMessage = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Bind tvTitle
        id = R.id.tvTitle;
        MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        // tvTitle is the last child checked; getting past it means all seven children were found,
        // and only the cast of the root to CardView can still fail.
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Return the ViewBinding instance
        return new DialogTermsOfUseBinding(
                (CardView) rootView,
                btnCancel,
                btnConfirm,
                dialogImage,
                guidelineLeft,
                guidelineRight,
                tvMessage,
                tvTitle
        );
    }
}

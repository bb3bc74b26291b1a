/*
 * Binds the dialog_signup_coins layout, exposing its FrameLayout root plus two buttons, two
 * guidelines, an image and two text views as final public fields. Callers either inflate through
 * one of the two inflate methods or pass an already inflated view to bind. Both paths end in bind,
 * which checks the seven required children one by one and only then constructs the binding.
 * Because construction happens only after every lookup succeeds, a returned binding never holds a
 * null view.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class DialogSignupCoinsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final ImageView ivPlaySound;

    @NonNull
    public final MaterialTextView tvMessage;

    @NonNull
    public final MaterialTextView tvTitle;

    private DialogSignupCoinsBinding(
            @NonNull FrameLayout rootView,
            @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnConfirm,
            @NonNull Guideline guidelineLeft,
            @NonNull Guideline guidelineRight,
            @NonNull ImageView ivPlaySound,
            @NonNull MaterialTextView tvMessage,
            @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.ivPlaySound = ivPlaySound;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignupCoinsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_* attributes from the XML are not applied until the view is added somewhere with
        // its own params.
        return DialogSignupCoinsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignupCoinsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_signup_coins, parent, false);
        // The inflater is used only for layout params and is told not to attach; when
        // attachToParent is true this method does the attach itself, and parent must then not be
        // null.
        if (attachToParent) {
            parent.addView(view);
        }
        return DialogSignupCoinsBinding.bind(view);
    }

    @NonNull
    public static DialogSignupCoinsBinding bind(@NonNull View view) {
        // Lookups run in the order the fields are declared, and the first missing view throws; the
        // rest are not searched, so a layout missing both btnConfirm and tvTitle reports only
        // btnConfirm.
        int id = R.id.btnCancel;
        MaterialButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.btnConfirm;
        MaterialButton btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        // Guidelines are required just like visible widgets; removing either one from the layout
        // makes bind throw.
        id = R.id.guidelineLeft;
        Guideline guidelineLeft = ViewBindings.findChildViewById(view, id);
        if (guidelineLeft == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.guidelineRight;
        Guideline guidelineRight = ViewBindings.findChildViewById(view, id);
        if (guidelineRight == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.ivPlaySound;
        ImageView ivPlaySound = ViewBindings.findChildViewById(view, id);
        if (ivPlaySound == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.tvMessage;
        MaterialTextView tvMessage = ViewBindings.findChildViewById(view, id);
        if (tvMessage == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.tvTitle;
        MaterialTextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        // The cast assumes the layout root is a FrameLayout; a different root type throws
        // ClassCastException even though every child was found.
        return new DialogSignupCoinsBinding(
                (FrameLayout) view, btnCancel, btnConfirm, guidelineLeft, guidelineRight, ivPlaySound, tvMessage, tvTitle);
    }
}

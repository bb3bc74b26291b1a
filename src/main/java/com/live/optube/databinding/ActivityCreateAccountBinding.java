/*
 * Holds typed references to every view of the account-creation layout, so callers use fields
 * instead of repeated lookups. Either inflate method builds R.layout.activity_create_account and
 * passes its root to bind, and bind can also be called directly on a view that is already
 * inflated. bind looks up each required child in a fixed order. It builds the holder only when all
 * of them are found, and otherwise throws an exception that names the first missing ID. getRoot
 * hands back the ConstraintLayout for the caller to display.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class ActivityCreateAccountBinding implements ViewBinding {
    /**
     * Each public field is final and set once by the private constructor, and none is null,
     * because bind throws before construction if any lookup fails.
     */
    public final Guideline H40;
    public final MaterialButton btnSignUp;
    public final View divider1;
    public final View divider2;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivLogo;
    public final LinearLayoutCompat llTitleContainer;
    public final MaterialButton loginWithFacebook;
    public final MaterialButton loginWithGmail;
    /**
     * The layout root, kept private and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView tvContinueWith;
    public final TextView tvHaveAccount;
    public final TextView tvLogin;
    public final AppCompatTextView tvTermsOfUse;

    /**
     * Private, so instances come only from bind, which has already found every argument; the
     * constructor stores references and performs no checks itself.
     */
    private ActivityCreateAccountBinding(ConstraintLayout rootView, Guideline H40, MaterialButton btnSignUp, View divider1, View divider2, AppCompatImageView ivBack, AppCompatImageView ivLogo, LinearLayoutCompat llTitleContainer, MaterialButton loginWithFacebook, MaterialButton loginWithGmail, TextView tvContinueWith, TextView tvHaveAccount, TextView tvLogin, AppCompatTextView tvTermsOfUse) {
        this.rootView = rootView;
        this.H40 = H40;
        this.btnSignUp = btnSignUp;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.llTitleContainer = llTitleContainer;
        this.loginWithFacebook = loginWithFacebook;
        this.loginWithGmail = loginWithGmail;
        this.tvContinueWith = tvContinueWith;
        this.tvHaveAccount = tvHaveAccount;
        this.tvLogin = tvLogin;
        this.tvTermsOfUse = tvTermsOfUse;
    }

    /**
     * Returns the same root view that was passed to bind, typed as ConstraintLayout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * For callers with no parent, this equals inflate(inflater, null, false), so the root comes
     * back detached.
     */
    public static ActivityCreateAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCreateAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the root by hand below, so the
        // returned view is the layout root and not the parent; a non-null parent still lets the
        // inflater build matching layout parameters for the root.
        View root = inflater.inflate(R.layout.activity_create_account, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; passing a null parent together with true
            // throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCreateAccountBinding bind(View rootView) {
        View view;
        // id always holds the ID of the lookup in progress, so the failure path after the nested
        // checks can report which view was absent.
        int id = R.id.H40;
        Guideline H40 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.H40);
        if (H40 != null) {
            id = R.id.btnSignUp;
            MaterialButton btnSignUp = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnSignUp);
            // divider1 is looked up inside the condition, and because && short-circuits, id
            // becomes R.id.divider1 only after btnSignUp is found. Example: if btnSignUp is
            // missing, id stays R.id.btnSignUp and that name is reported; if only divider1 is
            // missing, id is R.id.divider1. The found view is kept in the local named view.
            if (btnSignUp != null && (view = ViewBindings.findChildViewById(rootView, (id = R.id.divider1))) != null) {
                id = R.id.divider2;
                View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
                if (divider2 != null) {
                    id = R.id.ivBack;
                    AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivBack);
                    if (ivBack != null) {
                        id = R.id.ivLogo;
                        AppCompatImageView ivLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivLogo);
                        if (ivLogo != null) {
                            id = R.id.llTitleContainer;
                            LinearLayoutCompat llTitleContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.llTitleContainer);
                            if (llTitleContainer != null) {
                                id = R.id.loginWithFacebook;
                                MaterialButton loginWithFacebook = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.loginWithFacebook);
                                if (loginWithFacebook != null) {
                                    id = R.id.loginWithGmail;
                                    MaterialButton loginWithGmail = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.loginWithGmail);
                                    if (loginWithGmail != null) {
                                        id = R.id.tvContinueWith;
                                        TextView tvContinueWith = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContinueWith);
                                        if (tvContinueWith != null) {
                                            id = R.id.tvHaveAccount;
                                            TextView tvHaveAccount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHaveAccount);
                                            if (tvHaveAccount != null) {
                                                id = R.id.tvLogin;
                                                TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLogin);
                                                if (tvLogin != null) {
                                                    id = R.id.tvTermsOfUse;
                                                    AppCompatTextView tvTermsOfUse = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTermsOfUse);
                                                    if (tvTermsOfUse != null) {
                                                        // All lookups succeeded. The cast assumes the
                                                        // layout's top element is a ConstraintLayout and
                                                        // throws ClassCastException otherwise, and the
                                                        // divider1 slot receives the local view.
                                                        return new ActivityCreateAccountBinding((ConstraintLayout) rootView, H40, btnSignUp, view, divider2, ivBack, ivLogo, llTitleContainer, loginWithFacebook, loginWithGmail, tvContinueWith, tvHaveAccount, tvLogin, tvTermsOfUse);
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
            }
        }
        // Reached after any null lookup; getResourceName turns the numeric ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at once instead of building a binding with null fields, and names only the first
        // missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

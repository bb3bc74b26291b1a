/*
 * Binds the delete-account layout. inflate builds R.layout.activity_delete_account and hands the
 * root to bind, which looks up each required child and returns a holder of typed final references.
 * The included toolbar is stored as its own LayoutToolbarBinding, built from the included view, so
 * its children are reached through toolbar. If any required view is absent, bind throws
 * NullPointerException naming the first missing ID instead of returning.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.live.optube.R;
import com.live.optube.widget.MaterialSpinner;

public final class ActivityDeleteAccountBinding implements ViewBinding {
    public final MaterialButton btnDeleteAccount;
    public final EditText etDetailsReason;
    public final EditText etMoreInfo;
    public final TextInputEditText etPassword;
    public final ImageView ivShowPassword;
    private final ConstraintLayout rootView;
    public final MaterialSpinner spMainReason;
    /**
     * Nested binding for the included toolbar layout, made from the view found under R.id.toolbar
     * and not kept as a raw View.
     */
    public final LayoutToolbarBinding toolbar;

    private ActivityDeleteAccountBinding(ConstraintLayout rootView, MaterialButton btnDeleteAccount, EditText etDetailsReason, EditText etMoreInfo, TextInputEditText etPassword, ImageView ivShowPassword, MaterialSpinner spMainReason, LayoutToolbarBinding toolbar) {
        this.rootView = rootView;
        this.btnDeleteAccount = btnDeleteAccount;
        this.etDetailsReason = etDetailsReason;
        this.etMoreInfo = etMoreInfo;
        this.etPassword = etPassword;
        this.ivShowPassword = ivShowPassword;
        this.spMainReason = spMainReason;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDeleteAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root to parent only when attachToParent is true, so the
     * return value is always the layout root; parent may be null only when attachToParent is
     * false.
     */
    public static ActivityDeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeleteAccountBinding bind(View rootView) {
        // Holds the included toolbar root between its lookup and its conversion into
        // LayoutToolbarBinding.
        View view;
        // Tracks the ID being looked up, so the failure path names the view that was missing.
        int id = R.id.btnDeleteAccount;
        MaterialButton btnDeleteAccount = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnDeleteAccount);
        if (btnDeleteAccount != null) {
            id = R.id.etDetailsReason;
            EditText etDetailsReason = (EditText) ViewBindings.findChildViewById(rootView, R.id.etDetailsReason);
            if (etDetailsReason != null) {
                id = R.id.etMoreInfo;
                EditText etMoreInfo = (EditText) ViewBindings.findChildViewById(rootView, R.id.etMoreInfo);
                if (etMoreInfo != null) {
                    id = R.id.etPassword;
                    TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.etPassword);
                    if (etPassword != null) {
                        id = R.id.ivShowPassword;
                        ImageView ivShowPassword = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivShowPassword);
                        if (ivShowPassword != null) {
                            id = R.id.spMainReason;
                            MaterialSpinner spMainReason = (MaterialSpinner) ViewBindings.findChildViewById(rootView, R.id.spMainReason);
                            // The toolbar lookup sits inside the condition, so id becomes
                            // R.id.toolbar only once spMainReason is found. If spMainReason is
                            // missing, the message still names spMainReason.
                            if (spMainReason != null && (view = ViewBindings.findChildViewById(rootView, (id = R.id.toolbar))) != null) {
                                // Converts the included layout's root into its own binding before
                                // the holder is constructed.
                                LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(view);
                                return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, btnDeleteAccount, etDetailsReason, etMoreInfo, etPassword, ivShowPassword, spMainReason, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; builds the full resource name of that ID for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

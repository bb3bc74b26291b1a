/*
 * Binds the profile-editing layout, giving typed final references to its EditText inputs, TextView
 * counters and messages, a MaterialSpinner, a ProgressBar, two image views, two LinearLayout
 * containers, a button and an included toolbar. inflate builds R.layout.activity_edit_profile and
 * passes the root to bind. bind looks up twenty-two children in a fixed order and turns one of
 * them into a nested LayoutToolbarBinding. The holder is built only when all of them are present.
 * Otherwise the current id, which always names the lookup in progress, is turned into a resource
 * name and thrown as a NullPointerException.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;
import com.live.optube.widget.MaterialSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
    public final LinearLayout aboutYouContainer;
    public final TextView bioCounter;
    public final MaterialButton btnSave;
    public final EditText etBio;
    public final EditText etBirthday;
    public final EditText etEmail;
    public final EditText etInstagram;
    public final EditText etName;
    public final EditText etUserName;
    public final EditText etYoutube;
    /**
     * Nested binding for the layout included under R.id.includeProfile, of the same
     * LayoutToolbarBinding type the delete-account binding uses for its toolbar; its children are
     * reached through this field.
     */
    public final LayoutToolbarBinding includeProfile;
    /**
     * A CircleImageView from the de.hdodenhof library, looked up by R.id.ivUserImage like any
     * other view.
     */
    public final CircleImageView ivUserImage;
    public final TextView nameCounter;
    public final TextView resetBtn;
    public final TextView sectionTitle;
    public final LinearLayout socialContainer;
    public final MaterialSpinner spGender;
    /**
     * Root of the layout; bind casts the passed view to ConstraintLayout, so a layout whose top
     * element is another type fails there with ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final TextView userNameCounter;
    public final TextView userNameErrorMessage;
    public final TextView userNameHintMessage;
    public final ProgressBar userNameProgress;
    public final ImageView validNameImage;

    /**
     * Takes the root and then the 22 views in field order, which is the order bind finds them.
     * Swapping two arguments of the same type, such as two EditText fields, would still compile
     * but mix up the fields, so this signature and the call in bind must change together.
     */
    private ActivityEditProfileBinding(ConstraintLayout rootView, LinearLayout aboutYouContainer, TextView bioCounter, MaterialButton btnSave, EditText etBio, EditText etBirthday, EditText etEmail, EditText etInstagram, EditText etName, EditText etUserName, EditText etYoutube, LayoutToolbarBinding includeProfile, CircleImageView ivUserImage, TextView nameCounter, TextView resetBtn, TextView sectionTitle, LinearLayout socialContainer, MaterialSpinner spGender, TextView userNameCounter, TextView userNameErrorMessage, TextView userNameHintMessage, ProgressBar userNameProgress, ImageView validNameImage) {
        this.rootView = rootView;
        this.aboutYouContainer = aboutYouContainer;
        this.bioCounter = bioCounter;
        this.btnSave = btnSave;
        this.etBio = etBio;
        this.etBirthday = etBirthday;
        this.etEmail = etEmail;
        this.etInstagram = etInstagram;
        this.etName = etName;
        this.etUserName = etUserName;
        this.etYoutube = etYoutube;
        this.includeProfile = includeProfile;
        this.ivUserImage = ivUserImage;
        this.nameCounter = nameCounter;
        this.resetBtn = resetBtn;
        this.sectionTitle = sectionTitle;
        this.socialContainer = socialContainer;
        this.spGender = spGender;
        this.userNameCounter = userNameCounter;
        this.userNameErrorMessage = userNameErrorMessage;
        this.userNameHintMessage = userNameHintMessage;
        this.userNameProgress = userNameProgress;
        this.validNameImage = validNameImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false); the result is detached and gets no
     * parent-derived layout parameters.
     */
    public static ActivityEditProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the optional addView below gives the same placement
        // while always returning the inflated root and not the parent.
        View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEditProfileBinding bind(View rootView) {
        // Holds the raw included view for R.id.includeProfile until it is wrapped in
        // LayoutToolbarBinding.
        View view;
        // Snake-case IDs such as about_you_container map to camel-case fields such as
        // aboutYouContainer; id is overwritten before each lookup so that on failure it names the
        // absent view.
        int id = R.id.about_you_container;
        LinearLayout aboutYouContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.about_you_container);
        if (aboutYouContainer != null) {
            id = R.id.bio_counter;
            TextView bioCounter = (TextView) ViewBindings.findChildViewById(rootView, R.id.bio_counter);
            if (bioCounter != null) {
                id = R.id.btnSave;
                MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnSave);
                if (btnSave != null) {
                    id = R.id.etBio;
                    EditText etBio = (EditText) ViewBindings.findChildViewById(rootView, R.id.etBio);
                    if (etBio != null) {
                        id = R.id.etBirthday;
                        EditText etBirthday = (EditText) ViewBindings.findChildViewById(rootView, R.id.etBirthday);
                        if (etBirthday != null) {
                            id = R.id.etEmail;
                            EditText etEmail = (EditText) ViewBindings.findChildViewById(rootView, R.id.etEmail);
                            if (etEmail != null) {
                                id = R.id.etInstagram;
                                EditText etInstagram = (EditText) ViewBindings.findChildViewById(rootView, R.id.etInstagram);
                                if (etInstagram != null) {
                                    id = R.id.etName;
                                    EditText etName = (EditText) ViewBindings.findChildViewById(rootView, R.id.etName);
                                    if (etName != null) {
                                        id = R.id.etUserName;
                                        EditText etUserName = (EditText) ViewBindings.findChildViewById(rootView, R.id.etUserName);
                                        if (etUserName != null) {
                                            id = R.id.etYoutube;
                                            EditText etYoutube = (EditText) ViewBindings.findChildViewById(rootView, R.id.etYoutube);
                                            // The includeProfile lookup runs inside the condition,
                                            // so id becomes R.id.includeProfile only after
                                            // etYoutube is found. Example: if etYoutube is
                                            // missing, id stays R.id.etYoutube; if etYoutube is
                                            // present but includeProfile is missing, id is
                                            // R.id.includeProfile, and the message names that.
                                            if (etYoutube != null && (view = ViewBindings.findChildViewById(rootView, (id = R.id.includeProfile))) != null) {
                                                // Wraps the included root in its own binding before
                                                // the remaining lookups, so the nested binding is
                                                // built even when a later view turns out to be
                                                // missing.
                                                LayoutToolbarBinding includeProfile = LayoutToolbarBinding.bind(view);
                                                // The remaining lookups cover the user image,
                                                // counters, section and social views, spinner and
                                                // user-name status views, in the same
                                                // check-then-nest pattern.
                                                id = R.id.ivUserImage;
                                                CircleImageView ivUserImage = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.ivUserImage);
                                                if (ivUserImage != null) {
                                                    id = R.id.name_counter;
                                                    TextView nameCounter = (TextView) ViewBindings.findChildViewById(rootView, R.id.name_counter);
                                                    if (nameCounter != null) {
                                                        id = R.id.reset_btn;
                                                        TextView resetBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.reset_btn);
                                                        if (resetBtn != null) {
                                                            id = R.id.section_title;
                                                            TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.section_title);
                                                            if (sectionTitle != null) {
                                                                id = R.id.social_container;
                                                                LinearLayout socialContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.social_container);
                                                                if (socialContainer != null) {
                                                                    id = R.id.spGender;
                                                                    MaterialSpinner spGender = (MaterialSpinner) ViewBindings.findChildViewById(rootView, R.id.spGender);
                                                                    if (spGender != null) {
                                                                        id = R.id.user_name_counter;
                                                                        TextView userNameCounter = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_name_counter);
                                                                        if (userNameCounter != null) {
                                                                            id = R.id.user_name_error_message;
                                                                            TextView userNameErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_name_error_message);
                                                                            if (userNameErrorMessage != null) {
                                                                                id = R.id.user_name_hint_message;
                                                                                TextView userNameHintMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_name_hint_message);
                                                                                if (userNameHintMessage != null) {
                                                                                    id = R.id.user_name_progress;
                                                                                    ProgressBar userNameProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.user_name_progress);
                                                                                    if (userNameProgress != null) {
                                                                                        id = R.id.valid_name_image;
                                                                                        ImageView validNameImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.valid_name_image);
                                                                                        if (validNameImage != null) {
                                                                                            // Reached only when all 22 lookups succeeded, so
                                                                                            // every field of the new binding is non-null.
                                                                                            return new ActivityEditProfileBinding((ConstraintLayout) rootView, aboutYouContainer, bioCounter, btnSave, etBio, etBirthday, etEmail, etInstagram, etName, etUserName, etYoutube, includeProfile, ivUserImage, nameCounter, resetBtn, sectionTitle, socialContainer, spGender, userNameCounter, userNameErrorMessage, userNameHintMessage, userNameProgress, validNameImage);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the last attempted ID, which is the one that returned null, into its full
        // package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps the rule that a returned binding never holds a null view; the message
        // names only the first missing view in lookup order, even if later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

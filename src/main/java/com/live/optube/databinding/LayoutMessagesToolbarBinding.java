/*
 * Binds the layout_messages_toolbar layout, whose root is a CoordinatorLayout also exposed as
 * toolbarContainer. Next to it sit the back, more, option, voice-call and IvVideoCall icons, a
 * CircleImageView avatar, a button container and a user-name text. inflate builds the tree and
 * calls bind. bind looks up the eight child ids in sequence, takes the root itself for
 * toolbarContainer, and either returns a binding with every field set or throws a
 * NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutMessagesToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView IvVideoCall;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final AppCompatImageView ivOption;

    @NonNull
    public final CircleImageView ivUserImage;

    @NonNull
    public final ImageView ivVoiceCall;

    @NonNull
    public final LinearLayout toolbarButtonsContainer;

    @NonNull
    public final CoordinatorLayout toolbarContainer;

    @NonNull
    public final TextView tvUserName;

    /**
     * bind passes the same CoordinatorLayout as both rootView and toolbarContainer, so getRoot and
     * toolbarContainer refer to one view.
     */
    private LayoutMessagesToolbarBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView IvVideoCall, @NonNull ImageView ivBack, @NonNull ImageView ivMore,
            @NonNull AppCompatImageView ivOption, @NonNull CircleImageView ivUserImage,
            @NonNull ImageView ivVoiceCall, @NonNull LinearLayout toolbarButtonsContainer,
            @NonNull CoordinatorLayout toolbarContainer, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.IvVideoCall = IvVideoCall;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivOption = ivOption;
        this.ivUserImage = ivUserImage;
        this.ivVoiceCall = ivVoiceCall;
        this.toolbarButtonsContainer = toolbarButtonsContainer;
        this.toolbarContainer = toolbarContainer;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMessagesToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent-derived layout params and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMessagesToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the toolbar's root rather than the parent. Adding
        // it to the parent, if asked, happens next.
        View root = inflater.inflate(R.layout.layout_messages_toolbar, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMessagesToolbarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checks follow field order. If ivMore and ivVoiceCall were both missing, the
            // exception would name ivMore, because the block exits before ivVoiceCall is looked
            // up.
            id = R.id.IvVideoCall;
            ImageView IvVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (IvVideoCall == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ivOption;
            AppCompatImageView ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }

            id = R.id.ivUserImage;
            CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }

            id = R.id.ivVoiceCall;
            ImageView ivVoiceCall = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceCall == null) {
                break missingId;
            }

            id = R.id.toolbarButtonsContainer;
            LinearLayout toolbarButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarButtonsContainer == null) {
                break missingId;
            }

            // toolbarContainer is the root itself, not a child, so it needs no lookup and can
            // never trigger the break. This cast throws ClassCastException if the root is not a
            // CoordinatorLayout, before tvUserName is searched.
            CoordinatorLayout toolbarContainer = (CoordinatorLayout) rootView;

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Only reached once every lookup has produced a view, so all ten constructor arguments
            // are non-null.
            return new LayoutMessagesToolbarBinding((CoordinatorLayout) rootView, IvVideoCall, ivBack,
                    ivMore, ivOption, ivUserImage, ivVoiceCall, toolbarButtonsContainer,
                    toolbarContainer, tvUserName);
        }
        // Converts the id of the failed lookup into its resource name for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

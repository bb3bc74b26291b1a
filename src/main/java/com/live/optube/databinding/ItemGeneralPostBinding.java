/*
 * Wraps one inflated post item layout in an object holding typed references to its root and 23
 * child views, so callers reach each view through a field instead of repeated lookups. Either
 * inflate overload inflates the layout and hands the root to bind, and bind can also be called on
 * an existing view. bind looks up every child id in a fixed order. It builds the object through
 * the private constructor only when all ids are found, and otherwise throws an error naming the
 * first missing id. After construction the fields never change, and getRoot returns the same root
 * view that bind received.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemGeneralPostBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; it is typed as ConstraintLayout because bind
     * casts the root view to that class before constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field from here down holds a view found under the root by bind and is assigned
     * once in the constructor; bind throws before constructing if any lookup fails, so none is
     * null.
     */
    @NonNull
    public final TextView etAddComment;

    @NonNull
    public final ImageView followBtn;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final AppCompatImageView ivHear;

    @NonNull
    public final ImageButton ivMoreOption;

    @NonNull
    public final ImageView ivMuteAudio;

    @NonNull
    public final ShapeableImageView ivPostImage;

    @NonNull
    public final CircleImageView ivUserImage;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout linearLayout8;

    @NonNull
    public final LinearLayout llGiftShareContainer;

    @NonNull
    public final LinearLayoutCompat llLastLikerContainer;

    @NonNull
    public final CircleImageView myProfilePic;

    @NonNull
    public final FrameLayout playerFrame;

    @NonNull
    public final PlayerView playerview;

    @NonNull
    public final ImageView shareBtn;

    @NonNull
    public final TextView totalLikesTextCount;

    @NonNull
    public final TextView tvLikedBy;

    @NonNull
    public final TextView tvPostText;

    @NonNull
    public final TextView tvPostTime;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView viewAllComments;

    @NonNull
    public final LinearLayout watchAgain;

    /**
     * Private, so instances come only from bind, which alone makes sure every argument was found.
     * Seven parameters are TextViews and four are plain ImageViews, so reordering arguments at the
     * call in bind still compiles but wires fields to the wrong views.
     */
    private ItemGeneralPostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView etAddComment,
            @NonNull ImageView followBtn, @NonNull ImageView ivGift, @NonNull AppCompatImageView ivHear,
            @NonNull ImageButton ivMoreOption, @NonNull ImageView ivMuteAudio,
            @NonNull ShapeableImageView ivPostImage, @NonNull CircleImageView ivUserImage,
            @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout8,
            @NonNull LinearLayout llGiftShareContainer, @NonNull LinearLayoutCompat llLastLikerContainer,
            @NonNull CircleImageView myProfilePic, @NonNull FrameLayout playerFrame,
            @NonNull PlayerView playerview, @NonNull ImageView shareBtn,
            @NonNull TextView totalLikesTextCount, @NonNull TextView tvLikedBy,
            @NonNull TextView tvPostText, @NonNull TextView tvPostTime, @NonNull TextView tvUserName,
            @NonNull TextView viewAllComments, @NonNull LinearLayout watchAgain) {
        this.rootView = rootView;
        this.etAddComment = etAddComment;
        this.followBtn = followBtn;
        this.ivGift = ivGift;
        this.ivHear = ivHear;
        this.ivMoreOption = ivMoreOption;
        this.ivMuteAudio = ivMuteAudio;
        this.ivPostImage = ivPostImage;
        this.ivUserImage = ivUserImage;
        this.linearLayout6 = linearLayout6;
        this.linearLayout8 = linearLayout8;
        this.llGiftShareContainer = llGiftShareContainer;
        this.llLastLikerContainer = llLastLikerContainer;
        this.myProfilePic = myProfilePic;
        this.playerFrame = playerFrame;
        this.playerview = playerview;
        this.shareBtn = shareBtn;
        this.totalLikesTextCount = totalLikesTextCount;
        this.tvLikedBy = tvLikedBy;
        this.tvPostText = tvPostText;
        this.tvPostTime = tvPostTime;
        this.tvUserName = tvUserName;
        this.viewAllComments = viewAllComments;
        this.watchAgain = watchAgain;
    }

    /**
     * Returns the view bind received, which for the inflate overloads is the freshly inflated
     * layout root, never the parent it may have been added to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it to a view group.
     */
    @NonNull
    public static ItemGeneralPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGeneralPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag given to the inflater is always false, because with true the inflater
        // would return the parent rather than the layout root that bind needs; the parent still
        // supplies layout params for the root.
        View root = inflater.inflate(R.layout.item_general_post, parent, false);
        // Attaching is done by hand after inflating, so with attachToParent true the parent must
        // be non-null or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view, not only one from inflate, as long as it is a ConstraintLayout whose
     * descendants carry all 23 ids; a root of another class fails at the cast with a
     * ClassCastException once the lookups succeed.
     */
    @NonNull
    public static ItemGeneralPostBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id kept for the error message.
        int id;
        // The labelled block is left either by the return once every view is found or by break on
        // the first miss; only the break path reaches the code after it.
        missingId: {
            // Order sets which id is reported: if both follow_btn and ivGift are missing, the
            // follow_btn check comes first and breaks out with id still set to it, so ivGift is
            // never looked up.
            id = R.id.et_add_comment;
            // findChildViewById searches the root's descendants, not the root itself; its result
            // is cast to the variable's type, so a view with the right id but a different class
            // throws ClassCastException here instead of taking the break path.
            TextView etAddComment = ViewBindings.findChildViewById(rootView, id);
            if (etAddComment == null) {
                break missingId;
            }

            id = R.id.follow_btn;
            ImageView followBtn = ViewBindings.findChildViewById(rootView, id);
            if (followBtn == null) {
                break missingId;
            }

            id = R.id.ivGift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.ivHear;
            AppCompatImageView ivHear = ViewBindings.findChildViewById(rootView, id);
            if (ivHear == null) {
                break missingId;
            }

            id = R.id.ivMoreOption;
            ImageButton ivMoreOption = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreOption == null) {
                break missingId;
            }

            id = R.id.ivMuteAudio;
            ImageView ivMuteAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivMuteAudio == null) {
                break missingId;
            }

            id = R.id.ivPostImage;
            ShapeableImageView ivPostImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPostImage == null) {
                break missingId;
            }

            id = R.id.ivUserImage;
            CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.linearLayout8;
            LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout8 == null) {
                break missingId;
            }

            id = R.id.llGiftShareContainer;
            LinearLayout llGiftShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (llGiftShareContainer == null) {
                break missingId;
            }

            id = R.id.llLastLikerContainer;
            LinearLayoutCompat llLastLikerContainer = ViewBindings.findChildViewById(rootView, id);
            if (llLastLikerContainer == null) {
                break missingId;
            }

            id = R.id.my_profile_pic;
            CircleImageView myProfilePic = ViewBindings.findChildViewById(rootView, id);
            if (myProfilePic == null) {
                break missingId;
            }

            id = R.id.playerFrame;
            FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
            if (playerFrame == null) {
                break missingId;
            }

            id = R.id.playerview;
            PlayerView playerview = ViewBindings.findChildViewById(rootView, id);
            if (playerview == null) {
                break missingId;
            }

            id = R.id.share_btn;
            ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.total_likes_text_count;
            TextView totalLikesTextCount = ViewBindings.findChildViewById(rootView, id);
            if (totalLikesTextCount == null) {
                break missingId;
            }

            id = R.id.tvLikedBy;
            TextView tvLikedBy = ViewBindings.findChildViewById(rootView, id);
            if (tvLikedBy == null) {
                break missingId;
            }

            id = R.id.tvPostText;
            TextView tvPostText = ViewBindings.findChildViewById(rootView, id);
            if (tvPostText == null) {
                break missingId;
            }

            id = R.id.tvPostTime;
            TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPostTime == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.view_all_comments;
            TextView viewAllComments = ViewBindings.findChildViewById(rootView, id);
            if (viewAllComments == null) {
                break missingId;
            }

            id = R.id.watchAgain;
            LinearLayout watchAgain = ViewBindings.findChildViewById(rootView, id);
            if (watchAgain == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; passing the locals in parameter
            // order is what ties each field to its id.
            return new ItemGeneralPostBinding((ConstraintLayout) rootView, etAddComment, followBtn, ivGift, ivHear,
                    ivMoreOption, ivMuteAudio, ivPostImage, ivUserImage, linearLayout6, linearLayout8,
                    llGiftShareContainer, llLastLikerContainer, myProfilePic, playerFrame, playerview, shareBtn,
                    totalLikesTextCount, tvLikedBy, tvPostText, tvPostTime, tvUserName, viewAllComments,
                    watchAgain);
        }
        // id still holds the value set just before the failed lookup, so getResourceName turns it
        // into the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException rather than returning null, so bind never yields a
        // partial binding and a caller cannot silently get a missing field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

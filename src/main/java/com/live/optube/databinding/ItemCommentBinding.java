/*
 * Holds typed references to the twelve child views of one inflated item_comment layout, so callers
 * can reach them without repeated ID lookups. Either inflate overload builds the view tree and
 * hands its root to bind. Bind looks up each required child in a fixed order and builds the
 * binding only when every one of them is present. The private constructor and final fields mean
 * each reference is set once and stays fixed for the life of the binding.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommentBinding implements ViewBinding {
    /**
     * Private, so callers reach the top view only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView imgCommenter;

    @NonNull
    public final LikeButton ivLike;

    @NonNull
    public final LinearLayout linearLayout11;

    @NonNull
    public final ProgressBar pbLoadReplies;

    @NonNull
    public final RecyclerView rcSubComments;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvReplay;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvViewAll;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * already checked for null.
     */
    private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView imgCommenter,
            @NonNull LikeButton ivLike, @NonNull LinearLayout linearLayout11, @NonNull ProgressBar pbLoadReplies,
            @NonNull RecyclerView rcSubComments, @NonNull TextView tvComment, @NonNull TextView tvLikeCount,
            @NonNull TextView tvReplay, @NonNull TextView tvReport, @NonNull TextView tvTime,
            @NonNull TextView tvUserName, @NonNull TextView tvViewAll) {
        this.rootView = rootView;
        this.imgCommenter = imgCommenter;
        this.ivLike = ivLike;
        this.linearLayout11 = linearLayout11;
        this.pbLoadReplies = pbLoadReplies;
        this.rcSubComments = rcSubComments;
        this.tvComment = tvComment;
        this.tvLikeCount = tvLikeCount;
        this.tvReplay = tvReplay;
        this.tvReport = tvReport;
        this.tvTime = tvTime;
        this.tvUserName = tvUserName;
        this.tvViewAll = tvViewAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object bind received, cast to ConstraintLayout, which is what the
        // ViewBinding contract asks for.
        return this.rootView;
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater cannot turn the root's layout_ attributes into
        // LayoutParams, so the view gets its LayoutParams only when it is later added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when the caller wants attaching, because
        // LayoutInflater returns the parent rather than the new view when told to attach. Passing
        // the parent still lets it build LayoutParams for the root.
        View root = inflater.inflate(R.layout.item_comment, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException, so a
        // parent is required whenever attaching is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the ID of the view that was not found.
        int id;
        // Leaves the block at the first missing view so its ID can be reported.
        missingId: {
            id = R.id.img_commenter;
            // A null result means no child of rootView carries this ID. The chain stops at the
            // first gap, so if both img_commenter and tvTime are missing, only img_commenter is
            // reported.
            CircleImageView imgCommenter = ViewBindings.findChildViewById(rootView, id);
            if (imgCommenter == null) {
                break missingId;
            }
            id = R.id.ivLike;
            LikeButton ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }
            id = R.id.linearLayout11;
            LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout11 == null) {
                break missingId;
            }
            id = R.id.pbLoadReplies;
            ProgressBar pbLoadReplies = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadReplies == null) {
                break missingId;
            }
            id = R.id.rcSubComments;
            RecyclerView rcSubComments = ViewBindings.findChildViewById(rootView, id);
            if (rcSubComments == null) {
                break missingId;
            }
            id = R.id.tvComment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tvLikeCount;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }
            // The lookup uses the ID tv_replay, and the result is stored in the tvReplay field.
            id = R.id.tv_replay;
            TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
            if (tvReplay == null) {
                break missingId;
            }
            id = R.id.tvReport;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }
            id = R.id.tvViewAll;
            TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded. The cast requires the root to be a
            // ConstraintLayout, and any other view type throws ClassCastException here.
            return new ItemCommentBinding((ConstraintLayout) rootView, imgCommenter, ivLike, linearLayout11,
                    pbLoadReplies, rcSubComments, tvComment, tvLikeCount, tvReplay, tvReport, tvTime, tvUserName,
                    tvViewAll);
        }
        // getResourceName turns the numeric ID into a name of the form package:id/entry, so a
        // layout lacking tvTime fails with "Missing required view with ID: " followed by that name
        // ending in id/tvTime.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

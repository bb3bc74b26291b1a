/*
 * Binds one inflated item_comment_replay layout to seven typed child-view fields, from ivLike to
 * tvSubUserName. The inflate overloads create the view tree and pass its root to bind. Bind
 * resolves every field in order and builds the object only if none is missing. Otherwise it throws
 * with the name of the first absent ID.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommentReplayBinding implements ViewBinding {
    /**
     * Kept private and returned only through getRoot, which fulfils the ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LikeButton ivLike;

    @NonNull
    public final CircleImageView ivSubCommentUser;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvSubComment;

    @NonNull
    public final TextView tvSubCommentTime;

    @NonNull
    public final TextView tvSubUserName;

    /**
     * Callers cannot construct this directly, so every instance comes from bind with all seven
     * views found.
     */
    private ItemCommentReplayBinding(@NonNull ConstraintLayout rootView, @NonNull LikeButton ivLike,
            @NonNull CircleImageView ivSubCommentUser, @NonNull TextView tvLikeCount, @NonNull TextView tvReport,
            @NonNull TextView tvSubComment, @NonNull TextView tvSubCommentTime, @NonNull TextView tvSubUserName) {
        this.rootView = rootView;
        this.ivLike = ivLike;
        this.ivSubCommentUser = ivSubCommentUser;
        this.tvLikeCount = tvLikeCount;
        this.tvReport = tvReport;
        this.tvSubComment = tvSubComment;
        this.tvSubCommentTime = tvSubCommentTime;
        this.tvSubUserName = tvSubUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemCommentReplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The caller then adds getRoot to a
        // container, whose LayoutParams apply from that point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentReplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root itself rather than
        // the parent. The parent, when given, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_comment_replay, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentReplayBinding bind(@NonNull View rootView) {
        // Always holds the ID of the lookup in progress, which is what the error path reports.
        int id;
        // Leaves the block at the first missing view so its ID can be reported.
        missingId: {
            id = R.id.ivLike;
            // Searches the children of rootView. On null, control jumps past the return to the
            // throw, and later IDs are not checked.
            LikeButton ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }
            id = R.id.ivSubCommentUser;
            CircleImageView ivSubCommentUser = ViewBindings.findChildViewById(rootView, id);
            if (ivSubCommentUser == null) {
                break missingId;
            }
            id = R.id.tvLikeCount;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }
            id = R.id.tvReport;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }
            id = R.id.tvSubComment;
            TextView tvSubComment = ViewBindings.findChildViewById(rootView, id);
            if (tvSubComment == null) {
                break missingId;
            }
            id = R.id.tvSubCommentTime;
            TextView tvSubCommentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSubCommentTime == null) {
                break missingId;
            }
            id = R.id.tvSubUserName;
            TextView tvSubUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubUserName == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout here, so binding a root of another type throws
            // ClassCastException even when all seven children exist.
            return new ItemCommentReplayBinding((ConstraintLayout) rootView, ivLike, ivSubCommentUser, tvLikeCount,
                    tvReport, tvSubComment, tvSubCommentTime, tvSubUserName);
        }
        // If ivSubCommentUser is absent, the message names the full resource name of
        // ivSubCommentUser, in the form package:id/ivSubCommentUser.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the live_comment_input_fragment layout, a LinearLayout root holding a CustomEditText, a
 * send image, six emoji ImageViews in llSmilesContainer, and tvHello. inflate builds the tree and
 * hands its root to bind. bind finds the ten children in a fixed sequence and creates the binding
 * only when all exist. Otherwise it throws a NullPointerException with the resource name of the
 * first id it could not resolve.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;
import com.live.optube.widget.CustomEditText;

public final class LiveCommentInputFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomEditText etAddComment;

    @NonNull
    public final ImageView imgSendComment;

    @NonNull
    public final ImageView ivEmojiFive;

    @NonNull
    public final ImageView ivEmojiFour;

    @NonNull
    public final ImageView ivEmojiOne;

    @NonNull
    public final ImageView ivEmojiSix;

    @NonNull
    public final ImageView ivEmojiThree;

    @NonNull
    public final ImageView ivEmojiTwo;

    @NonNull
    public final LinearLayout llSmilesContainer;

    @NonNull
    public final TextView tvHello;

    /**
     * Private, so only bind constructs this, with ten checked child views plus the root.
     */
    private LiveCommentInputFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull CustomEditText etAddComment, @NonNull ImageView imgSendComment,
            @NonNull ImageView ivEmojiFive, @NonNull ImageView ivEmojiFour, @NonNull ImageView ivEmojiOne,
            @NonNull ImageView ivEmojiSix, @NonNull ImageView ivEmojiThree, @NonNull ImageView ivEmojiTwo,
            @NonNull LinearLayout llSmilesContainer, @NonNull TextView tvHello) {
        this.rootView = rootView;
        this.etAddComment = etAddComment;
        this.imgSendComment = imgSendComment;
        this.ivEmojiFive = ivEmojiFive;
        this.ivEmojiFour = ivEmojiFour;
        this.ivEmojiOne = ivEmojiOne;
        this.ivEmojiSix = ivEmojiSix;
        this.ivEmojiThree = ivEmojiThree;
        this.ivEmojiTwo = ivEmojiTwo;
        this.llSmilesContainer = llSmilesContainer;
        this.tvHello = tvHello;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveCommentInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root is inflated without parent-derived layout params and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveCommentInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the fragment's root rather than the
        // parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.live_comment_input_fragment, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveCommentInputFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The resource id is et_add_comment while the field is etAddComment, so searching the
            // layout for this view needs the underscored name.
            id = R.id.et_add_comment;
            CustomEditText etAddComment = ViewBindings.findChildViewById(rootView, id);
            if (etAddComment == null) {
                break missingId;
            }

            id = R.id.imgSendComment;
            ImageView imgSendComment = ViewBindings.findChildViewById(rootView, id);
            if (imgSendComment == null) {
                break missingId;
            }

            // Emoji views are checked in the order Five, Four, One, Six, Three, Two. If ivEmojiOne
            // and ivEmojiTwo were both missing, the message would name ivEmojiOne, since it comes
            // first.
            id = R.id.ivEmojiFive;
            ImageView ivEmojiFive = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiFive == null) {
                break missingId;
            }

            id = R.id.ivEmojiFour;
            ImageView ivEmojiFour = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiFour == null) {
                break missingId;
            }

            id = R.id.ivEmojiOne;
            ImageView ivEmojiOne = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiOne == null) {
                break missingId;
            }

            id = R.id.ivEmojiSix;
            ImageView ivEmojiSix = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiSix == null) {
                break missingId;
            }

            id = R.id.ivEmojiThree;
            ImageView ivEmojiThree = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiThree == null) {
                break missingId;
            }

            id = R.id.ivEmojiTwo;
            ImageView ivEmojiTwo = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiTwo == null) {
                break missingId;
            }

            id = R.id.llSmilesContainer;
            LinearLayout llSmilesContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSmilesContainer == null) {
                break missingId;
            }

            id = R.id.tvHello;
            TextView tvHello = ViewBindings.findChildViewById(rootView, id);
            if (tvHello == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new LiveCommentInputFragmentBinding((LinearLayout) rootView, etAddComment, imgSendComment,
                    ivEmojiFive, ivEmojiFour, ivEmojiOne, ivEmojiSix, ivEmojiThree, ivEmojiTwo,
                    llSmilesContainer, tvHello);
        }
        // id holds the lookup that failed; getResourceName turns it into the name shown in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

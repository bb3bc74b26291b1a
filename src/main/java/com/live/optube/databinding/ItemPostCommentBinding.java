/*
 * Holds the inflated item_post_comment layout, rooted in a CardView, with six required children:
 * four TextViews, a CircleImageView and an ImageView. bind looks them up in a fixed order, and
 * idIndex follows the current ID, so a failure names the first missing view. The instance is built
 * only after all six are found, so no public field is null. Both inflate overloads inflate
 * detached, optionally attach, and end in bind.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout file `item_post_comment.xml`.
 */
public final class ItemPostCommentBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot. The six public fields are descendants of this card.
     */
    private final CardView rootView;
    public final TextView creatorLabel;
    public final CircleImageView imgCommenter;
    public final ImageView moreBtn;
    public final TextView tvComment;
    public final TextView tvTime;
    public final TextView tvUserName;

    /**
     * Private; bind is the only caller, and it passes only non-null children.
     */
    private ItemPostCommentBinding(@NonNull CardView rootView, @NonNull TextView creatorLabel,
                                   @NonNull CircleImageView imgCommenter, @NonNull ImageView moreBtn,
                                   @NonNull TextView tvComment, @NonNull TextView tvTime,
                                   @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.creatorLabel = creatorLabel;
        this.imgCommenter = imgCommenter;
        this.moreBtn = moreBtn;
        this.tvComment = tvComment;
        this.tvTime = tvTime;
        this.tvUserName = tvUserName;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPostCommentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Gives a detached card with no parent layout params, which the caller attaches later.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPostCommentBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent shape the layout params without attaching. The explicit
        // addView below requires a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_post_comment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the layout and returns the view binding instance.
     */
    @NonNull
    public static ItemPostCommentBinding bind(@NonNull View view) {
        // idIndex is updated before each lookup. If creator_label, img_commenter and more_btn are
        // found but tvComment is missing, the lookups stop there and idIndex stays R.id.tvComment.
        int idIndex = R.id.creator_label;
        final int id = R.id.creator_label;
        // The lookups run in the order creator_label, img_commenter, more_btn, tvComment, tvTime,
        // tvUserName, each nested inside the success of the one before.
        TextView creatorLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (creatorLabel != null) {
            idIndex = R.id.img_commenter;
            CircleImageView imgCommenter = (CircleImageView) ViewBindings.findChildViewById(view, idIndex);
            if (imgCommenter != null) {
                idIndex = R.id.more_btn;
                ImageView moreBtn = (ImageView) ViewBindings.findChildViewById(view, idIndex);
                if (moreBtn != null) {
                    idIndex = R.id.tvComment;
                    TextView tvComment = (TextView) ViewBindings.findChildViewById(view, idIndex);
                    if (tvComment != null) {
                        idIndex = R.id.tvTime;
                        TextView tvTime = (TextView) ViewBindings.findChildViewById(view, idIndex);
                        if (tvTime != null) {
                            idIndex = R.id.tvUserName;
                            TextView tvUserName = (TextView) ViewBindings.findChildViewById(view, idIndex);
                            if (tvUserName != null) {
                                // Reached only when all six lookups succeeded. The cast throws
                                // ClassCastException unless view is a CardView.
                                return new ItemPostCommentBinding((CardView) view, creatorLabel, imgCommenter, moreBtn,
                                        tvComment, tvTime, tvUserName);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after some lookup returned null. getResourceName turns idIndex into the
        // full resource name used in the message.
        String name = view.getResources().getResourceName(idIndex);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}

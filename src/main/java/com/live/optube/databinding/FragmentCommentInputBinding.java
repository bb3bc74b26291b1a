/*
 * Wraps the comment input layout, a LinearLayout holding a CustomEditText and a send image, as
 * typed fields. Inflation never attaches during inflate, adds the root to the parent only on
 * request, then calls bind, which looks up both views in turn and throws naming the first id that
 * is missing.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;
import com.live.optube.widget.CustomEditText;

public final class FragmentCommentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as CustomEditText, while FragmentCommentBinding binds the same et_add_comment id as a
   * TextView.
   */
  @NonNull
  public final CustomEditText etAddComment;

  @NonNull
  public final ImageView imgSendComment;

  private FragmentCommentInputBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText etAddComment, @NonNull ImageView imgSendComment) {
    this.rootView = rootView;
    this.etAddComment = etAddComment;
    this.imgSendComment = imgSendComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes the root's layout params, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If et_add_comment is missing, id stays at that value and img_send_comment is never looked
    // up.
    missingId: {
      id = R.id.et_add_comment;
      CustomEditText etAddComment = ViewBindings.findChildViewById(rootView, id);
      if (etAddComment == null) {
        break missingId;
      }

      id = R.id.img_send_comment;
      ImageView imgSendComment = ViewBindings.findChildViewById(rootView, id);
      if (imgSendComment == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type throws ClassCastException here.
      return new FragmentCommentInputBinding((LinearLayout) rootView, etAddComment, imgSendComment);
    }
    // Reached only by a break; the message holds the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

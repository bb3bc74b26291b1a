/*
 * Binds the item_chat layout, whose root is a CardView. It exposes a ConstraintLayout child, a
 * FrameLayout, a CircleImageView and four TextViews. Both inflate overloads end in bind, which
 * looks up the seven children by id and returns a binding only when all of them are present.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * getRoot is typed as CardView, so callers receive the card itself; clContainer is a separate
 * ConstraintLayout found inside it.
 */
public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout frameUnreadMessages;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvChatNumber;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvName;

  private ItemChatBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clContainer,
      @NonNull FrameLayout frameUnreadMessages, @NonNull CircleImageView ivUserImage,
      @NonNull TextView tvChatNumber, @NonNull TextView tvLastMessage,
      @NonNull TextView tvMessageTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.frameUnreadMessages = frameUnreadMessages;
    this.ivUserImage = ivUserImage;
    this.tvChatNumber = tvChatNumber;
    this.tvLastMessage = tvLastMessage;
    this.tvMessageTime = tvMessageTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is kept out of the inflater call and done by addView below when requested, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order from clContainer to tvName, and each sets id before searching.
    // The exception after the block therefore names the first id that returned null. For example,
    // a missing frameUnreadMessages stops the search before ivUserImage is looked up.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.frameUnreadMessages;
      FrameLayout frameUnreadMessages = ViewBindings.findChildViewById(rootView, id);
      if (frameUnreadMessages == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvChatNumber;
      TextView tvChatNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChatNumber == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast here is to CardView; a layout whose root is another type fails with a
      // ClassCastException at this point.
      return new ItemChatBinding((CardView) rootView, clContainer, frameUnreadMessages, ivUserImage,
          tvChatNumber, tvLastMessage, tvMessageTime, tvName);
    }
    // Only reached through a break from the block above, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a call entry row from the other user, its call type icon, that user's circular picture and
 * the message text, to typed fields. inflate builds the row and passes its root to bind, which
 * checks the three views in field order and throws with the name of the first one missing.
 * Construction happens only once all three are found.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.item_other_call_message, a call entry from the other user, with that
 * user's picture.
 */
public final class ItemOtherCallMessageBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the given root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCallType;

  /**
   * Typed as CircleImageView; a view of another class under R.id.ivUserImage fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvMessage;

  private ItemOtherCallMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCallType, @NonNull CircleImageView ivUserImage,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivCallType = ivCallType;
    this.ivUserImage = ivUserImage;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherCallMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherCallMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the row root rather than the parent; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.item_other_call_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherCallMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCallType;
      ImageView ivCallType = ViewBindings.findChildViewById(rootView, id);
      if (ivCallType == null) {
        break missingId;
      }

      // Searched only after ivCallType is found; lookups stop at the first failure.
      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemOtherCallMessageBinding((ConstraintLayout) rootView, ivCallType, ivUserImage,
          tvMessage);
    }
    // id identifies the lookup that broke out of the block, and the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

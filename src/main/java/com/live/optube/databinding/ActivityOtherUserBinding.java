/*
 * Binds the other-user screen layout. inflate builds R.layout.activity_other_user, and bind checks
 * that frameOtherUser exists before exposing it together with the root.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivityOtherUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameOtherUser;

  @NonNull
  public final ConstraintLayout htabMaincontent;

  private ActivityOtherUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameOtherUser, @NonNull ConstraintLayout htabMaincontent) {
    this.rootView = rootView;
    this.frameOtherUser = frameOtherUser;
    this.htabMaincontent = htabMaincontent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_other_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.frameOtherUser;
      FrameLayout frameOtherUser = ViewBindings.findChildViewById(rootView, id);
      if (frameOtherUser == null) {
        break missingId;
      }

      // htabMaincontent is the root itself, not a child. findChildViewById searches only below
      // rootView, so the root is taken by cast instead, and the same object ends up in both
      // rootView and this field.
      ConstraintLayout htabMaincontent = (ConstraintLayout) rootView;

      return new ActivityOtherUserBinding((ConstraintLayout) rootView, frameOtherUser,
          htabMaincontent);
    }
    // frameOtherUser is the only lookup that can break out, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_other_user_options layout, whose root is a MaterialCardView holding one
 * required RecyclerView. Both inflate overloads inflate the layout and delegate to bind. bind
 * looks up the list by id and throws a NullPointerException naming that id when the list is
 * absent.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.live.optube.R;

public final class FragmentOtherUserOptionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView rcOtherUserOptions;

  private FragmentOtherUserOptionsBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView rcOtherUserOptions) {
    this.rootView = rootView;
    this.rcOtherUserOptions = rcOtherUserOptions;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherUserOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherUserOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back and can be handed to bind;
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_other_user_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherUserOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rcOtherUserOptions;
      RecyclerView rcOtherUserOptions = ViewBindings.findChildViewById(rootView, id);
      if (rcOtherUserOptions == null) {
        break missingId;
      }

      // Reached only when the list was found. The cast throws a ClassCastException if the given
      // root is not a MaterialCardView.
      return new FragmentOtherUserOptionsBinding((MaterialCardView) rootView, rcOtherUserOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_context_menu layout, whose FrameLayout root must contain a RecyclerView with ID
 * rcMoreOption. inflate creates the tree, optionally adds it to a parent, and calls bind, which
 * throws if the RecyclerView is missing and otherwise builds the instance.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class DialogContextMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcMoreOption;

  private DialogContextMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcMoreOption) {
    this.rootView = rootView;
    this.rcMoreOption = rcMoreOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.dialog_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContextMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, any break means rcMoreOption was not found, and id already holds its
    // ID for the message.
    missingId: {
      id = R.id.rcMoreOption;
      RecyclerView rcMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (rcMoreOption == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new DialogContextMenuBinding((FrameLayout) rootView, rcMoreOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

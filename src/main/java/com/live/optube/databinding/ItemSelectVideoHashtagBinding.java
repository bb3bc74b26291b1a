/*
 * Binds the item_select_video_hashtag layout to a CheckBox and a TextView under a ConstraintLayout
 * root. Either inflate overload builds the tree and defers to bind, which finds both children by
 * id. bind then constructs the binding, or it throws NullPointerException naming the first id it
 * could not find. The two public fields are final and are set once, so a binding always refers to
 * the same views.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ItemSelectVideoHashtagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chbSelect;

  @NonNull
  public final TextView tvHashtagName;

  private ItemSelectVideoHashtagBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chbSelect, @NonNull TextView tvHashtagName) {
    this.rootView = rootView;
    this.chbSelect = chbSelect;
    this.tvHashtagName = tvHashtagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectVideoHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes cannot become LayoutParams, so
    // callers that need them should use the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectVideoHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root here, since it is not asked to attach; when
    // attachToParent is true, the following addView attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_select_video_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectVideoHashtagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // chbSelect is resolved before tvHashtagName; a break from either lookup skips the constructor
    // and goes straight to the throw.
    missingId: {
      id = R.id.chbSelect;
      CheckBox chbSelect = ViewBindings.findChildViewById(rootView, id);
      if (chbSelect == null) {
        break missingId;
      }

      id = R.id.tvHashtagName;
      TextView tvHashtagName = ViewBindings.findChildViewById(rootView, id);
      if (tvHashtagName == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout root is not a ConstraintLayout, even
      // though both children were found.
      return new ItemSelectVideoHashtagBinding((ConstraintLayout) rootView, chbSelect,
          tvHashtagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

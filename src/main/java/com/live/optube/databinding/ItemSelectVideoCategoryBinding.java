/*
 * Binds the item_select_video_category layout, a ConstraintLayout root holding a CheckBox and a
 * TextView, to typed fields. inflate creates the view tree, optionally adds it to a parent, and
 * passes its root to bind. bind resolves both children by id and builds the object through the
 * private constructor, so both fields are non-null on any returned binding.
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

public final class ItemSelectVideoCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox categoryCheck;

  @NonNull
  public final TextView categoryName;

  /**
   * Reachable only from bind, after both lookups have returned non-null views.
   */
  private ItemSelectVideoCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox categoryCheck, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryCheck = categoryCheck;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectVideoCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectVideoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; parent only supplies LayoutParams,
    // and the addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectVideoCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // category_check is looked up first, so when both views are absent the error names
    // category_check.
    missingId: {
      id = R.id.category_check;
      CheckBox categoryCheck = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheck == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ItemSelectVideoCategoryBinding((ConstraintLayout) rootView, categoryCheck,
          categoryName);
    }
    // Reached only through a break, when id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

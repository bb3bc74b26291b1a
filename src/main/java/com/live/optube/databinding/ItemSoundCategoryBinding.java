/*
 * Binds the item_sound_category layout, a LinearLayout root holding a RecyclerView and two
 * TextViews, to typed fields. inflate produces the tree and optionally attaches it, then bind
 * resolves the three children by id. A missing child aborts with a NullPointerException naming its
 * id. Only bind calls the private constructor, so a returned binding never has a null field.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ItemSoundCategoryBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the layout root to that type, unlike the
   * ConstraintLayout roots of the other item bindings here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only locates this RecyclerView and sets nothing on it, so the caller supplies whatever it
   * needs before it can show items.
   */
  @NonNull
  public final RecyclerView rcCategorySounds;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvViewAll;

  private ItemSoundCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcCategorySounds, @NonNull TextView tvCategoryName,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.rcCategorySounds = rcCategorySounds;
    this.tvCategoryName = tvCategoryName;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back unattached; parent only informs LayoutParams, and the addView
    // below requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sound_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order of checks is rcCategorySounds, tvCategoryName, tvViewAll; the first one missing is the
    // one reported.
    missingId: {
      id = R.id.rcCategorySounds;
      RecyclerView rcCategorySounds = ViewBindings.findChildViewById(rootView, id);
      if (rcCategorySounds == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here, after all three children
      // were found.
      return new ItemSoundCategoryBinding((LinearLayout) rootView, rcCategorySounds,
          tvCategoryName, tvViewAll);
    }
    // Reached only through a break, so id is the last value assigned and names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

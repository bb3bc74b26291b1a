/*
 * Binds the dialog_bottom_sheet_story_view_options layout by resolving two MaterialButtons and a
 * text view under its LinearLayout root. Callers either inflate through one of the two inflate
 * methods or pass an existing root to bind. bind either returns a fully populated instance or
 * throws for the first view it cannot find.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class DialogBottomSheetStoryViewOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddStory;

  @NonNull
  public final MaterialButton btnMyStories;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind, once all three lookups returned non-null views.
   */
  private DialogBottomSheetStoryViewOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddStory, @NonNull MaterialButton btnMyStories,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAddStory = btnAddStory;
    this.btnMyStories = btnMyStories;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetStoryViewOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetStoryViewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when parent is given; parent
    // serves only for layout params here and for addView below.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_story_view_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetStoryViewOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order btnAddStory, btnMyStories, tvTitle; a null result breaks out with id
    // still set to that view's ID, so a missing btnMyStories puts its name in the error.
    missingId: {
      id = R.id.btnAddStory;
      MaterialButton btnAddStory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddStory == null) {
        break missingId;
      }

      id = R.id.btnMyStories;
      MaterialButton btnMyStories = ViewBindings.findChildViewById(rootView, id);
      if (btnMyStories == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new DialogBottomSheetStoryViewOptionsBinding((LinearLayout) rootView, btnAddStory,
          btnMyStories, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_bottom_sheet_profile_options layout: bind resolves two MaterialButtons and a
 * text view under a LinearLayout root and hands them to the private constructor, and both inflate
 * overloads inflate the layout and then call bind. An instance exists only when all three views
 * were found.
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

public final class DialogBottomSheetProfileOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btViewProfileImage;

  @NonNull
  public final MaterialButton btViewStories;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBottomSheetProfileOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btViewProfileImage, @NonNull MaterialButton btViewStories,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btViewProfileImage = btViewProfileImage;
    this.btViewStories = btViewStories;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetProfileOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetProfileOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent below,
    // which then must not be null.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_profile_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetProfileOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its lookup, so breaking out of the block leaves id naming the
    // first missing view; with btViewStories absent, tvTitle is never checked and the error names
    // btViewStories.
    missingId: {
      id = R.id.btViewProfileImage;
      MaterialButton btViewProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (btViewProfileImage == null) {
        break missingId;
      }

      id = R.id.btViewStories;
      MaterialButton btViewStories = ViewBindings.findChildViewById(rootView, id);
      if (btViewStories == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root passed to bind is another
      // kind of view.
      return new DialogBottomSheetProfileOptionsBinding((LinearLayout) rootView, btViewProfileImage,
          btViewStories, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bottom_sheet_add_story layout, whose root is a LinearLayout, to two nested
 * ProfileOptionItemBinding objects for its photos and video rows. inflate creates the view tree
 * and hands its root to bind. bind finds each row by id and wraps it by calling
 * ProfileOptionItemBinding.bind on that row, so the nested binding's own lookups run against the
 * row, not the whole sheet.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class BottomSheetAddStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileOptionItemBinding itemPhotos;

  @NonNull
  public final ProfileOptionItemBinding itemVideo;

  private BottomSheetAddStoryBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileOptionItemBinding itemPhotos, @NonNull ProfileOptionItemBinding itemVideo) {
    this.rootView = rootView;
    this.itemPhotos = itemPhotos;
    this.itemVideo = itemVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment false whatever the flag says. The flag only decides the addView
    // below, and parent must be non-null whenever it is true.
    View root = inflater.inflate(R.layout.bottom_sheet_add_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddStoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.itemPhotos;
      View itemPhotos = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotos == null) {
        break missingId;
      }
      // Runs before the itemVideo lookup, so the rows are found and wrapped strictly in this
      // order.
      ProfileOptionItemBinding binding_itemPhotos = ProfileOptionItemBinding.bind(itemPhotos);

      id = R.id.itemVideo;
      View itemVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemVideo == null) {
        break missingId;
      }
      ProfileOptionItemBinding binding_itemVideo = ProfileOptionItemBinding.bind(itemVideo);

      return new BottomSheetAddStoryBinding((LinearLayout) rootView, binding_itemPhotos,
          binding_itemVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_story layout, a CircleImageView, an ImageView and a TextView under a
 * ConstraintLayout root, to typed fields. inflate builds the view tree, attaches it only when
 * asked, and passes the root to bind. bind resolves the three ids in turn. It either returns a
 * binding with every field set or throws NullPointerException naming the first id it could not
 * find.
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

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivUserImage;

  /**
   * Plain ImageView found by the story_border_image id; bind does not look at or change its
   * content.
   */
  @NonNull
  public final ImageView storyBorderImage;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, reachable only from bind once all three child lookups have succeeded.
   */
  private ItemStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivUserImage, @NonNull ImageView storyBorderImage,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserImage = ivUserImage;
    this.storyBorderImage = storyBorderImage;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the unattached root for bind; the parent is used for LayoutParams and,
    // when attachToParent is true, must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // ivUserImage is checked first, so if it and tvUserName are both absent, the error names
    // ivUserImage.
    missingId: {
      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.story_border_image;
      ImageView storyBorderImage = ViewBindings.findChildViewById(rootView, id);
      if (storyBorderImage == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Casts the root last, so a root of the wrong type is reported by ClassCastException only
      // after all children were found.
      return new ItemStoryBinding((ConstraintLayout) rootView, ivUserImage, storyBorderImage,
          tvUserName);
    }
    // The resource name of the failed id replaces the bare integer, giving a readable cause in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

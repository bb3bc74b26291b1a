/*
 * Binds the dialog_bottom_sheet_media layout to typed fields: a LinearLayout root with two
 * MaterialButtons and an AppCompatTextView. inflate creates the tree and calls bind, which checks
 * each child in turn and throws on the first absent one. Any returned instance therefore has all
 * three references set, and callers can reach the root through getRoot.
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

public final class DialogBottomSheetMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPhotoCamera;

  @NonNull
  public final MaterialButton btnPhotoGallery;

  /**
   * Typed as AppCompatTextView, so the view under this ID must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBottomSheetMediaBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPhotoCamera, @NonNull MaterialButton btnPhotoGallery,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnPhotoCamera = btnPhotoCamera;
    this.btnPhotoGallery = btnPhotoGallery;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout itself; parent, if given, only
    // provides LayoutParams until the optional addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The order is btnPhotoCamera, btnPhotoGallery, then tvTitle. If only the two buttons are
    // missing, the exception names btnPhotoCamera.
    missingId: {
      id = R.id.btnPhotoCamera;
      MaterialButton btnPhotoCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoCamera == null) {
        break missingId;
      }

      id = R.id.btnPhotoGallery;
      MaterialButton btnPhotoGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoGallery == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown after all three
      // lookups have succeeded.
      return new DialogBottomSheetMediaBinding((LinearLayout) rootView, btnPhotoCamera,
          btnPhotoGallery, tvTitle);
    }
    // The resource name has the form package:id/entry; for a missing title it ends in
    // ":id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

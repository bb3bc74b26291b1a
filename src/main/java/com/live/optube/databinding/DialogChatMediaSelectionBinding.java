/*
 * Gives typed, non-null access to the dialog_chat_media_selection layout, whose LinearLayout root
 * holds four MaterialButtons and a title text view. inflate creates the tree and optionally adds
 * it to a parent, then bind looks up each of the five views by ID. The private constructor runs
 * only after every lookup succeeded, and the instance keeps only these final references.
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

public final class DialogChatMediaSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPhotoCamera;

  @NonNull
  public final MaterialButton btnPhotoGallery;

  @NonNull
  public final MaterialButton btnVideoCapture;

  @NonNull
  public final MaterialButton btnVideoGallery;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so no instance can be built with missing views.
   */
  private DialogChatMediaSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPhotoCamera, @NonNull MaterialButton btnPhotoGallery,
      @NonNull MaterialButton btnVideoCapture, @NonNull MaterialButton btnVideoGallery,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnPhotoCamera = btnPhotoCamera;
    this.btnPhotoGallery = btnPhotoGallery;
    this.btnVideoCapture = btnVideoCapture;
    this.btnVideoGallery = btnVideoGallery;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes yield no layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatMediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_media_selection, parent, false);
    // When true, parent must be non-null; the root is added after inflation rather than by the
    // inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws only once the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogChatMediaSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, and the first null result breaks out with id naming that view.
    // If both btnVideoCapture and btnVideoGallery are missing, only btnVideoCapture is reported,
    // since lookups stop at the first failure.
    missingId: {
      id = R.id.btnPhotoCamera;
      // Assigning to MaterialButton casts the lookup result, so a view with the same ID but
      // another class throws ClassCastException.
      MaterialButton btnPhotoCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoCamera == null) {
        break missingId;
      }

      id = R.id.btnPhotoGallery;
      MaterialButton btnPhotoGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoGallery == null) {
        break missingId;
      }

      id = R.id.btnVideoCapture;
      MaterialButton btnVideoCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCapture == null) {
        break missingId;
      }

      id = R.id.btnVideoGallery;
      MaterialButton btnVideoGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoGallery == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogChatMediaSelectionBinding((LinearLayout) rootView, btnPhotoCamera,
          btnPhotoGallery, btnVideoCapture, btnVideoGallery, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

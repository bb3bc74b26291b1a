/*
 * Binds the views of the live_user_info_bottom_sheet layout to typed, non-null fields so callers
 * need no repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or call bind on a root that was inflated elsewhere. bind
 * resolves all nine child views before it constructs the object, so a binding either has every
 * field set or is never created.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LiveUserInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUserHome;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final TextView tvFollolwing;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View view9;

  /**
   * Private, so instances come only from bind, after all nine child views have passed the null
   * checks.
   */
  private LiveUserInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUserHome, @NonNull CircleImageView ivUserImage,
      @NonNull LinearLayout linearLayout2, @NonNull TextView reportBtn,
      @NonNull TextView tvFollolwing, @NonNull TextView tvFollowers, @NonNull TextView tvLikes,
      @NonNull TextView tvUserName, @NonNull View view9) {
    this.rootView = rootView;
    this.ivUserHome = ivUserHome;
    this.ivUserImage = ivUserImage;
    this.linearLayout2 = linearLayout2;
    this.reportBtn = reportBtn;
    this.tvFollolwing = tvFollolwing;
    this.tvFollowers = tvFollowers;
    this.tvLikes = tvLikes;
    this.tvUserName = tvUserName;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveUserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a
    // container; use the three-argument form when they must apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveUserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only supplies layout params, and passing false
    // keeps the returned view as the sheet's own root, which bind needs.
    View root = inflater.inflate(R.layout.live_user_info_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attachment happens here instead, so a non-null parent is required whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveUserInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // Any break skips the return and falls to the exception, with id left at the last id tried;
    // for example, a missing tvFollowers stops the search before tvLikes, tvUserName and view9 are
    // checked.
    missingId: {
      id = R.id.ivUserHome;
      ImageView ivUserHome = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHome == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.report_btn;
      TextView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.tvFollolwing;
      TextView tvFollolwing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollolwing == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, and that check runs only
      // after all nine lookups succeed.
      return new LiveUserInfoBottomSheetBinding((ConstraintLayout) rootView, ivUserHome,
          ivUserImage, linearLayout2, reportBtn, tvFollolwing, tvFollowers, tvLikes, tvUserName,
          view9);
    }
    // getResourceName gives the id's package:type/entry name, and it is called only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

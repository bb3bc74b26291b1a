/*
 * Wraps the share bottom-sheet layout in an object that holds typed, non-null references to its
 * fourteen identified child views plus the root LinearLayoutCompat. An instance comes from
 * inflate, which builds R.layout.bottom_sheet_share_layout and hands the result to bind, or from
 * calling bind directly on a view tree that is already built. bind is the only place where
 * references are looked up and checked, so every public field on an existing instance can be used
 * without a null check.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BottomSheetShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button duetBtn;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayoutCompat facebookBtn;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayoutCompat instagramBtn;

  @NonNull
  public final CircleImageView ivVideoThumb;

  @NonNull
  public final LinearLayoutCompat llCopy;

  @NonNull
  public final LinearLayout llShareMessageContainer;

  @NonNull
  public final LinearLayoutCompat reportBtn;

  @NonNull
  public final RelativeLayout rlSendMessageContainer;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final LinearLayoutCompat saveVideoBtn;

  @NonNull
  public final LinearLayoutCompat whatsappBtn;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private BottomSheetShareLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnSend, @NonNull Button duetBtn, @NonNull EditText etMessage,
      @NonNull LinearLayoutCompat facebookBtn, @NonNull ImageView imageView5,
      @NonNull LinearLayoutCompat instagramBtn, @NonNull CircleImageView ivVideoThumb,
      @NonNull LinearLayoutCompat llCopy, @NonNull LinearLayout llShareMessageContainer,
      @NonNull LinearLayoutCompat reportBtn, @NonNull RelativeLayout rlSendMessageContainer,
      @NonNull RecyclerView rvFriends, @NonNull LinearLayoutCompat saveVideoBtn,
      @NonNull LinearLayoutCompat whatsappBtn) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.duetBtn = duetBtn;
    this.etMessage = etMessage;
    this.facebookBtn = facebookBtn;
    this.imageView5 = imageView5;
    this.instagramBtn = instagramBtn;
    this.ivVideoThumb = ivVideoThumb;
    this.llCopy = llCopy;
    this.llShareMessageContainer = llShareMessageContainer;
    this.reportBtn = reportBtn;
    this.rlSendMessageContainer = rlSendMessageContainer;
    this.rvFriends = rvFriends;
    this.saveVideoBtn = saveVideoBtn;
    this.whatsappBtn = whatsappBtn;
  }

  /**
   * Satisfies ViewBinding with a narrowed return type, so callers can use LinearLayoutCompat
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no LayoutParams from a
   * container and is attached to nothing.
   */
  @NonNull
  public static BottomSheetShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so that parent only supplies LayoutParams for the root and
    // the inflater returns the layout root itself rather than the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_share_layout, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is assigned to a variable of the field's type. A view that has the right ID
   * but an unrelated class therefore fails with ClassCastException at that assignment, not with
   * the missing-view message.
   */
  @NonNull
  public static BottomSheetShareLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block sends every failed lookup to the one error path below, with id still
    // holding the ID that failed. Only a complete set of fourteen views reaches the return inside.
    missingId: {
      // id is reassigned before each lookup so that it always names the view currently being
      // checked. The check order is fixed, so if several views are absent only the first one is
      // reported.
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.duetBtn;
      Button duetBtn = ViewBindings.findChildViewById(rootView, id);
      if (duetBtn == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.facebookBtn;
      LinearLayoutCompat facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.instagramBtn;
      LinearLayoutCompat instagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (instagramBtn == null) {
        break missingId;
      }

      id = R.id.ivVideoThumb;
      CircleImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.llCopy;
      LinearLayoutCompat llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llShareMessageContainer;
      LinearLayout llShareMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShareMessageContainer == null) {
        break missingId;
      }

      id = R.id.reportBtn;
      LinearLayoutCompat reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.rlSendMessageContainer;
      RelativeLayout rlSendMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSendMessageContainer == null) {
        break missingId;
      }

      id = R.id.rvFriends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.saveVideoBtn;
      LinearLayoutCompat saveVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveVideoBtn == null) {
        break missingId;
      }

      id = R.id.whatsappBtn;
      LinearLayoutCompat whatsappBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBtn == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayoutCompat; any other root type raises
      // ClassCastException here after all the child checks have passed.
      return new BottomSheetShareLayoutBinding((LinearLayoutCompat) rootView, btnSend, duetBtn,
          etMessage, facebookBtn, imageView5, instagramBtn, ivVideoThumb, llCopy,
          llShareMessageContainer, reportBtn, rlSendMessageContainer, rvFriends, saveVideoBtn,
          whatsappBtn);
    }
    // Turns the numeric ID into its package:type/entry resource name. If btnSend is absent, for
    // example, the message ends in ":id/btnSend" rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of inflate and bind unless the caller
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

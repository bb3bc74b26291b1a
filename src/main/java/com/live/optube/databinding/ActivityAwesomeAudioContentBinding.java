/*
 * Collects the six required views of activity_awesome_audio_content under one immutable object.
 * inflate turns the layout into a view tree and passes it to bind, which checks each id in order.
 * bind builds the binding only if all six are found; otherwise it throws with the name of the
 * first one missing.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

/**
 * Binding for R.layout.activity_awesome_audio_content. soundContent is the container the three
 * sound fragments are added to.
 */
public final class ActivityAwesomeAudioContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDiscovery;

  @NonNull
  public final MaterialButton btnFavorite;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearSearchContainer;

  /**
   * A FrameLayout, so views added to it stack in the same area.
   */
  @NonNull
  public final FrameLayout soundContent;

  /**
   * Only bind calls this, so every argument here has already been checked for null.
   */
  private ActivityAwesomeAudioContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDiscovery, @NonNull MaterialButton btnFavorite,
      @NonNull LinearLayout buttons, @NonNull ImageView ivClose,
      @NonNull LinearLayout linearSearchContainer, @NonNull FrameLayout soundContent) {
    this.rootView = rootView;
    this.btnDiscovery = btnDiscovery;
    this.btnFavorite = btnFavorite;
    this.buttons = buttons;
    this.ivClose = ivClose;
    this.linearSearchContainer = linearSearchContainer;
    this.soundContent = soundContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAwesomeAudioContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAwesomeAudioContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added by hand below when
    // requested.
    View root = inflater.inflate(R.layout.activity_awesome_audio_content, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with attachToParent true and no parent, this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAwesomeAudioContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed check breaks out with id naming that view, e.g. a missing ivClose skips the
    // lookups of linearSearchContainer and soundContent.
    missingId: {
      id = R.id.btnDiscovery;
      // Each lookup searches the whole tree under the root, so views nested inside containers such
      // as buttons are found the same way as direct children.
      MaterialButton btnDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscovery == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      MaterialButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linearSearchContainer;
      LinearLayout linearSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchContainer == null) {
        break missingId;
      }

      id = R.id.soundContent;
      FrameLayout soundContent = ViewBindings.findChildViewById(rootView, id);
      if (soundContent == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a ConstraintLayout itself.
      return new ActivityAwesomeAudioContentBinding((ConstraintLayout) rootView, btnDiscovery,
          btnFavorite, buttons, ivClose, linearSearchContainer, soundContent);
    }
    // The id becomes its full resource name for the message, e.g. one ending in id/soundContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_end_live layout to typed fields. Either inflate creates the
 * layout and passes its root to bind, or a caller hands an already inflated root straight to bind.
 * bind looks up seven required child views by ID in a fixed order and stops at the first one that
 * is absent. Once all are found, it passes them to the private constructor, which only stores
 * them. getRoot later returns the same root view that bind received.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class ActivityEndLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btBackToHome;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvLiveDuration;

  @NonNull
  public final TextView tvMaximunAudience;

  @NonNull
  public final TextView tvNewFollows;

  @NonNull
  public final TextView tvShareNumber;

  @NonNull
  public final TextView tvTotalAudience;

  /**
   * Called only from bind, after every view has passed its null check, so the constructor stores
   * the references without checking them again.
   */
  private ActivityEndLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btBackToHome, @NonNull TextView textView7,
      @NonNull TextView tvLiveDuration, @NonNull TextView tvMaximunAudience,
      @NonNull TextView tvNewFollows, @NonNull TextView tvShareNumber,
      @NonNull TextView tvTotalAudience) {
    this.rootView = rootView;
    this.btBackToHome = btBackToHome;
    this.textView7 = textView7;
    this.tvLiveDuration = tvLiveDuration;
    this.tvMaximunAudience = tvMaximunAudience;
    this.tvNewFollows = tvNewFollows;
    this.tvShareNumber = tvShareNumber;
    this.tvTotalAudience = tvTotalAudience;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that fit it, but attaching
    // is always left to the next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_end_live, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the ID that failed.
      // For example, if tvLiveDuration is absent, the message names that ID and the three later
      // views are never searched for.
      id = R.id.btBackToHome;
      MaterialButton btBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btBackToHome == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvLiveDuration;
      TextView tvLiveDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveDuration == null) {
        break missingId;
      }

      id = R.id.tvMaximunAudience;
      TextView tvMaximunAudience = ViewBindings.findChildViewById(rootView, id);
      if (tvMaximunAudience == null) {
        break missingId;
      }

      id = R.id.tvNewFollows;
      TextView tvNewFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFollows == null) {
        break missingId;
      }

      id = R.id.tvShareNumber;
      TextView tvShareNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNumber == null) {
        break missingId;
      }

      id = R.id.tvTotalAudience;
      TextView tvTotalAudience = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAudience == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException instead of the missing-view error.
      return new ActivityEndLiveBinding((ConstraintLayout) rootView, btBackToHome, textView7,
          tvLiveDuration, tvMaximunAudience, tvNewFollows, tvShareNumber, tvTotalAudience);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

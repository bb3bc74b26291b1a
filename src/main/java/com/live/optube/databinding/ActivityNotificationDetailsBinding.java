/*
 * Binds the activity_notification_details layout, giving typed access to a progress bar, a
 * RecyclerView, a TextView and an included toolbar. bind searches for the four ids in that order,
 * wraps the toolbar's view in LayoutToolbarBinding, and only then constructs the object. The first
 * id not found is turned into its resource name and reported in a NullPointerException.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivityNotificationDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoadingNotification;

  @NonNull
  public final RecyclerView rcNotifications;

  /**
   * Filled from the view with id see_all_btn. Because it is declared as TextView, any TextView
   * subclass in the layout is accepted, while a different view type throws a ClassCastException in
   * bind.
   */
  @NonNull
  public final TextView seeAllBtn;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityNotificationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoadingNotification, @NonNull RecyclerView rcNotifications,
      @NonNull TextView seeAllBtn, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.pbLoadingNotification = pbLoadingNotification;
    this.rcNotifications = rcNotifications;
    this.seeAllBtn = seeAllBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching, when requested, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pbLoadingNotification;
      ProgressBar pbLoadingNotification = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingNotification == null) {
        break missingId;
      }

      id = R.id.rcNotifications;
      RecyclerView rcNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rcNotifications == null) {
        break missingId;
      }

      // The snake-case resource id maps to the field seeAllBtn. A failure here is reported under
      // see_all_btn, since the message uses the resource name rather than the field name.
      id = R.id.see_all_btn;
      TextView seeAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeAllBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      return new ActivityNotificationDetailsBinding((ConstraintLayout) rootView,
          pbLoadingNotification, rcNotifications, seeAllBtn, binding_toolbar);
    }
    // id still holds the value set just before the failed lookup, so the message names that view;
    // for example, if only R.id.toolbar is missing, the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

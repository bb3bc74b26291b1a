/*
 * Binds the message requests layout: a LinearLayout root that holds a FrameLayout found by id.
 * bind throws NullPointerException naming frameMessageRequests if that lookup fails; the
 * htabMaincontent field is the root itself, so it and getRoot() return the same view.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivityMessageRequestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameMessageRequests;

  @NonNull
  public final LinearLayout htabMaincontent;

  private ActivityMessageRequestsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameMessageRequests, @NonNull LinearLayout htabMaincontent) {
    this.rootView = rootView;
    this.frameMessageRequests = frameMessageRequests;
    this.htabMaincontent = htabMaincontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the inflated root for bind, while it
    // still gets layout params built from parent.
    View root = inflater.inflate(R.layout.activity_message_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageRequestsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameMessageRequests;
      FrameLayout frameMessageRequests = ViewBindings.findChildViewById(rootView, id);
      if (frameMessageRequests == null) {
        break missingId;
      }

      // Taken by casting rootView instead of using findChildViewById, which never matches the root
      // view itself; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout htabMaincontent = (LinearLayout) rootView;

      return new ActivityMessageRequestsBinding((LinearLayout) rootView, frameMessageRequests,
          htabMaincontent);
    }
    // Only frameMessageRequests can be reported here, since it is the one id that is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

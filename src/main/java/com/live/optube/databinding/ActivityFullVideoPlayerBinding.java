/*
 * Binds the activity_full_video_player layout, whose only required child is an ExoPlayer
 * PlayerView. inflate builds the view tree and passes it to bind. bind looks up that single ID and
 * either returns the binding or throws a NullPointerException naming the ID.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.live.optube.R;

public final class ActivityFullVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind refuses to build the object without this view, so it is never null on a returned binding.
   */
  @NonNull
  public final PlayerView playerview;

  private ActivityFullVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerview) {
    this.rootView = rootView;
    this.playerview = playerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; it receives the root below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_full_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.playerview;
      PlayerView playerview = ViewBindings.findChildViewById(rootView, id);
      if (playerview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityFullVideoPlayerBinding((ConstraintLayout) rootView, playerview);
    }
    // With only one lookup, id can only be R.id.playerview when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

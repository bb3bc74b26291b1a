/*
 * Binds a layout whose ConstraintLayout root holds one FixedViewPager, and gives callers that
 * pager and the root. bind performs a single lookup, so the only id that can reach the
 * missing-view error is R.id.view_pager.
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

import com.live.optube.R;
import com.live.optube.c2m.storyviewer.customview.FixedViewPager;

public final class ActivityStoryViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as FixedViewPager. Because the lookup result is assigned to that type, a
   * view with this id of another class fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final FixedViewPager viewPager;

  private ActivityStoryViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added only when attachToParent is true. In that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.activity_story_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.view_pager;
      // The field is named viewPager while the resource id is view_pager. Renaming either one does
      // not rename the other.
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStoryViewerBinding((ConstraintLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_favourite_videos layout in an object whose final fields hold its FrameLayout
 * root and five child views: an icon, a LinearLayoutCompat, a ProgressBar, a RecyclerView and one
 * MaterialTextView. The inflate overloads create the tree and pass it to bind, which resolves
 * every child by id. On the first absent child, bind throws with that child's resource name, so
 * any returned binding is complete.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class FragmentFavouriteVideosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadingVideos;

  @NonNull
  public final RecyclerView rcLikedVideos;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  /**
   * Only bind calls this, after all five lookups returned non-null views.
   */
  private FragmentFavouriteVideosBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivEmptyViewIcon, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoadingVideos, @NonNull RecyclerView rcLikedVideos,
      @NonNull MaterialTextView tvEmptyViewTitle) {
    this.rootView = rootView;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadingVideos = pbLoadingVideos;
    this.rcLikedVideos = rcLikedVideos;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root as the layout root; parent, when given, only shapes
    // its layout params until addView attaches it.
    View root = inflater.inflate(R.layout.fragment_favourite_videos, parent, false);
    // Attaching needs a non-null parent; the no-parent overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteVideosBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each assignment to id precedes its lookup. If rcLikedVideos were the only view missing, id
      // would be R.id.rcLikedVideos at the break.
      id = R.id.ivEmptyViewIcon;
      AppCompatImageView ivEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.pbLoadingVideos;
      ProgressBar pbLoadingVideos = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingVideos == null) {
        break missingId;
      }

      id = R.id.rcLikedVideos;
      RecyclerView rcLikedVideos = ViewBindings.findChildViewById(rootView, id);
      if (rcLikedVideos == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException after the
      // five lookups succeed.
      return new FragmentFavouriteVideosBinding((FrameLayout) rootView, ivEmptyViewIcon,
          llEmptyView, pbLoadingVideos, rcLikedVideos, tvEmptyViewTitle);
    }
    // getResourceName expands the int id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

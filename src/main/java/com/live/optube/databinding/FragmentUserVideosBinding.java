/*
 * Wraps the view tree inflated from the fragment_user_videos layout and exposes eight of its child
 * views as final fields under a ConstraintLayout root. Both inflate overloads inflate the layout
 * and pass the result to bind, so every instance is built by bind. bind looks up each child by
 * resource id in a fixed order. It either builds the binding with all of them found or throws a
 * NullPointerException naming the first id that was absent.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

/**
 * The fields are set once in the private constructor and never reassigned, so a binding stays tied
 * to the one view tree it was built from.
 */
public final class FragmentUserVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRecordVideo;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcUserVideos;

  @NonNull
  public final MaterialTextView tvEmptyViewDescription;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoRecords;

  private FragmentUserVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRecordVideo, @NonNull AppCompatImageView ivEmptyViewIcon,
      @NonNull LinearLayoutCompat llEmptyView, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rcUserVideos, @NonNull MaterialTextView tvEmptyViewDescription,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoRecords) {
    this.rootView = rootView;
    this.btnRecordVideo = btnRecordVideo;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoading = pbLoading;
    this.rcUserVideos = rcUserVideos;
    this.tvEmptyViewDescription = tvEmptyViewDescription;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoRecords = tvNoRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container and
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root here, and false keeps the
    // inflater from attaching it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_user_videos, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserVideosBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. Because id is set
    // before each search, it still holds the failed id. For example, if pbLoading is absent, the
    // message names pbLoading's resource, and rcUserVideos and the later views are never searched.
    missingId: {
      id = R.id.btnRecordVideo;
      MaterialButton btnRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVideo == null) {
        break missingId;
      }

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

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rcUserVideos;
      RecyclerView rcUserVideos = ViewBindings.findChildViewById(rootView, id);
      if (rcUserVideos == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewDescription;
      MaterialTextView tvEmptyViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      MaterialTextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.tvNoRecords;
      TextView tvNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecords == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type ends here
      // in a ClassCastException rather than the missing-view error.
      return new FragmentUserVideosBinding((ConstraintLayout) rootView, btnRecordVideo,
          ivEmptyViewIcon, llEmptyView, pbLoading, rcUserVideos, tvEmptyViewDescription,
          tvEmptyViewTitle, tvNoRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

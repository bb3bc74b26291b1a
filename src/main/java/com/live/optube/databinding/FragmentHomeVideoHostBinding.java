/*
 * Binds the home video host layout, exposing eleven child views as typed fields. These include a
 * card, images, a circular user image, a constraint Group, two progress bars, the app's own pager
 * widget and three text views. inflate builds the layout unattached and hands its root to bind.
 * bind checks the ids in declaration order and either builds the binding or throws with the first
 * missing id's name. Fields are final and public, set once by the private constructor.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;
import com.live.optube.widget.OpTubeViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentHomeVideoHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardUploadVideo;

  @NonNull
  public final ImageView ivDiscovery;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final CircleImageView ivUserImage;

  /**
   * A ConstraintLayout Group, which controls visibility for the widgets it references rather than
   * containing them as children.
   */
  @NonNull
  public final Group linearFollow;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ProgressBar loadingProgressBarInter;

  @NonNull
  public final OpTubeViewPager pagerHomeVideos;

  @NonNull
  public final TextView tvFollowingTop;

  @NonNull
  public final TextView tvForYouTop;

  @NonNull
  public final TextView tvLiveTop;

  /**
   * Private; instances come only from bind after every child was found.
   */
  private FragmentHomeVideoHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardUploadVideo, @NonNull ImageView ivDiscovery,
      @NonNull ImageView ivThumb, @NonNull CircleImageView ivUserImage,
      @NonNull Group linearFollow, @NonNull ProgressBar loadingProgressBar,
      @NonNull ProgressBar loadingProgressBarInter, @NonNull OpTubeViewPager pagerHomeVideos,
      @NonNull TextView tvFollowingTop, @NonNull TextView tvForYouTop,
      @NonNull TextView tvLiveTop) {
    this.rootView = rootView;
    this.cardUploadVideo = cardUploadVideo;
    this.ivDiscovery = ivDiscovery;
    this.ivThumb = ivThumb;
    this.ivUserImage = ivUserImage;
    this.linearFollow = linearFollow;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressBarInter = loadingProgressBarInter;
    this.pagerHomeVideos = pagerHomeVideos;
    this.tvFollowingTop = tvFollowingTop;
    this.tvForYouTop = tvForYouTop;
    this.tvLiveTop = tvLiveTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeVideoHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeVideoHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the returned view is the layout's root and
    // the parent only informs its layout params.
    View root = inflater.inflate(R.layout.fragment_home_video_host, parent, false);
    // When attachToParent is true, a null parent here throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeVideoHostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If ivThumb were the only missing id, cardUploadVideo and ivDiscovery would be found first,
      // then the block would exit with id set to R.id.ivThumb.
      id = R.id.cardUploadVideo;
      CardView cardUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardUploadVideo == null) {
        break missingId;
      }

      id = R.id.ivDiscovery;
      ImageView ivDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscovery == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.linearFollow;
      // The Group is found by id like any other child, so a layout without it fails here even
      // though it holds no child views.
      Group linearFollow = ViewBindings.findChildViewById(rootView, id);
      if (linearFollow == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingProgressBarInter;
      ProgressBar loadingProgressBarInter = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBarInter == null) {
        break missingId;
      }

      id = R.id.pagerHomeVideos;
      // The lookup is typed to the app's own pager class, so the layout must use that class for
      // this id.
      OpTubeViewPager pagerHomeVideos = ViewBindings.findChildViewById(rootView, id);
      if (pagerHomeVideos == null) {
        break missingId;
      }

      id = R.id.tvFollowingTop;
      TextView tvFollowingTop = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingTop == null) {
        break missingId;
      }

      id = R.id.tvForYouTop;
      TextView tvForYouTop = ViewBindings.findChildViewById(rootView, id);
      if (tvForYouTop == null) {
        break missingId;
      }

      id = R.id.tvLiveTop;
      TextView tvLiveTop = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTop == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the layout's root is one; bind on another root type
      // throws ClassCastException.
      return new FragmentHomeVideoHostBinding((ConstraintLayout) rootView, cardUploadVideo,
          ivDiscovery, ivThumb, ivUserImage, linearFollow, loadingProgressBar,
          loadingProgressBarInter, pagerHomeVideos, tvFollowingTop, tvForYouTop, tvLiveTop);
    }
    // Reached only through a break; the resolved resource name is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

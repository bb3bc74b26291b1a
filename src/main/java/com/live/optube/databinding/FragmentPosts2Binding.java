/*
 * Binds the fragment_posts2 layout, whose root is a SwipeRefreshLayout containing a RecyclerView,
 * four ProgressBars, a MaterialButton and several text and image views. Callers inflate through
 * either inflate overload, which passes the new root to bind. bind resolves fourteen child views
 * by id in a fixed order and reuses the root for swipeRefreshPosts. Only then does it call the
 * private constructor. A missing child ends bind with a NullPointerException naming its id, so a
 * built binding never holds a null field.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentPosts2Binding implements ViewBinding {
  /**
   * Same object as swipeRefreshPosts; both fields come from the view passed to bind.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnAddPost;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final CircleImageView ivThumb;

  @NonNull
  public final LinearLayout linearUploading;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadMoreItems;

  @NonNull
  public final ProgressBar pbLoadPosts;

  @NonNull
  public final ProgressBar pbUploadingProgress;

  /**
   * This is one of four ProgressBar fields, along with pbLoadMoreItems, pbLoadPosts and
   * pbUploadingProgress. Each is a separate view found by its own id.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcPosts;

  /**
   * Not found by id: bind assigns the root itself here, so once the root cast succeeds this field
   * cannot be missing.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshPosts;

  @NonNull
  public final MaterialTextView tvEmptyViewDescription;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoPosts;

  @NonNull
  public final TextView tvUploadType;

  /**
   * Private; bind is the only caller, and it calls this only after all fourteen lookups succeed.
   */
  private FragmentPosts2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnAddPost, @NonNull AppCompatImageView ivEmptyViewIcon,
      @NonNull CircleImageView ivThumb, @NonNull LinearLayout linearUploading,
      @NonNull LinearLayoutCompat llEmptyView, @NonNull ProgressBar pbLoadMoreItems,
      @NonNull ProgressBar pbLoadPosts, @NonNull ProgressBar pbUploadingProgress,
      @NonNull ProgressBar progress, @NonNull RecyclerView rcPosts,
      @NonNull SwipeRefreshLayout swipeRefreshPosts,
      @NonNull MaterialTextView tvEmptyViewDescription,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoPosts,
      @NonNull TextView tvUploadType) {
    this.rootView = rootView;
    this.btnAddPost = btnAddPost;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.ivThumb = ivThumb;
    this.linearUploading = linearUploading;
    this.llEmptyView = llEmptyView;
    this.pbLoadMoreItems = pbLoadMoreItems;
    this.pbLoadPosts = pbLoadPosts;
    this.pbUploadingProgress = pbUploadingProgress;
    this.progress = progress;
    this.rcPosts = rcPosts;
    this.swipeRefreshPosts = swipeRefreshPosts;
    this.tvEmptyViewDescription = tvEmptyViewDescription;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoPosts = tvNoPosts;
    this.tvUploadType = tvUploadType;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPosts2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPosts2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than parent; parent only
    // informs the root's layout params.
    View root = inflater.inflate(R.layout.fragment_posts2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the tree in a fixed order, from btnAddPost first to tvUploadType last, and reports only
   * the first view that is absent.
   */
  @NonNull
  public static FragmentPosts2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddPost;
      // findChildViewById searches below the root, not the root itself. This is why the root is
      // taken by a cast further down rather than by id.
      MaterialButton btnAddPost = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPost == null) {
        break missingId;
      }

      id = R.id.ivEmptyViewIcon;
      AppCompatImageView ivEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      CircleImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.linearUploading;
      LinearLayout linearUploading = ViewBindings.findChildViewById(rootView, id);
      if (linearUploading == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.pbLoadMoreItems;
      ProgressBar pbLoadMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreItems == null) {
        break missingId;
      }

      id = R.id.pbLoadPosts;
      ProgressBar pbLoadPosts = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadPosts == null) {
        break missingId;
      }

      id = R.id.pbUploadingProgress;
      ProgressBar pbUploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadingProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcPosts;
      RecyclerView rcPosts = ViewBindings.findChildViewById(rootView, id);
      if (rcPosts == null) {
        break missingId;
      }

      // Casts the root. If it is not a SwipeRefreshLayout, this throws a ClassCastException after
      // the first ten lookups have passed, and no missing-id message is produced, since that path
      // is never reached.
      SwipeRefreshLayout swipeRefreshPosts = (SwipeRefreshLayout) rootView;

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

      id = R.id.tvNoPosts;
      TextView tvNoPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPosts == null) {
        break missingId;
      }

      id = R.id.tvUploadType;
      TextView tvUploadType = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadType == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving the same reference as
      // swipeRefreshPosts.
      return new FragmentPosts2Binding((SwipeRefreshLayout) rootView, btnAddPost, ivEmptyViewIcon,
          ivThumb, linearUploading, llEmptyView, pbLoadMoreItems, pbLoadPosts, pbUploadingProgress,
          progress, rcPosts, swipeRefreshPosts, tvEmptyViewDescription, tvEmptyViewTitle, tvNoPosts,
          tvUploadType);
    }
    // Example: with tvNoPosts absent, every earlier lookup succeeds and id is R.id.tvNoPosts at
    // the break. The message then ends with that resource's package:id/tvNoPosts name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

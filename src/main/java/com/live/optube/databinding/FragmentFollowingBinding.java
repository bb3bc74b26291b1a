/*
 * Wraps the fragment_following layout in an object whose final fields hold its ConstraintLayout
 * root and six child views: an icon, a LinearLayoutCompat, a ProgressBar, a RecyclerView and two
 * text views. Both inflate overloads funnel into bind. Bind looks each child up by id and throws
 * naming the first one absent, so a returned binding has no null fields.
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

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class FragmentFollowingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoadingPeople;

  @NonNull
  public final RecyclerView rcPeople;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoRecords;

  /**
   * Called only from bind after all six lookups succeed; it only stores the references.
   */
  private FragmentFollowingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmptyViewIcon, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoadingPeople, @NonNull RecyclerView rcPeople,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoRecords) {
    this.rootView = rootView;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.llEmptyView = llEmptyView;
    this.pbLoadingPeople = pbLoadingPeople;
    this.rcPeople = rcPeople;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoRecords = tvNoRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent. A given
    // parent only supplies layout params unless addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_following, parent, false);
    // This branch requires a non-null parent; the no-parent inflate never takes it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in a fixed order. If tvNoRecords alone is missing, the first five succeed
      // and id is R.id.tvNoRecords at the break.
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

      id = R.id.pbLoadingPeople;
      ProgressBar pbLoadingPeople = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingPeople == null) {
        break missingId;
      }

      id = R.id.rcPeople;
      RecyclerView rcPeople = ViewBindings.findChildViewById(rootView, id);
      if (rcPeople == null) {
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

      // The root must be a ConstraintLayout; a root of another type fails this cast with
      // ClassCastException after every lookup passed.
      return new FragmentFollowingBinding((ConstraintLayout) rootView, ivEmptyViewIcon, llEmptyView,
          pbLoadingPeople, rcPeople, tvEmptyViewTitle, tvNoRecords);
    }
    // getResourceName maps the int id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

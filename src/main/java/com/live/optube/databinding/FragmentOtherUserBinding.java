/*
 * Holds direct references to the views of the fragment_other_user layout, so callers need no
 * repeated id lookups. Either inflate overload inflates the layout and hands the new root to bind.
 * bind looks up each required child by id in a fixed order and calls the private constructor only
 * after every lookup has succeeded. If any lookup returns null, bind throws a NullPointerException
 * that names that id. The root is a CoordinatorLayout exposed through getRoot, and a nested
 * OtherUserToolbarBinding wraps the subtree found under R.id.include. Every field is final, so a
 * built binding never changes which views it points to.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentOtherUserBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; bind stores this same object in htabMaincontent as well.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnFollow;

  @NonNull
  public final MaterialButton btnLiveIndicator;

  @NonNull
  public final AppBarLayout htabAppbar;

  @NonNull
  public final CollapsingToolbarLayout htabCollapseToolbar;

  /**
   * This view is not looked up by id: bind casts the root itself into this field, so it is always
   * the same reference as rootView.
   */
  @NonNull
  public final CoordinatorLayout htabMaincontent;

  /**
   * Holds a binding for the subtree under R.id.include, built by OtherUserToolbarBinding.bind,
   * rather than a plain view.
   */
  @NonNull
  public final OtherUserToolbarBinding include;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final ImageView ivYoutube;

  @NonNull
  public final FlexboxLayout linearLayout2;

  @NonNull
  public final ImageView messageBtn;

  @NonNull
  public final ViewPager2 pagerOtherUser;

  @NonNull
  public final TabLayout tabOtherUser;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvFollolwing;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View view7;

  /**
   * Private, so instances come only from bind, after every view has been found non-null; the
   * constructor just stores the arguments.
   */
  private FragmentOtherUserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnFollow, @NonNull MaterialButton btnLiveIndicator,
      @NonNull AppBarLayout htabAppbar, @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull CoordinatorLayout htabMaincontent, @NonNull OtherUserToolbarBinding include,
      @NonNull ImageView ivInstagram, @NonNull CircleImageView ivUserImage,
      @NonNull ImageView ivYoutube, @NonNull FlexboxLayout linearLayout2,
      @NonNull ImageView messageBtn, @NonNull ViewPager2 pagerOtherUser,
      @NonNull TabLayout tabOtherUser, @NonNull TextView tvBio, @NonNull TextView tvFollolwing,
      @NonNull TextView tvFollowers, @NonNull TextView tvLikes, @NonNull TextView tvUserName,
      @NonNull View view7) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnLiveIndicator = btnLiveIndicator;
    this.htabAppbar = htabAppbar;
    this.htabCollapseToolbar = htabCollapseToolbar;
    this.htabMaincontent = htabMaincontent;
    this.include = include;
    this.ivInstagram = ivInstagram;
    this.ivUserImage = ivUserImage;
    this.ivYoutube = ivYoutube;
    this.linearLayout2 = linearLayout2;
    this.messageBtn = messageBtn;
    this.pagerOtherUser = pagerOtherUser;
    this.tabOtherUser = tabOtherUser;
    this.tvBio = tvBio;
    this.tvFollolwing = tvFollolwing;
    this.tvFollowers = tvFollowers;
    this.tvLikes = tvLikes;
    this.tvUserName = tvUserName;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater builds no container layout params
   * for the root, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which bind needs. parent is still passed so the inflater can build matching layout params
    // for that root; attaching happens below, only when requested.
    View root = inflater.inflate(R.layout.fragment_other_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps an already inflated view tree onto this binding. Each step assigns id before its lookup,
   * so when a null result breaks out of the labelled block, id still holds that view's id. Only
   * the first missing view is reported, following the order of the lookups below.
   */
  @NonNull
  public static FragmentOtherUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnFollow;
      // findChildViewById searches the root's descendants, not the root itself, and its generic
      // result is cast to the declared type. A view with this id but of another class would fail
      // here with a ClassCastException.
      MaterialButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnLiveIndicator;
      MaterialButton btnLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveIndicator == null) {
        break missingId;
      }

      id = R.id.htab_appbar;
      AppBarLayout htabAppbar = ViewBindings.findChildViewById(rootView, id);
      if (htabAppbar == null) {
        break missingId;
      }

      id = R.id.htab_collapse_toolbar;
      CollapsingToolbarLayout htabCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (htabCollapseToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because it is the CoordinatorLayout itself. A root
      // of any other class throws a ClassCastException here, before the later views are checked.
      CoordinatorLayout htabMaincontent = (CoordinatorLayout) rootView;

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding checks the included subtree with its own bind, and nothing here catches
      // what it throws. Its required views are therefore checked before ivInstagram and the
      // remaining lookups.
      OtherUserToolbarBinding binding_include = OtherUserToolbarBinding.bind(include);

      id = R.id.ivInstagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.ivYoutube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      FlexboxLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.message_btn;
      ImageView messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.pagerOtherUser;
      ViewPager2 pagerOtherUser = ViewBindings.findChildViewById(rootView, id);
      if (pagerOtherUser == null) {
        break missingId;
      }

      id = R.id.tabOtherUser;
      TabLayout tabOtherUser = ViewBindings.findChildViewById(rootView, id);
      if (tabOtherUser == null) {
        break missingId;
      }

      id = R.id.tvBio;
      TextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvFollolwing;
      TextView tvFollolwing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollolwing == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded, so all arguments are non-null; the root is
      // cast again for the rootView field.
      return new FragmentOtherUserBinding((CoordinatorLayout) rootView, btnFollow, btnLiveIndicator,
          htabAppbar, htabCollapseToolbar, htabMaincontent, binding_include, ivInstagram, ivUserImage,
          ivYoutube, linearLayout2, messageBtn, pagerOtherUser, tabOtherUser, tvBio, tvFollolwing,
          tvFollowers, tvLikes, tvUserName, view7);
    }
    // Example: if tvBio were absent, id would hold R.id.tvBio here, and getResourceName would turn
    // it into a package:id/tvBio style name that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

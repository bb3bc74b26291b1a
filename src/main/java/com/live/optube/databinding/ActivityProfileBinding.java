/*
 * Binds the profile screen's layout, R.layout.activity_profile, to typed fields. inflate builds
 * the view tree and hands its root to bind. bind looks up each required child by id, checks that
 * it is present, and passes them all to the private constructor. The included toolbar gets its own
 * nested binding during the same pass, so one call yields every view of the screen. Callers use
 * inflate to create new views, or bind on a tree that already exists; either way a single missing
 * child stops the call with an exception naming its id.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * This is the same object as htabMaincontent: bind casts the root it is given to
   * CoordinatorLayout and stores it in both fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btnEditProfile;

  @NonNull
  public final MaterialButton btnLive;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final AppBarLayout htabAppbar;

  @NonNull
  public final CollapsingToolbarLayout htabCollapseToolbar;

  @NonNull
  public final CoordinatorLayout htabMaincontent;

  /**
   * Wraps the included toolbar layout found under R.id.include, so its inner views are reached
   * through this nested binding rather than as fields of this class.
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
  public final LinearLayout linearFollowers;

  @NonNull
  public final LinearLayout linearFollowings;

  @NonNull
  public final FlexboxLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLikes;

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
   * Private, so instances come only through bind, which has already null-checked every argument it
   * passes here.
   */
  private ActivityProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnEditProfile, @NonNull MaterialButton btnLive,
      @NonNull FlexboxLayout flexboxLayout, @NonNull AppBarLayout htabAppbar,
      @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull CoordinatorLayout htabMaincontent, @NonNull OtherUserToolbarBinding include,
      @NonNull ImageView ivInstagram, @NonNull CircleImageView ivUserImage,
      @NonNull ImageView ivYoutube, @NonNull LinearLayout linearFollowers,
      @NonNull LinearLayout linearFollowings, @NonNull FlexboxLayout linearLayout2,
      @NonNull LinearLayout linearLikes, @NonNull ViewPager2 pagerOtherUser,
      @NonNull TabLayout tabOtherUser, @NonNull TextView tvBio, @NonNull TextView tvFollolwing,
      @NonNull TextView tvFollowers, @NonNull TextView tvLikes, @NonNull TextView tvUserName,
      @NonNull View view7) {
    this.rootView = rootView;
    this.btnEditProfile = btnEditProfile;
    this.btnLive = btnLive;
    this.flexboxLayout = flexboxLayout;
    this.htabAppbar = htabAppbar;
    this.htabCollapseToolbar = htabCollapseToolbar;
    this.htabMaincontent = htabMaincontent;
    this.include = include;
    this.ivInstagram = ivInstagram;
    this.ivUserImage = ivUserImage;
    this.ivYoutube = ivYoutube;
    this.linearFollowers = linearFollowers;
    this.linearFollowings = linearFollowings;
    this.linearLayout2 = linearLayout2;
    this.linearLikes = linearLikes;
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
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root instead of the parent. A
    // non-null parent is used here only to build the root's layout params; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break out of missingId it still names the
    // absent view, and the message below reports that id.
    int id;
    // Labeled block: each failed lookup breaks out to the throw that follows it, and only a
    // complete pass reaches the return inside it.
    missingId: {
      id = R.id.btnEditProfile;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // The result is cast to the declared type, so a view of another class with this id throws
      // ClassCastException.
      LinearLayout btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnLive;
      MaterialButton btnLive = ViewBindings.findChildViewById(rootView, id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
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

      // Not looked up: the root view itself fills this field, so it is cast directly with no null
      // check. A root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout htabMaincontent = (CoordinatorLayout) rootView;

      id = R.id.include;
      // The include is first found as a plain View and null-checked before it is wrapped. If it is
      // absent, the message names R.id.include itself rather than one of its children.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Children of the included layout are checked by OtherUserToolbarBinding.bind, not by this
      // method.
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

      id = R.id.linearFollowers;
      LinearLayout linearFollowers = ViewBindings.findChildViewById(rootView, id);
      if (linearFollowers == null) {
        break missingId;
      }

      id = R.id.linearFollowings;
      LinearLayout linearFollowings = ViewBindings.findChildViewById(rootView, id);
      if (linearFollowings == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      FlexboxLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLikes;
      LinearLayout linearLikes = ViewBindings.findChildViewById(rootView, id);
      if (linearLikes == null) {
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
      // This is the last lookup. Checks run in a fixed sequence starting with btnEditProfile, then
      // btnLive, and so on. When several views are absent, the one earliest in this sequence is
      // named in the exception.
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed twice, once as the root and
      // once as htabMaincontent.
      return new ActivityProfileBinding((CoordinatorLayout) rootView, btnEditProfile, btnLive,
          flexboxLayout, htabAppbar, htabCollapseToolbar, htabMaincontent, binding_include,
          ivInstagram, ivUserImage, ivYoutube, linearFollowers, linearFollowings, linearLayout2,
          linearLikes, pagerOtherUser, tabOtherUser, tvBio, tvFollolwing, tvFollowers, tvLikes,
          tvUserName, view7);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which gives a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

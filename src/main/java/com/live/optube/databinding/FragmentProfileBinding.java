/*
 * Wraps the inflated fragment_profile layout and exposes a fixed set of its descendants as typed
 * final fields, so callers need no repeated id lookups. Both inflate overloads inflate the layout
 * and pass its root to bind. bind resolves each child by id in a fixed order and stops at the
 * first absent one with a NullPointerException that names that id. Only a bind in which every
 * lookup succeeds reaches the private constructor, so an instance exists only when all required
 * views were found.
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

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot; bind passes the same root object here and to
   * htabMaincontent.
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

  /**
   * Never looked up by id: bind fills it by casting the root itself, so it and rootView refer to
   * one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout htabMaincontent;

  /**
   * Holds the binding object built from the included view, not the View itself.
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
   * Private so that instances come only from bind, which has already rejected each missing view.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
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

  /**
   * Narrows the ViewBinding return type, so callers get CoordinatorLayout methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout root's layout_ attributes, and the view is
   * returned unattached.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attaching stays
    // false so inflate returns the layout root itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done by hand, so attachToParent true needs a non-null parent or addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, or the casts below throw ClassCastException once the
   * earlier lookups pass; a view found under an id but of a different class also fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Each failed lookup breaks to the shared throw with id still set to the id it tried, and
    // reaching the return means all lookups passed. Labels have their own namespace, so the String
    // missingId below does not clash with this label.
    missingId: {
      // The order of lookups decides the error: with both tvBio and tvLikes missing, tvBio is
      // checked first and is the one reported.
      id = R.id.btnEditProfile;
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

      // No lookup here, so this id is never checked; the cast fails if the root has another type.
      CoordinatorLayout htabMaincontent = (CoordinatorLayout) rootView;

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding type here, and that wrapper is what the
      // constructor stores.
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
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, btnEditProfile, btnLive,
          flexboxLayout, htabAppbar, htabCollapseToolbar, htabMaincontent, binding_include,
          ivInstagram, ivUserImage, ivYoutube, linearFollowers, linearFollowings, linearLayout2,
          linearLikes, pagerOtherUser, tabOtherUser, tvBio, tvFollolwing, tvFollowers, tvLikes,
          tvUserName, view7);
    }
    // getResourceName turns the failed id into its package:type/entry form, so a missing btnLive
    // gives a message ending in id/btnLive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

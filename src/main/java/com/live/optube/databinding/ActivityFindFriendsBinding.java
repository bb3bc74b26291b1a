/*
 * Binds the activity_find_friends layout, whose root is a LinearLayout, to typed fields for its
 * search box, result list, cards, rows and an included toolbar. inflate builds the view tree and
 * hands its root to bind. bind searches for seven IDs in order and constructs the object only once
 * all of them are found. The toolbar is the one entry kept as a nested LayoutToolbarBinding rather
 * than as a plain view. Any absent ID ends the search and raises a NullPointerException that names
 * it.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.live.optube.R;

public final class ActivityFindFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchFriends;

  @NonNull
  public final LayoutToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView rcSearchFriends;

  @NonNull
  public final MaterialCardView rlFc;

  @NonNull
  public final MaterialCardView rlFf;

  @NonNull
  public final RelativeLayout rlFindContact;

  @NonNull
  public final RelativeLayout rlInviteFriends;

  /**
   * Called only from bind; it keeps the references as given and does no checks of its own.
   */
  private ActivityFindFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchFriends, @NonNull LayoutToolbarBinding includeToolbar,
      @NonNull RecyclerView rcSearchFriends, @NonNull MaterialCardView rlFc,
      @NonNull MaterialCardView rlFf, @NonNull RelativeLayout rlFindContact,
      @NonNull RelativeLayout rlInviteFriends) {
    this.rootView = rootView;
    this.etSearchFriends = etSearchFriends;
    this.includeToolbar = includeToolbar;
    this.rcSearchFriends = rcSearchFriends;
    this.rlFc = rlFc;
    this.rlFf = rlFf;
    this.rlFindContact = rlFindContact;
    this.rlInviteFriends = rlInviteFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no parent-derived layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindFriendsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ID constants differ in form from the field names, so R.id.et_search_friends feeds
      // etSearchFriends; a renamed ID must be changed in the constant looked up here.
      id = R.id.et_search_friends;
      EditText etSearchFriends = ViewBindings.findChildViewById(rootView, id);
      if (etSearchFriends == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the remaining lookups, so it is reported ahead of any later
      // missing view. If both includeToolbar and rl_fc are absent, the error names includeToolbar.
      LayoutToolbarBinding binding_includeToolbar = LayoutToolbarBinding.bind(includeToolbar);

      id = R.id.rcSearchFriends;
      RecyclerView rcSearchFriends = ViewBindings.findChildViewById(rootView, id);
      if (rcSearchFriends == null) {
        break missingId;
      }

      id = R.id.rl_fc;
      MaterialCardView rlFc = ViewBindings.findChildViewById(rootView, id);
      if (rlFc == null) {
        break missingId;
      }

      id = R.id.rl_ff;
      MaterialCardView rlFf = ViewBindings.findChildViewById(rootView, id);
      if (rlFf == null) {
        break missingId;
      }

      id = R.id.rl_find_contact;
      RelativeLayout rlFindContact = ViewBindings.findChildViewById(rootView, id);
      if (rlFindContact == null) {
        break missingId;
      }

      id = R.id.rl_invite_friends;
      RelativeLayout rlInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteFriends == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the root to be a
      // LinearLayout, matching getRoot's return type.
      return new ActivityFindFriendsBinding((LinearLayout) rootView, etSearchFriends,
          binding_includeToolbar, rcSearchFriends, rlFc, rlFf, rlFindContact, rlInviteFriends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

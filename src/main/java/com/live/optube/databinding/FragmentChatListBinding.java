/*
 * Wraps the chat list layout so callers reach each of its views through a typed field instead of
 * repeated id lookups. Both inflate methods end in bind, and callers holding an already inflated
 * root can call bind directly. bind looks up every required child in a fixed order and throws as
 * soon as one is absent, so a constructed instance never holds a null reference. The toolbar entry
 * is kept as a nested LayoutToolbarBinding built from the included view, not as a plain view.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

public final class FragmentChatListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as FrameLayout, so the cast
   * in bind must succeed for any root passed in.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnStartChat;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final AppCompatImageView ivEmptyViewIcon;

  @NonNull
  public final FrameLayout linearSearchContainer;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcChats;

  @NonNull
  public final EditText searchInput;

  /**
   * Nested binding of the included toolbar layout; its inner views are reached through this
   * object, not through fields on this class.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvEmptyViewDescription;

  @NonNull
  public final MaterialTextView tvEmptyViewTitle;

  @NonNull
  public final TextView tvNoChats;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentChatListBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnStartChat,
      @NonNull AppCompatImageView ivClearSearch, @NonNull AppCompatImageView ivEmptyViewIcon,
      @NonNull FrameLayout linearSearchContainer, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rcChats, @NonNull EditText searchInput,
      @NonNull LayoutToolbarBinding toolbar, @NonNull MaterialTextView tvEmptyViewDescription,
      @NonNull MaterialTextView tvEmptyViewTitle, @NonNull TextView tvNoChats) {
    this.rootView = rootView;
    this.btnStartChat = btnStartChat;
    this.ivClearSearch = ivClearSearch;
    this.ivEmptyViewIcon = ivEmptyViewIcon;
    this.linearSearchContainer = linearSearchContainer;
    this.llEmptyView = llEmptyView;
    this.pbLoading = pbLoading;
    this.rcChats = rcChats;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.tvEmptyViewDescription = tvEmptyViewDescription;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.tvNoChats = tvNoChats;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout attributes on the inflated root are not turned into layout
    // params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's own root rather than the
    // parent; parent is still passed so the inflater can build matching layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the first view not found and later
    // ones are never searched. Example: if the first five views exist but pbLoading does not, the
    // block breaks with id equal to R.id.pbLoading and the exception names that entry.
    missingId: {
      id = R.id.btnStartChat;
      // findChildViewById searches only beneath rootView; if rootView is not a ViewGroup, every
      // lookup returns null and bind fails on btnStartChat.
      MaterialButton btnStartChat = ViewBindings.findChildViewById(rootView, id);
      if (btnStartChat == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivEmptyViewIcon;
      AppCompatImageView ivEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.linearSearchContainer;
      FrameLayout linearSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchContainer == null) {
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

      id = R.id.rcChats;
      RecyclerView rcChats = ViewBindings.findChildViewById(rootView, id);
      if (rcChats == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found; if a later lookup fails, this nested
      // binding is simply dropped.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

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

      id = R.id.tvNoChats;
      TextView tvNoChats = ViewBindings.findChildViewById(rootView, id);
      if (tvNoChats == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; another root type throws ClassCastException
      // here, and only after all children were found.
      return new FragmentChatListBinding((FrameLayout) rootView, btnStartChat, ivClearSearch,
          ivEmptyViewIcon, linearSearchContainer, llEmptyView, pbLoading, rcChats, searchInput,
          binding_toolbar, tvEmptyViewDescription, tvEmptyViewTitle, tvNoChats);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

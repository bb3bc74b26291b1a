/*
 * Holds typed references to the views of the activity_messages layout, so callers read fields
 * instead of searching the view tree. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. bind looks up twenty-four child
 * views by id in a fixed order, wraps the included toolbar in its own binding, and hands
 * everything to the private constructor. If any lookup fails, no object is built and a
 * NullPointerException names the first missing id.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.live.optube.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMessagesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * view it receives to ConstraintLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnAccept;

  @NonNull
  public final MaterialTextView btnBlock;

  @NonNull
  public final MaterialTextView btnDelete;

  @NonNull
  public final LinearLayout chatInputLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerAccept;

  @NonNull
  public final EditText etMessage;

  /**
   * Not a view but a nested binding. It is built by passing the view found under
   * R.id.includeToolbar to LayoutMessagesToolbarBinding.bind, so the toolbar's children are
   * reached through that object's fields.
   */
  @NonNull
  public final LayoutMessagesToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivAttach;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final CircleImageView ivThumb;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayout linearOption;

  @NonNull
  public final LinearLayout linearUploading;

  @NonNull
  public final LinearLayout linearYouAreBlocked;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final ProgressBar loadMore;

  @NonNull
  public final ProgressBar pbLoadMessages;

  @NonNull
  public final ProgressBar pbUploadingProgress;

  @NonNull
  public final RecyclerView rcMessages;

  @NonNull
  public final TextView tvChatStatusMessage;

  @NonNull
  public final MaterialTextView tvEmptyViewLabel;

  @NonNull
  public final MaterialTextView tvSecondEmptyViewLabel;

  @NonNull
  public final TextView tvUploadType;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor just stores them and checks nothing itself.
   */
  private ActivityMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnAccept, @NonNull MaterialTextView btnBlock,
      @NonNull MaterialTextView btnDelete, @NonNull LinearLayout chatInputLayout,
      @NonNull View divider, @NonNull View dividerAccept, @NonNull EditText etMessage,
      @NonNull LayoutMessagesToolbarBinding includeToolbar, @NonNull ImageView ivAttach,
      @NonNull ImageView ivSend, @NonNull CircleImageView ivThumb,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull LinearLayout linearOption,
      @NonNull LinearLayout linearUploading, @NonNull LinearLayout linearYouAreBlocked,
      @NonNull LinearLayoutCompat llEmptyView, @NonNull ProgressBar loadMore,
      @NonNull ProgressBar pbLoadMessages, @NonNull ProgressBar pbUploadingProgress,
      @NonNull RecyclerView rcMessages, @NonNull TextView tvChatStatusMessage,
      @NonNull MaterialTextView tvEmptyViewLabel,
      @NonNull MaterialTextView tvSecondEmptyViewLabel, @NonNull TextView tvUploadType) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnBlock = btnBlock;
    this.btnDelete = btnDelete;
    this.chatInputLayout = chatInputLayout;
    this.divider = divider;
    this.dividerAccept = dividerAccept;
    this.etMessage = etMessage;
    this.includeToolbar = includeToolbar;
    this.ivAttach = ivAttach;
    this.ivSend = ivSend;
    this.ivThumb = ivThumb;
    this.linearLayoutCompat = linearLayoutCompat;
    this.linearOption = linearOption;
    this.linearUploading = linearUploading;
    this.linearYouAreBlocked = linearYouAreBlocked;
    this.llEmptyView = llEmptyView;
    this.loadMore = loadMore;
    this.pbLoadMessages = pbLoadMessages;
    this.pbUploadingProgress = pbUploadingProgress;
    this.rcMessages = rcMessages;
    this.tvChatStatusMessage = tvChatStatusMessage;
    this.tvEmptyViewLabel = tvEmptyViewLabel;
    this.tvSecondEmptyViewLabel = tvSecondEmptyViewLabel;
    this.tvUploadType = tvUploadType;
  }

  /**
   * Returns the stored root, the same view that bind received, so an activity or parent can
   * display the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no LayoutParams from its XML
   * layout attributes until it is added somewhere.
   */
  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout parameters for the root. Attaching
   * is done separately with addView, and only when attachToParent is true; in that case parent
   * must not be null, or addView throws a NullPointerException. Either way the root goes through
   * bind, so a layout lacking a required id fails here.
   */
  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere. Each lookup first stores its id in the shared local
   * id, then searches the root's children. On the first null the labeled block is left, and id
   * still holds that missing view's id. Views are checked in field order, so only the first
   * missing one is reported and later ones are never searched. Each found view is assigned to a
   * typed local, so an id that sits on a different kind of view fails with a ClassCastException
   * instead.
   */
  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight past the return. The only normal exit is the
    // return at the block's end, so reaching the code after the block always means a view was not
    // found.
    missingId: {
      id = R.id.btnAccept;
      MaterialTextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnBlock;
      MaterialTextView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.chatInputLayout;
      LinearLayout chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerAccept;
      View dividerAccept = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccept == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include is found, before the remaining
      // lookups. Anything its bind throws therefore surfaces before ivAttach and later views are
      // checked.
      LayoutMessagesToolbarBinding binding_includeToolbar = LayoutMessagesToolbarBinding.bind(includeToolbar);

      id = R.id.ivAttach;
      ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      CircleImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.linearOption;
      LinearLayout linearOption = ViewBindings.findChildViewById(rootView, id);
      if (linearOption == null) {
        break missingId;
      }

      id = R.id.linearUploading;
      LinearLayout linearUploading = ViewBindings.findChildViewById(rootView, id);
      if (linearUploading == null) {
        break missingId;
      }

      id = R.id.linearYouAreBlocked;
      LinearLayout linearYouAreBlocked = ViewBindings.findChildViewById(rootView, id);
      if (linearYouAreBlocked == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.loadMore;
      ProgressBar loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.pbLoadMessages;
      ProgressBar pbLoadMessages = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMessages == null) {
        break missingId;
      }

      id = R.id.pbUploadingProgress;
      ProgressBar pbUploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadingProgress == null) {
        break missingId;
      }

      id = R.id.rcMessages;
      RecyclerView rcMessages = ViewBindings.findChildViewById(rootView, id);
      if (rcMessages == null) {
        break missingId;
      }

      id = R.id.tvChatStatusMessage;
      TextView tvChatStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChatStatusMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewLabel;
      MaterialTextView tvEmptyViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewLabel == null) {
        break missingId;
      }

      id = R.id.tvSecondEmptyViewLabel;
      MaterialTextView tvSecondEmptyViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondEmptyViewLabel == null) {
        break missingId;
      }

      id = R.id.tvUploadType;
      TextView tvUploadType = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadType == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityMessagesBinding((ConstraintLayout) rootView, btnAccept, btnBlock, btnDelete,
          chatInputLayout, divider, dividerAccept, etMessage, binding_includeToolbar, ivAttach,
          ivSend, ivThumb, linearLayoutCompat, linearOption, linearUploading, linearYouAreBlocked,
          llEmptyView, loadMore, pbLoadMessages, pbUploadingProgress, rcMessages,
          tvChatStatusMessage, tvEmptyViewLabel, tvSecondEmptyViewLabel, tvUploadType);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in the
    // package:type/entry form that getResourceName returns. For example, if etMessage is absent,
    // id equals R.id.etMessage and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

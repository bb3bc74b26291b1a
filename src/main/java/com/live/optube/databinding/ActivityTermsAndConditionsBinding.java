/*
 * Binds a layout that holds a WebView, a progress bar and an included toolbar inside a
 * ConstraintLayout root. The root is exposed through getRoot and also as the public container
 * field. bind resolves the other three views by id and wraps the toolbar view in a
 * LayoutToolbarBinding. A missing child ends the lookups and triggers a NullPointerException
 * carrying that child's resource name.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.optube.R;

public final class ActivityTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LayoutToolbarBinding tbContainer;

  @NonNull
  public final WebView webView;

  private ActivityTermsAndConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBar progressBar,
      @NonNull LayoutToolbarBinding tbContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.tbContainer = tbContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach. The explicit addView below runs only when attachToParent is true,
    // so a null parent is acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // container needs no lookup because it is the root cast to ConstraintLayout. It precedes any
      // assignment to id, which works because no break can occur before id is set.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tbContainer;
      View tbContainer = ViewBindings.findChildViewById(rootView, id);
      if (tbContainer == null) {
        break missingId;
      }
      // The nested binding is created before webView is looked up, so whatever it throws appears
      // before a missing webView would be reported.
      LayoutToolbarBinding binding_tbContainer = LayoutToolbarBinding.bind(tbContainer);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityTermsAndConditionsBinding((ConstraintLayout) rootView, container,
          progressBar, binding_tbContainer, webView);
    }
    // For example, if progressBar and tbContainer are found but webView is not, id was last set to
    // R.id.webView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

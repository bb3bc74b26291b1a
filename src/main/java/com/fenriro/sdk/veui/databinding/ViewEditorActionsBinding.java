/*
 * Gives typed access to the views of the view_editor_actions layout: eleven tool or action
 * controls, a left guideline and the icons container. Instances come only from bind, which looks
 * up each required ID under a root view and throws a NullPointerException naming the first ID it
 * cannot find. inflate first adds the layout under a parent and then binds against that parent.
 * Since the private constructor runs only after every lookup succeeds, each public field is
 * non-null for the binding's life.
 */
package com.fenriro.sdk.veui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fenriro.sdk.core.ui.widget.TitledImageView;
import com.fenriro.sdk.veui.R;

public final class ViewEditorActionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TitledImageView editorInteractionsBtn;

  @NonNull
  public final TitledImageView editorLutsEffectsBtn;

  @NonNull
  public final TitledImageView editorMaskEffectsBtn;

  @NonNull
  public final TitledImageView editorMusicBtn;

  @NonNull
  public final TextView editorNextButton;

  @NonNull
  public final TitledImageView editorPixelateEffectsBtn;

  @NonNull
  public final TitledImageView editorStickersBtn;

  @NonNull
  public final TitledImageView editorTextBtn;

  @NonNull
  public final TitledImageView editorTimeEffectsBtn;

  @NonNull
  public final TextView editorViewConfigBtn;

  @NonNull
  public final TitledImageView editorVisualEffectsBtn;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final LinearLayout iconsContainer;

  /**
   * Private so that bind is the only way in. Ten parameters share the TitledImageView type and two
   * share TextView, so the compiler cannot catch two of them swapped at the call in bind, and a
   * swap would silently point a field at the wrong control.
   */
  private ViewEditorActionsBinding(@NonNull View rootView,
      @NonNull TitledImageView editorInteractionsBtn, @NonNull TitledImageView editorLutsEffectsBtn,
      @NonNull TitledImageView editorMaskEffectsBtn, @NonNull TitledImageView editorMusicBtn,
      @NonNull TextView editorNextButton, @NonNull TitledImageView editorPixelateEffectsBtn,
      @NonNull TitledImageView editorStickersBtn, @NonNull TitledImageView editorTextBtn,
      @NonNull TitledImageView editorTimeEffectsBtn, @NonNull TextView editorViewConfigBtn,
      @NonNull TitledImageView editorVisualEffectsBtn, @NonNull Guideline guidelineLeft,
      @NonNull LinearLayout iconsContainer) {
    this.rootView = rootView;
    this.editorInteractionsBtn = editorInteractionsBtn;
    this.editorLutsEffectsBtn = editorLutsEffectsBtn;
    this.editorMaskEffectsBtn = editorMaskEffectsBtn;
    this.editorMusicBtn = editorMusicBtn;
    this.editorNextButton = editorNextButton;
    this.editorPixelateEffectsBtn = editorPixelateEffectsBtn;
    this.editorStickersBtn = editorStickersBtn;
    this.editorTextBtn = editorTextBtn;
    this.editorTimeEffectsBtn = editorTimeEffectsBtn;
    this.editorViewConfigBtn = editorViewConfigBtn;
    this.editorVisualEffectsBtn = editorVisualEffectsBtn;
    this.guidelineLeft = guidelineLeft;
    this.iconsContainer = iconsContainer;
  }

  /**
   * Returns whatever view bind was given. After inflate that is the caller's parent ViewGroup, not
   * a newly created child, so code that treats the root as this panel's own view acts on the
   * parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditorActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // here with the message "parent" instead of at a later step.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. Its
    // return value is dropped and bind searches the whole parent subtree, so a view with a
    // matching ID already under parent may be the one found first.
    inflater.inflate(R.layout.view_editor_actions, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEditorActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order. If a view with the ID exists but has another type, the
    // assignment throws ClassCastException instead of reaching the null check.
    missingId: {
      id = R.id.editorInteractionsBtn;
      TitledImageView editorInteractionsBtn = rootView.findViewById(id);
      if (editorInteractionsBtn == null) {
        break missingId;
      }

      id = R.id.editorLutsEffectsBtn;
      TitledImageView editorLutsEffectsBtn = rootView.findViewById(id);
      if (editorLutsEffectsBtn == null) {
        break missingId;
      }

      id = R.id.editorMaskEffectsBtn;
      TitledImageView editorMaskEffectsBtn = rootView.findViewById(id);
      if (editorMaskEffectsBtn == null) {
        break missingId;
      }

      id = R.id.editorMusicBtn;
      TitledImageView editorMusicBtn = rootView.findViewById(id);
      if (editorMusicBtn == null) {
        break missingId;
      }

      id = R.id.editorNextButton;
      TextView editorNextButton = rootView.findViewById(id);
      if (editorNextButton == null) {
        break missingId;
      }

      id = R.id.editorPixelateEffectsBtn;
      TitledImageView editorPixelateEffectsBtn = rootView.findViewById(id);
      if (editorPixelateEffectsBtn == null) {
        break missingId;
      }

      id = R.id.editorStickersBtn;
      TitledImageView editorStickersBtn = rootView.findViewById(id);
      if (editorStickersBtn == null) {
        break missingId;
      }

      id = R.id.editorTextBtn;
      TitledImageView editorTextBtn = rootView.findViewById(id);
      if (editorTextBtn == null) {
        break missingId;
      }

      id = R.id.editorTimeEffectsBtn;
      TitledImageView editorTimeEffectsBtn = rootView.findViewById(id);
      if (editorTimeEffectsBtn == null) {
        break missingId;
      }

      id = R.id.editorViewConfigBtn;
      TextView editorViewConfigBtn = rootView.findViewById(id);
      if (editorViewConfigBtn == null) {
        break missingId;
      }

      id = R.id.editorVisualEffectsBtn;
      TitledImageView editorVisualEffectsBtn = rootView.findViewById(id);
      if (editorVisualEffectsBtn == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.iconsContainer;
      LinearLayout iconsContainer = rootView.findViewById(id);
      if (iconsContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views.
      return new ViewEditorActionsBinding(rootView, editorInteractionsBtn, editorLutsEffectsBtn,
          editorMaskEffectsBtn, editorMusicBtn, editorNextButton, editorPixelateEffectsBtn,
          editorStickersBtn, editorTextBtn, editorTimeEffectsBtn, editorViewConfigBtn,
          editorVisualEffectsBtn, guidelineLeft, iconsContainer);
    }
    // getResourceName gives the full "package:type/entry" name. For example, if only
    // editorMusicBtn is absent, id still holds R.id.editorMusicBtn after the break, and the
    // message ends in its ":id/editorMusicBtn" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the eighteen views of the view_editor_overlay layout. Among them are a
 * SurfaceView and its FrameLayout parent, two RecyclerViews with their parent layouts, image and
 * text controls, a Space marker and several custom widget types. bind is the only way to create an
 * instance: it looks up each required ID under a root view and throws a NullPointerException
 * naming the first ID it cannot find. inflate adds the layout under a parent first and then binds
 * against that parent, so the parent becomes the root. Because all lookups must succeed before the
 * private constructor runs, every public field is non-null.
 */
package com.fenriro.sdk.veui.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenriro.sdk.core.ui.widget.TitledImageView;
import com.fenriro.sdk.core.ui.widget.WaitDialogView;
import com.fenriro.sdk.veui.R;
import com.fenriro.sdk.veui.ui.PlaybackControllerView;
import com.fenriro.sdk.veui.ui.widget.BoardView;
import com.fenriro.sdk.veui.ui.widget.EditorActionsView;
import com.fenriro.sdk.veui.ui.widget.TimeLineEditorView;

public final class ViewEditorOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditorActionsView editorActionsView;

  @NonNull
  public final AppCompatImageView editorBackView;

  @NonNull
  public final BoardView editorBoardView;

  @NonNull
  public final AppCompatImageView editorBottomFadeGradient;

  @NonNull
  public final TextView editorColorEffectsLabel;

  @NonNull
  public final LinearLayout editorColorEffectsParentView;

  @NonNull
  public final RecyclerView editorColorEffectsRv;

  @NonNull
  public final TextView editorEffectUndoBtn;

  @NonNull
  public final PlaybackControllerView editorEffectsPlaybackView;

  @NonNull
  public final Space editorMiddleTimelinePoint;

  @NonNull
  public final FrameLayout editorSurfaceParentView;

  @NonNull
  public final SurfaceView editorSurfaceView;

  @NonNull
  public final TimeLineEditorView editorTimeLineView;

  @NonNull
  public final AppCompatImageView editorTopFadeGradient;

  @NonNull
  public final TitledImageView editorTrimBtn;

  @NonNull
  public final ConstraintLayout editorVisualAndTimeEffectsParentView;

  @NonNull
  public final RecyclerView editorVisualAndTimeEffectsRv;

  @NonNull
  public final WaitDialogView editorWaitDialog;

  /**
   * Private so only bind calls it. Three parameters are AppCompatImageView and two each are
   * TextView and RecyclerView, so swapping any such pair at the call in bind still compiles but
   * binds a field such as editorTopFadeGradient to the wrong view.
   */
  private ViewEditorOverlayBinding(@NonNull View rootView,
      @NonNull EditorActionsView editorActionsView, @NonNull AppCompatImageView editorBackView,
      @NonNull BoardView editorBoardView, @NonNull AppCompatImageView editorBottomFadeGradient,
      @NonNull TextView editorColorEffectsLabel,
      @NonNull LinearLayout editorColorEffectsParentView, @NonNull RecyclerView editorColorEffectsRv,
      @NonNull TextView editorEffectUndoBtn,
      @NonNull PlaybackControllerView editorEffectsPlaybackView,
      @NonNull Space editorMiddleTimelinePoint, @NonNull FrameLayout editorSurfaceParentView,
      @NonNull SurfaceView editorSurfaceView, @NonNull TimeLineEditorView editorTimeLineView,
      @NonNull AppCompatImageView editorTopFadeGradient, @NonNull TitledImageView editorTrimBtn,
      @NonNull ConstraintLayout editorVisualAndTimeEffectsParentView,
      @NonNull RecyclerView editorVisualAndTimeEffectsRv,
      @NonNull WaitDialogView editorWaitDialog) {
    this.rootView = rootView;
    this.editorActionsView = editorActionsView;
    this.editorBackView = editorBackView;
    this.editorBoardView = editorBoardView;
    this.editorBottomFadeGradient = editorBottomFadeGradient;
    this.editorColorEffectsLabel = editorColorEffectsLabel;
    this.editorColorEffectsParentView = editorColorEffectsParentView;
    this.editorColorEffectsRv = editorColorEffectsRv;
    this.editorEffectUndoBtn = editorEffectUndoBtn;
    this.editorEffectsPlaybackView = editorEffectsPlaybackView;
    this.editorMiddleTimelinePoint = editorMiddleTimelinePoint;
    this.editorSurfaceParentView = editorSurfaceParentView;
    this.editorSurfaceView = editorSurfaceView;
    this.editorTimeLineView = editorTimeLineView;
    this.editorTopFadeGradient = editorTopFadeGradient;
    this.editorTrimBtn = editorTrimBtn;
    this.editorVisualAndTimeEffectsParentView = editorVisualAndTimeEffectsParentView;
    this.editorVisualAndTimeEffectsRv = editorVisualAndTimeEffectsRv;
    this.editorWaitDialog = editorWaitDialog;
  }

  /**
   * Returns the view given to bind. When the binding came from inflate, that is the parent
   * ViewGroup, which also holds whatever children it had before inflating.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation with no run-time check, so this makes a null parent fail at
    // once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the layout's views to parent and returns
    // parent. The result is unused because bind(parent) then searches the full parent subtree,
    // where an earlier child carrying one of these IDs could be matched first.
    inflater.inflate(R.layout.view_editor_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEditorOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The assignment checks each lookup's declared type, so a view found with the right ID but a
    // different class raises ClassCastException rather than the missing-view exception below.
    missingId: {
      id = R.id.editorActionsView;
      EditorActionsView editorActionsView = rootView.findViewById(id);
      if (editorActionsView == null) {
        break missingId;
      }

      id = R.id.editorBackView;
      AppCompatImageView editorBackView = rootView.findViewById(id);
      if (editorBackView == null) {
        break missingId;
      }

      id = R.id.editorBoardView;
      BoardView editorBoardView = rootView.findViewById(id);
      if (editorBoardView == null) {
        break missingId;
      }

      id = R.id.editorBottomFadeGradient;
      AppCompatImageView editorBottomFadeGradient = rootView.findViewById(id);
      if (editorBottomFadeGradient == null) {
        break missingId;
      }

      id = R.id.editorColorEffectsLabel;
      TextView editorColorEffectsLabel = rootView.findViewById(id);
      if (editorColorEffectsLabel == null) {
        break missingId;
      }

      id = R.id.editorColorEffectsParentView;
      LinearLayout editorColorEffectsParentView = rootView.findViewById(id);
      if (editorColorEffectsParentView == null) {
        break missingId;
      }

      id = R.id.editorColorEffectsRv;
      RecyclerView editorColorEffectsRv = rootView.findViewById(id);
      if (editorColorEffectsRv == null) {
        break missingId;
      }

      id = R.id.editorEffectUndoBtn;
      TextView editorEffectUndoBtn = rootView.findViewById(id);
      if (editorEffectUndoBtn == null) {
        break missingId;
      }

      id = R.id.editorEffectsPlaybackView;
      PlaybackControllerView editorEffectsPlaybackView = rootView.findViewById(id);
      if (editorEffectsPlaybackView == null) {
        break missingId;
      }

      id = R.id.editorMiddleTimelinePoint;
      Space editorMiddleTimelinePoint = rootView.findViewById(id);
      if (editorMiddleTimelinePoint == null) {
        break missingId;
      }

      id = R.id.editorSurfaceParentView;
      FrameLayout editorSurfaceParentView = rootView.findViewById(id);
      if (editorSurfaceParentView == null) {
        break missingId;
      }

      // The SurfaceView is looked up separately from its FrameLayout parent. The binding verifies
      // only that both IDs exist somewhere under the root, not that one contains the other.
      id = R.id.editorSurfaceView;
      SurfaceView editorSurfaceView = rootView.findViewById(id);
      if (editorSurfaceView == null) {
        break missingId;
      }

      id = R.id.editorTimeLineView;
      TimeLineEditorView editorTimeLineView = rootView.findViewById(id);
      if (editorTimeLineView == null) {
        break missingId;
      }

      id = R.id.editorTopFadeGradient;
      AppCompatImageView editorTopFadeGradient = rootView.findViewById(id);
      if (editorTopFadeGradient == null) {
        break missingId;
      }

      id = R.id.editorTrimBtn;
      TitledImageView editorTrimBtn = rootView.findViewById(id);
      if (editorTrimBtn == null) {
        break missingId;
      }

      id = R.id.editorVisualAndTimeEffectsParentView;
      ConstraintLayout editorVisualAndTimeEffectsParentView = rootView.findViewById(id);
      if (editorVisualAndTimeEffectsParentView == null) {
        break missingId;
      }

      id = R.id.editorVisualAndTimeEffectsRv;
      RecyclerView editorVisualAndTimeEffectsRv = rootView.findViewById(id);
      if (editorVisualAndTimeEffectsRv == null) {
        break missingId;
      }

      // Last required lookup; a missing wait dialog still fails the whole bind even when all
      // seventeen earlier views were found.
      id = R.id.editorWaitDialog;
      WaitDialogView editorWaitDialog = rootView.findViewById(id);
      if (editorWaitDialog == null) {
        break missingId;
      }

      // Reached only when all eighteen IDs resolved. The arguments follow the field order, which
      // must stay in step with the constructor's parameter list.
      return new ViewEditorOverlayBinding(rootView, editorActionsView, editorBackView, editorBoardView, editorBottomFadeGradient, editorColorEffectsLabel, editorColorEffectsParentView, editorColorEffectsRv, editorEffectUndoBtn, editorEffectsPlaybackView, editorMiddleTimelinePoint, editorSurfaceParentView, editorSurfaceView, editorTimeLineView, editorTopFadeGradient, editorTrimBtn, editorVisualAndTimeEffectsParentView, editorVisualAndTimeEffectsRv, editorWaitDialog);
    }
    // id still holds the ID that failed. For example, if only editorTimeLineView is absent,
    // getResourceName yields its "package:id/editorTimeLineView" name and the exception message is
    // "Missing required view with ID: " followed by it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

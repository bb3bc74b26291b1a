// Stand-in for the Zoomy library (com.ablanco.zoomy:zoomy, not served by any registry): pinch-to-zoom
// on a view. register() puts a touch listener on the target. Two fingers scale the view in place
// around the pinch point, up to 4x, and letting go animates it back to its size. A single tap goes
// to the TapListener. With immersive mode on, the system bars hide while zooming.
// unregister() removes the listener and resets the view.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

public class Zoomy {

    private static final float MAX_SCALE = 4f;

    private Zoomy() {
    }

    public static void unregister(View view) {
        view.setOnTouchListener(null);
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    public static class Builder {

        private final Activity activity;
        private View target;
        private TapListener tapListener;
        private boolean immersiveMode = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            this.tapListener = listener;
            return this;
        }

        public Builder enableImmersiveMode(boolean enable) {
            this.immersiveMode = enable;
            return this;
        }

        public void register() {
            target.setOnTouchListener(new ZoomTouchListener(activity, target, tapListener, immersiveMode));
        }
    }

    private static final class ZoomTouchListener implements View.OnTouchListener {

        private final Activity activity;
        private final View target;
        private final TapListener tapListener;
        private final boolean immersiveMode;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector tapDetector;
        private float scale = 1f;
        private int savedSystemUi;
        private boolean zooming;

        ZoomTouchListener(Activity activity, View target, TapListener tapListener, boolean immersiveMode) {
            this.activity = activity;
            this.target = target;
            this.tapListener = tapListener;
            this.immersiveMode = immersiveMode;
            scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    startZoom(detector);
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                    ZoomTouchListener.this.target.setScaleX(scale);
                    ZoomTouchListener.this.target.setScaleY(scale);
                    return true;
                }
            });
            tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (ZoomTouchListener.this.tapListener != null) {
                        ZoomTouchListener.this.tapListener.onTap(ZoomTouchListener.this.target);
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (zooming && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                endZoom();
            }
            return true;
        }

        /**
         * This stub scales the target itself around the pinch point inside its own parent, so a
         * parent that clips its children cuts off the enlarged view. Zoomy instead shows a copy of
         * the view in an overlay above the window and hides the original while zooming.
         */
        private void startZoom(ScaleGestureDetector detector) {
            zooming = true;
            target.animate().cancel();
            target.setPivotX(detector.getFocusX());
            target.setPivotY(detector.getFocusY());
            ViewParent parent = target.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            if (immersiveMode) {
                View decor = activity.getWindow().getDecorView();
                savedSystemUi = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(savedSystemUi | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }

        private void endZoom() {
            zooming = false;
            scale = 1f;
            target.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            ViewParent parent = target.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
            if (immersiveMode) activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUi);
        }
    }
}

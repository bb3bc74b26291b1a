/*
 * Keeps the grid's state in its child list: each child is a UserCell tied to one uid, and lookups,
 * layout and the stats refresh all walk that list. StatsManager entries follow the cells, added by
 * addUserVideoSurface and setStatsManager and dropped by onViewRemoved, while run() reposts itself
 * on the view's handler to redraw the text.
 */
package com.live.optube.features.live.agora.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.optube.R;
import com.live.optube.features.live.agora.stats.StatsData;
import com.live.optube.features.live.agora.stats.StatsManager;

/**
 * Shows the videos of the users of a channel side by side: one user fills the view, two share it
 * in two columns, more go in rows of two. The local user (uid 0) always comes first. Each cell can
 * be covered by a muted-video placeholder, and while the stats manager is enabled it shows that
 * user's statistics, refreshed every second (the refresh starts when the view is attached or gets
 * its stats manager). The cells are the children of this view, so
 * removeAllViews() also empties the grid.
 */
public class VideoGridContainer extends ViewGroup implements Runnable {
    /**
     * Milliseconds between refreshes of the statistics text, as postDelayed takes them.
     */
    private static final int STATS_REFRESH_INTERVAL = 1000;
    private static final int MAX_COLUMNS = 2;

    private StatsManager mStatsManager;

    public VideoGridContainer(Context context) {
        super(context);
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatsManager(StatsManager manager) {
        mStatsManager = manager;
        // Cells shown before the manager arrived get their entries now; addUserStats skips uids it
        // already holds.
        for (int i = 0; i < getChildCount(); i++) {
            UserCell cell = (UserCell) getChildAt(i);
            manager.addUserStats(cell.uid, cell.isLocal);
        }
        // Dropping any pending run before posting keeps one refresh loop, not two each second.
        removeCallbacks(this);
        post(this);
    }

    /**
     * A user already shown gets the new surface in place of the old one.
     */
    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        UserCell old = findCell(uid);
        // Removing the old cell fires onViewRemoved, which drops the user's stats, and
        // addUserStats below then makes a fresh entry, so earlier figures are lost; adding stats
        // before this removal would leave no entry at all.
        if (old != null) removeView(old);
        UserCell cell = new UserCell(getContext(), uid, isLocal, surface);
        // Index 0 puts the local user in the first cell, top left; remote users are appended in
        // arrival order.
        if (isLocal) addView(cell, 0);
        else addView(cell);
        if (mStatsManager != null) mStatsManager.addUserStats(uid, isLocal);
    }

    /**
     * Matches by uid only; an unknown uid does nothing.
     */
    public void removeUserVideo(int uid, boolean isLocal) {
        UserCell cell = findCell(uid);
        if (cell != null) removeView(cell);
    }

    /**
     * Covers the user's video with the muted placeholder until removeUserMutedVideoSurface or a new
     * surface for that user.
     */
    public void addUserMutedVideoSurface(int uid) {
        UserCell cell = findCell(uid);
        if (cell != null) cell.setMuted(true);
    }

    public void removeUserMutedVideoSurface(int uid) {
        UserCell cell = findCell(uid);
        if (cell != null) cell.setMuted(false);
    }

    public int getUserCount() {
        return getChildCount();
    }

    public void removeBackground() {
        setBackground(null);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Runs for every removal, including removeAllViews and the replacement in
        // addUserVideoSurface, so the entries this view added leave with their cells.
        if (mStatsManager != null && child instanceof UserCell) {
            mStatsManager.removeUserStats(((UserCell) child).uid);
        }
    }

    /**
     * Casts each child, so the grid must hold only UserCells; any other child makes this,
     * setStatsManager and run() throw ClassCastException.
     */
    private UserCell findCell(int uid) {
        for (int i = 0; i < getChildCount(); i++) {
            UserCell cell = (UserCell) getChildAt(i);
            if (cell.uid == uid) return cell;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = getChildCount();
        if (count == 0) return;
        // Worked example: 3 users in 1080x1920 give 2 columns and (3 + 1) / 2 = 2 rows, so each
        // cell is measured at exactly 540x960; integer division drops leftover pixels, so a width
        // of 1081 leaves one column unused.
        int columns = Math.min(count, MAX_COLUMNS);
        int rows = (count + columns - 1) / columns;
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        int columns = Math.min(count, MAX_COLUMNS);
        int rows = (count + columns - 1) / columns;
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < count; i++) {
            // Child i goes to column i % columns and row i / columns, so with 3 users the third
            // sits at left 0, top cellHeight, and the right half of the last row stays empty.
            int left = (i % columns) * cellWidth;
            int top = (i / columns) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop that onDetachedFromWindow stopped; without a manager it runs once and
        // only hides the text.
        removeCallbacks(this);
        post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    /**
     * Refreshes the statistics text of every cell, and hides it while stats are disabled.
     */
    @Override
    public void run() {
        boolean enabled = mStatsManager != null && mStatsManager.isEnabled();
        for (int i = 0; i < getChildCount(); i++) {
            UserCell cell = (UserCell) getChildAt(i);
            // A user with no entry yields null and has its text hidden rather than keeping stale
            // figures.
            StatsData data = enabled ? mStatsManager.getStatsData(cell.uid) : null;
            cell.showStats(data);
        }
        // Reposts only while enabled; once stats are switched off this pass hides the text and the
        // loop ends until attach or setStatsManager posts it again.
        if (enabled) postDelayed(this, STATS_REFRESH_INTERVAL);
    }

    /**
     * Children are added surface, cover, text, and later children draw on top, so the statistics
     * stay visible over the muted cover.
     */
    private static class UserCell extends FrameLayout {
        final int uid;
        final boolean isLocal;
        private final SurfaceView mSurface;
        private final ImageView mMutedCover;
        private final TextView mStatsText;

        UserCell(Context context, int uid, boolean isLocal, SurfaceView surface) {
            super(context);
            this.uid = uid;
            this.isLocal = isLocal;
            mSurface = surface;
            addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            mMutedCover = new ImageView(context);
            mMutedCover.setBackgroundColor(Color.BLACK);
            mMutedCover.setScaleType(ImageView.ScaleType.CENTER);
            mMutedCover.setImageResource(R.drawable.ic_mute_video);
            mMutedCover.setVisibility(GONE);
            addView(mMutedCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            mStatsText = new TextView(context);
            mStatsText.setTextColor(Color.WHITE);
            mStatsText.setBackgroundColor(0x80000000);
            mStatsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mStatsText.setVisibility(GONE);
            addView(mStatsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));
        }

        void setMuted(boolean muted) {
            // INVISIBLE keeps the surface in the layout while the opaque black cover hides it;
            // unmuting hides the cover with GONE.
            mSurface.setVisibility(muted ? INVISIBLE : VISIBLE);
            mMutedCover.setVisibility(muted ? VISIBLE : GONE);
        }

        void showStats(StatsData data) {
            if (data == null) {
                mStatsText.setVisibility(GONE);
            } else {
                mStatsText.setText(data.toString());
                mStatsText.setVisibility(VISIBLE);
            }
        }
    }
}

/*
 * Reads the player's playback position and passes it to the listener, starting immediately on
 * construction and then roughly every 1000 ms. It repeats until purgeHandler removes the pending
 * callback.
 */
package com.live.optube.utils;

import android.os.Handler;

import com.google.android.exoplayer2.Player;

public class ProgressTracker implements Runnable {

    private final Player player;
    private final Handler handler;
    private PositionListener positionListener;

    public ProgressTracker(Player player, PositionListener positionListener) {
        this.player = player;
        this.positionListener = positionListener;
        // new Handler() binds to the constructing thread's Looper, so the tracker must be created
        // on a thread that has one.
        this.handler = new Handler();
        this.handler.post(this);
    }

    @Override
    public void run() {
        long playbackPosition = player.getCurrentPosition();
        positionListener.progress(playbackPosition);
        // Rescheduling itself on each run keeps the loop alive, so polling continues until
        // purgeHandler is called.
        handler.postDelayed(this, 1000);
    }

    public interface PositionListener {
        void progress(long position);
    }

    public void purgeHandler() {
        handler.removeCallbacks(this);
    }
}

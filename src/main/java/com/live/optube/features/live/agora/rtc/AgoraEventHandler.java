/*
 * Fans out engine callbacks: the engine is given this one object, and screens join or leave
 * through addHandler and removeHandler. Each override walks the list in registration order and
 * forwards its arguments unchanged, and an empty list makes every callback a no-op.
 */
package com.live.optube.features.live.agora.rtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one handler given to the RTC engine. It passes every callback of EventHandler on to all
 * handlers registered at that moment. The engine calls it on its own thread while screens add and
 * remove themselves on the main thread, so the list is copied on write.
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * Iteration works on a snapshot, so adding or removing during a dispatch, even from inside a
     * callback, neither throws nor changes the pass under way; a handler removed mid-pass may
     * still get that one callback.
     */
    private final List<EventHandler> mHandlers = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are kept: adding the same handler twice makes it receive each callback twice.
     */
    public void addHandler(EventHandler handler) {
        mHandlers.add(handler);
    }

    /**
     * Removes one occurrence, matched by equals; a handler that was never added is ignored.
     */
    public void removeHandler(EventHandler handler) {
        mHandlers.remove(handler);
    }

    /**
     * Runs on the engine's thread, so a handler that touches views must move that work to the main
     * thread. An exception from one handler ends the loop before the later handlers.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (EventHandler handler : mHandlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onLeaveChannel(stats);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : mHandlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EventHandler handler : mHandlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EventHandler handler : mHandlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        for (EventHandler handler : mHandlers) {
            handler.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (EventHandler handler : mHandlers) {
            handler.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onRtcStats(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (EventHandler handler : mHandlers) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onRemoteAudioStats(stats);
        }
    }

    /**
     * The same result object is passed to every handler, so all of them share one instance.
     */
    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (EventHandler handler : mHandlers) {
            handler.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (EventHandler handler : mHandlers) {
            handler.onLastmileQuality(quality);
        }
    }
}

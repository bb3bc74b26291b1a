/*
 * Gives RTC screens one shared set of engine objects by asking the Application on every access
 * instead of holding them in fields, and implements every EventHandler callback as a no-op. A
 * subclass reads rtcEngine(), config() and statsManager(), and gets callbacks only after it passes
 * itself, or another handler, to registerRtcEventHandler; passing the same handler to
 * removeRtcEventHandler stops them.
 */
package com.live.optube.features.live.agora.activities;

import com.live.optube.OptubeApplication;
import com.live.optube.features.base.BaseActivity;
import com.live.optube.features.live.agora.rtc.EngineConfig;
import com.live.optube.features.live.agora.rtc.EventHandler;
import com.live.optube.features.live.agora.stats.StatsManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Base of the screens that use the RTC engine. It reaches the engine, the engine config, the
 * stats manager and the event handler registration that OptubeApplication holds for the whole
 * app. Every engine callback does nothing here, so a screen overrides only the ones it needs.
 */
public abstract class AgoraBaseActivity extends BaseActivity implements EventHandler {

    /**
     * getApplication() is cast without a check, so the app must be declared with OptubeApplication
     * as its Application class or every accessor below throws ClassCastException.
     */
    private OptubeApplication application() {
        return (OptubeApplication) getApplication();
    }

    /**
     * Nothing is cached here; each call asks the application again, so all screens see the same
     * engine, config and stats manager.
     */
    protected RtcEngine rtcEngine() {
        return application().rtcEngine();
    }

    protected EngineConfig config() {
        return application().engineConfig();
    }

    protected StatsManager statsManager() {
        return application().statsManager();
    }

    /**
     * Takes any EventHandler, not only this activity; pass the same object to
     * removeRtcEventHandler to stop its callbacks.
     */
    protected void registerRtcEventHandler(EventHandler handler) {
        application().registerEventHandler(handler);
    }

    protected void removeRtcEventHandler(EventHandler handler) {
        application().removeEventHandler(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channelName, int uid, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }
}

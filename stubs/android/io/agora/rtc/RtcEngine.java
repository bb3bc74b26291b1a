// Stand-in for the Agora RTC 3.x engine (io.agora.rtc:full-sdk, which needs the device's native media engine
// and Agora's media servers; neither is available here, so it is not on the class path): a plain engine
// that accepts every call and returns 0 (success). It keeps the channel state and fires the callbacks the
// app waits for, on the main thread: onJoinChannelSuccess after joinChannel, onLeaveChannel after
// leaveChannel, onClientRoleChanged when the role changes inside a channel. No media flows and no remote
// user ever appears. After destroy() an engine returns ERR_NOT_INITIALIZED and fires nothing.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RtcEngine {
    private static final int ERR_NOT_INITIALIZED = -7;
    private static RtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private volatile boolean destroyed;
    private String channel;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;

    private RtcEngine() {
    }

    /** There is one engine per process: while one exists, it is returned, with the handler added to it. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) instance = new RtcEngine();
        synchronized (instance) {
            if (handler != null && !instance.handlers.contains(handler)) instance.handlers.add(handler);
        }
        return instance;
    }

    /** Releases the engine; the next create makes a new one. */
    public static synchronized void destroy() {
        if (instance == null) return;
        instance.destroyed = true;
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** A uid of 0 gets a random one, as the callback reports. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        channel = channelName;
        fire(handler -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public synchronized int leaveChannel() {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (channel == null) return 0;
        channel = null;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        fire(handler -> handler.onLeaveChannel(stats));
        return 0;
    }

    public synchronized int setClientRole(int role) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        int oldRole = this.role;
        this.role = role;
        if (channel != null && oldRole != role) fire(handler -> handler.onClientRoleChanged(oldRole, role));
        return 0;
    }

    public int setChannelProfile(int profile) {
        return result();
    }

    public int enableVideo() {
        return result();
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return result();
    }

    public int setupLocalVideo(VideoCanvas local) {
        return result();
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return result();
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return result();
    }

    public int renewToken(String token) {
        return result();
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return result();
    }

    public int switchCamera() {
        return result();
    }

    public int muteLocalAudioStream(boolean muted) {
        return result();
    }

    public int muteLocalVideoStream(boolean muted) {
        return result();
    }

    private int result() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    private interface Callback {
        void call(IRtcEngineEventHandler handler);
    }

    private void fire(Callback callback) {
        List<IRtcEngineEventHandler> receivers = new ArrayList<>(handlers);
        mainHandler.post(() -> {
            if (destroyed) return;
            for (IRtcEngineEventHandler handler : receivers) callback.call(handler);
        });
    }
}

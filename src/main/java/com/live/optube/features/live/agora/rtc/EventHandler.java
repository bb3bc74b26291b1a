/*
 * Lists the Agora engine callbacks that RtcBaseActivity registers itself for: joining and leaving
 * a channel, remote users joining, going offline or muting video, role changes, first remote frame
 * decoded, and statistics, network quality and last-mile probe reports. Each one matches the
 * IRtcEngineEventHandler method of the same name.
 */
package com.live.optube.features.live.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

public interface EventHandler {
    void onJoinChannelSuccess(String channelName, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onClientRoleChanged(int oldRole, int newRole);

    void onUserMuteVideo(int uid, boolean muted);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onLastmileQuality(int quality);
}

// Stand-in for the Agora RTM 1.x client listener (io.agora.rtm:rtm-sdk, not served by any registry): the
// events of a client (see RtmClient). The stand-in delivers onMessageReceived; with no server, connection,
// presence and token events never come.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);

    void onTokenExpired();

    void onTokenPrivilegeWillExpire();
}

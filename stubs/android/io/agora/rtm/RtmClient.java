// Stand-in for the Agora RTM 1.x client (io.agora.rtm:rtm-sdk, not served by any registry; it would also need
// Agora's servers): peer-to-peer messages between the clients logged in within this process. A process-wide
// registry maps each logged-in user id to its client; sendMessageToPeer hands the message to the peer's
// listener, or fails with PEER_OFFLINE when nobody is logged in under that id. Every callback runs on the
// main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RtmClient {
    private static final int PEER_OFFLINE = 3;
    private static final int NOT_LOGGED_IN = 102;
    private static final Map<String, RtmClient> loggedIn = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /** A later login under the same user id takes the id over from the earlier client. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (loggedIn) {
            if (this.userId != null) loggedIn.remove(this.userId, this);
            this.userId = userId;
            loggedIn.put(userId, this);
        }
        if (callback != null) mainHandler.post(() -> callback.onSuccess(null));
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (loggedIn) {
            if (userId != null) loggedIn.remove(userId, this);
            userId = null;
        }
        if (callback != null) mainHandler.post(() -> callback.onSuccess(null));
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        String senderId;
        RtmClient peer;
        synchronized (loggedIn) {
            senderId = userId;
            peer = loggedIn.get(peerId);
        }
        if (senderId == null || peer == null) {
            ErrorInfo error = senderId == null
                    ? new ErrorInfo(NOT_LOGGED_IN, "not logged in")
                    : new ErrorInfo(PEER_OFFLINE, "peer " + peerId + " is offline");
            if (callback != null) mainHandler.post(() -> callback.onFailure(error));
            return;
        }
        RtmMessage delivered = new RtmMessage();
        delivered.setText(message.getText());
        mainHandler.post(() -> {
            peer.listener.onMessageReceived(delivered, senderId);
            if (callback != null) callback.onSuccess(null);
        });
    }
}

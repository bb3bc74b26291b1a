// Stand-in for the Agora RTM 1.x result callback (io.agora.rtm:rtm-sdk, not served by any registry): the
// outcome of a login, logout or send of RtmClient.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}

// Stand-in for the Agora RTM 1.x message (io.agora.rtm:rtm-sdk, not served by any registry): the text sent
// from one client to another (see RtmClient).
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

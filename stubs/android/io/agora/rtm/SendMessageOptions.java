// Stand-in for the Agora RTM 1.x send options (io.agora.rtm:rtm-sdk, not served by any registry): the app
// sends with the defaults, which the stand-in RtmClient follows (no offline messages).
package io.agora.rtm;

public class SendMessageOptions {
}

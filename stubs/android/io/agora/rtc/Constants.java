// Stand-in for the Agora RTC 3.x constants (io.agora.rtc:full-sdk, not on the class path: see RtcEngine): the
// client roles of a live-broadcasting channel.
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}

/*
 * Declares the hook Hilt uses to inject dependencies into LiveActivity2.
 */
package com.live.optube.features.live.agora.activities;

public interface LiveActivity2_GeneratedInjector {
    void injectLiveActivity2(LiveActivity2 liveActivity2);
}

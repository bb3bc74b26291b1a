/*
 * Declares the hook Hilt uses to inject dependencies into HashTagVideosActivity.
 */
package com.live.optube.features.hashtags;

public interface HashTagVideosActivity_GeneratedInjector {
    void injectHashTagVideosActivity(HashTagVideosActivity hashTagVideosActivity);
}

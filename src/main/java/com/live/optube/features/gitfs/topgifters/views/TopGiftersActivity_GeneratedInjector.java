/*
 * Declares the hook Hilt uses to inject dependencies into TopGiftersActivity.
 */
package com.live.optube.features.gitfs.topgifters.views;

public interface TopGiftersActivity_GeneratedInjector {
    void injectTopGiftersActivity(TopGiftersActivity topGiftersActivity);
}

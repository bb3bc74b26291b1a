package com.live.optube.features.live.browselives;

/**
 * ActivityC implements this, so Hilt_BrowseLivesActivity can have the activity injected.
 */
public interface BrowseLivesActivity_GeneratedInjector {
  void injectBrowseLivesActivity(BrowseLivesActivity browseLivesActivity);
}

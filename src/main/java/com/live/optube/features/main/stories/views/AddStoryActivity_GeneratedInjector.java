package com.live.optube.features.main.stories.views;

/**
 * Declares one method that takes an AddStoryActivity to inject.
 */
public interface AddStoryActivity_GeneratedInjector {
  void injectAddStoryActivity(AddStoryActivity addStoryActivity);
}

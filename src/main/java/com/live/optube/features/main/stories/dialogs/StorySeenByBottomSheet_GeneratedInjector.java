/*
 * Declares the one method the Hilt component calls to supply a StorySeenByBottomSheet with its
 * dependencies.
 */
package com.live.optube.features.main.stories.dialogs;

public interface StorySeenByBottomSheet_GeneratedInjector {
  void injectStorySeenByBottomSheet(StorySeenByBottomSheet storySeenByBottomSheet);
}

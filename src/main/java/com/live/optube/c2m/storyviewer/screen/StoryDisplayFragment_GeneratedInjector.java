/*
 * Interface with one method taking the StoryDisplayFragment instance to inject.
 */
package com.live.optube.c2m.storyviewer.screen;

public interface StoryDisplayFragment_GeneratedInjector {
  void injectStoryDisplayFragment(StoryDisplayFragment storyDisplayFragment);
}

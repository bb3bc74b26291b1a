/*
 * Interface with one method taking the StoryViewerMainActivity instance to inject.
 */
package com.live.optube.c2m.storyviewer.screen;

public interface StoryViewerMainActivity_GeneratedInjector {
  void injectStoryViewerMainActivity(StoryViewerMainActivity storyViewerMainActivity);
}

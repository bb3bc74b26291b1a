/*
 * Declares one method through which a component injects a VideosListViewerActivity.
 */
package com.live.optube.features.main.homevideos.ui.video;

public interface VideosListViewerActivity_GeneratedInjector {
  void injectVideosListViewerActivity(VideosListViewerActivity videosListViewerActivity);
}

package com.live.optube.widget;

/**
 * ViewC implements this, so Hilt_VideoRecyclerView can have the view injected.
 */
public interface VideoRecyclerView_GeneratedInjector {
  void injectVideoRecyclerView(VideoRecyclerView videoRecyclerView);
}

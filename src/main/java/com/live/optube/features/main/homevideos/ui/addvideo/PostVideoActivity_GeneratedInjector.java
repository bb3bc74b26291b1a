/*
 * Declares one method through which a component injects a PostVideoActivity.
 */
package com.live.optube.features.main.homevideos.ui.addvideo;

public interface PostVideoActivity_GeneratedInjector {
  void injectPostVideoActivity(PostVideoActivity postVideoActivity);
}

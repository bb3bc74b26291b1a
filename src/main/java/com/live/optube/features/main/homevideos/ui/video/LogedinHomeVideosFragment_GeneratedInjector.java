/*
 * Declares one method through which a component injects a LogedinHomeVideosFragment.
 */
package com.live.optube.features.main.homevideos.ui.video;

public interface LogedinHomeVideosFragment_GeneratedInjector {
  void injectLogedinHomeVideosFragment(LogedinHomeVideosFragment logedinHomeVideosFragment);
}

/*
 * Declares one method through which a component injects a HomeVideosFragment.
 */
package com.live.optube.features.main.homevideos.ui.video;

public interface HomeVideosFragment_GeneratedInjector {
  void injectHomeVideosFragment(HomeVideosFragment homeVideosFragment);
}

/*
 * Declares one method through which a component injects a HomeVideoHostFragment.
 */
package com.live.optube.features.main.homevideos.ui.video;

public interface HomeVideoHostFragment_GeneratedInjector {
  void injectHomeVideoHostFragment(HomeVideoHostFragment homeVideoHostFragment);
}

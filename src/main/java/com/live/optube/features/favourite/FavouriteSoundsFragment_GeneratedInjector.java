/*
 * Declares one method through which the favourite sounds fragment receives injected dependencies.
 */
package com.live.optube.features.favourite;

public interface FavouriteSoundsFragment_GeneratedInjector {
  void injectFavouriteSoundsFragment(FavouriteSoundsFragment favouriteSoundsFragment);
}

/*
 * Declares one method through which the favourite videos fragment receives injected dependencies.
 */
package com.live.optube.features.favourite;

public interface FavouriteVideosFragment_GeneratedInjector {
  void injectFavouriteVideosFragment(FavouriteVideosFragment favouriteVideosFragment);
}

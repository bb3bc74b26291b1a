/*
 * Declares one method through which the favourite hashtags fragment receives injected
 * dependencies.
 */
package com.live.optube.features.favourite;

public interface FavouriteHashtagsFragment_GeneratedInjector {
  void injectFavouriteHashtagsFragment(FavouriteHashtagsFragment favouriteHashtagsFragment);
}

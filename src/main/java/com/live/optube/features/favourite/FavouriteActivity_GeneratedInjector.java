/*
 * Declares one method through which the favourites activity receives its injected dependencies.
 */
package com.live.optube.features.favourite;

public interface FavouriteActivity_GeneratedInjector {
  void injectFavouriteActivity(FavouriteActivity favouriteActivity);
}

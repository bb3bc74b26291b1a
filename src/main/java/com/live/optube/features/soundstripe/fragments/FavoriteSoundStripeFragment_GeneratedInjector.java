/*
 * Lets the dependency graph inject fields into a FavoriteSoundStripeFragment instance.
 */
package com.live.optube.features.soundstripe.fragments;

public interface FavoriteSoundStripeFragment_GeneratedInjector {
  void injectFavoriteSoundStripeFragment(FavoriteSoundStripeFragment favoriteSoundStripeFragment);
}

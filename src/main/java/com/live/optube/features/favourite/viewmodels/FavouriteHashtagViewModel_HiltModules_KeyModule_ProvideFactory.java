/*
 * Hands KeyModule's hashtag view-model key to Dagger as a Factory<String>. create() returns one
 * shared instance, built on first use through the nested holder class. get() and provide() both
 * return the key after checkNotNullFromProvides rejects a null.
 */
package com.live.optube.features.favourite.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavouriteHashtagViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FavouriteHashtagViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FavouriteHashtagViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FavouriteHashtagViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavouriteHashtagViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

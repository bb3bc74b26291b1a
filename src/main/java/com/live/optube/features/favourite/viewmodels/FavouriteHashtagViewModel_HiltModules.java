/*
 * Registers FavouriteHashtagViewModel with Dagger multibindings under its fully qualified class
 * name. BindsModule puts the view model into a String-keyed map of ViewModel. KeyModule adds the
 * same name to a set of String.
 */
package com.live.optube.features.favourite.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavouriteHashtagViewModel_HiltModules {
  /**
   * The private constructor stops the outer holder class from being instantiated. It only groups
   * the two modules.
   */
  private FavouriteHashtagViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel")
    public abstract ViewModel binds(FavouriteHashtagViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel";
    }
  }
}

/*
 * Registers FavouriteVideosViewModel with Dagger multibindings. BindsModule binds it into a
 * String-keyed ViewModel map under its fully qualified class name. KeyModule contributes the same
 * name to a set of String.
 */
package com.live.optube.features.favourite.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavouriteVideosViewModel_HiltModules {
  /**
   * The private constructor stops instantiation, since this class only groups the modules.
   */
  private FavouriteVideosViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel")
    public abstract ViewModel binds(FavouriteVideosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel";
    }
  }
}

/*
 * Registers StoriesViewModel with Hilt through two Dagger modules. BindsModule maps its class name
 * to the view model as a ViewModel. KeyModule adds the identical name to a shared string set, so
 * the map and the set use one key.
 */
package com.live.optube.features.main.stories.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StoriesViewModel_HiltModules {
  private StoriesViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Routes the injected StoriesViewModel into the ViewModel map under this string key; no new
     * object is made.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.stories.viewmodels.StoriesViewModel")
    public abstract ViewModel binds(StoriesViewModel viewModel);
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the class name to a set of strings gathered from every view model's key module.
     */
    @Provides
    @IntoSet
    @SuppressWarnings("ClassNameShadowing")
    public static String provide() {
      return "com.live.optube.features.main.stories.viewmodels.StoriesViewModel";
    }
  }
}

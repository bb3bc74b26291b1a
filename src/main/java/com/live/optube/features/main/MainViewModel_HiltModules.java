/*
 * Registers MainViewModel with Dagger in two ways: BindsModule puts it into a map of ViewModel
 * instances keyed by its class name, and KeyModule adds that same name to a set of strings.
 */
package com.live.optube.features.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This string equals the map key in BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.main.MainViewModel";
    }
  }
}

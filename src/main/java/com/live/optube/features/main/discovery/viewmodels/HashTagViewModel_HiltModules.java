/*
 * Adds HashTagViewModel to Dagger's map of ViewModel bindings under its fully qualified class
 * name. KeyModule also puts that name into a string set, so both collections hold an entry for
 * this class.
 */
package com.live.optube.features.main.discovery.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HashTagViewModel_HiltModules {
  private HashTagViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds maps the concrete view model to the ViewModel type without a method body.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.discovery.viewmodels.HashTagViewModel")
    public abstract ViewModel binds(HashTagViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.main.discovery.viewmodels.HashTagViewModel";
    }
  }
}

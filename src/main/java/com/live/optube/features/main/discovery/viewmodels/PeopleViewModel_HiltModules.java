/*
 * Contributes PeopleViewModel to Dagger's map of ViewModel instances, keyed by its fully qualified
 * class name. KeyModule places the same name into a set of strings, so the key appears in both
 * collections.
 */
package com.live.optube.features.main.discovery.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PeopleViewModel_HiltModules {
  private PeopleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.discovery.viewmodels.PeopleViewModel")
    public abstract ViewModel binds(PeopleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Equal to the StringKey above; the two name the same class.
      return "com.live.optube.features.main.discovery.viewmodels.PeopleViewModel";
    }
  }
}

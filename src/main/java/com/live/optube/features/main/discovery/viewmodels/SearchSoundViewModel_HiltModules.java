/*
 * Registers SearchSoundViewModel with Dagger. BindsModule maps its fully qualified class name to
 * the view model as a ViewModel, and KeyModule contributes the same name to a set of string keys.
 */
package com.live.optube.features.main.discovery.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchSoundViewModel_HiltModules {
  private SearchSoundViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.discovery.viewmodels.SearchSoundViewModel")
    public abstract ViewModel binds(SearchSoundViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the StringKey on binds so both entries refer to this view model.
      return "com.live.optube.features.main.discovery.viewmodels.SearchSoundViewModel";
    }
  }
}

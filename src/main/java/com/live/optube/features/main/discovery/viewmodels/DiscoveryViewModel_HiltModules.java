/*
 * Registers DiscoveryViewModel with Dagger twice. BindsModule maps its fully qualified class name
 * to the view model as a ViewModel, and KeyModule contributes that name to a set of string keys.
 */
package com.live.optube.features.main.discovery.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DiscoveryViewModel_HiltModules {
  private DiscoveryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.discovery.viewmodels.DiscoveryViewModel")
    public abstract ViewModel binds(DiscoveryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds, since both entries name the same view
      // model.
      return "com.live.optube.features.main.discovery.viewmodels.DiscoveryViewModel";
    }
  }
}

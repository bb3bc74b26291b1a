package com.live.optube.features.live.homelive.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * BindsModule sits in ViewModelC and KeyModule in ActivityRetainedC. Both use the fully qualified
 * class name, so the two strings must stay identical.
 */
public final class BrowseLivesViewModel_HiltModules {
  private BrowseLivesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts BrowseLivesViewModel into the ViewModel map under its class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel")
    public abstract ViewModel binds(BrowseLivesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to the key set, which tells the factory that BrowseLivesViewModel is a Hilt view
     * model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel";
    }
  }
}

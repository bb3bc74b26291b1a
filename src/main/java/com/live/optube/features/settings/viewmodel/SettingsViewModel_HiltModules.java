/*
 * Registers SettingsViewModel through two Dagger modules: BindsModule puts it in a map of
 * ViewModel bindings under its fully qualified class name, and KeyModule adds that same name to a
 * set of strings.
 */
package com.live.optube.features.settings.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the class name as a literal string, so it must be updated by hand if
     * SettingsViewModel moves or is renamed.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.settings.viewmodel.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the @StringKey on binds exactly, keeping the set entry and the map key for this
      // view model the same.
      return "com.live.optube.features.settings.viewmodel.SettingsViewModel";
    }
  }
}

package com.live.optube.features.main.notifications.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt bindings for {@link NotificationViewModel}.
 */
public final class NotificationViewModel_HiltModules {
  private NotificationViewModel_HiltModules() {
  }

  /**
   * Binds the view model into the view model map, keyed by its class name.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string in KeyModule.provide() exactly, or the view model cannot be
     * found by name.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.notifications.viewmodels.NotificationViewModel")
    public abstract ViewModel binds(NotificationViewModel vm);
  }

  /**
   * Provides the class name of the view model as a key.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this name identical to the map key in BindsModule above. Renaming or moving the class
      // changes both.
      return "com.live.optube.features.main.notifications.viewmodels.NotificationViewModel";
    }
  }
}

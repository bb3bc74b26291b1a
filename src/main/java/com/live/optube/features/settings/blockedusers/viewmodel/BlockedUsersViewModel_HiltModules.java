/*
 * Holds two Dagger modules for BlockedUsersViewModel. BindsModule adds it to a ViewModel map keyed
 * by its fully qualified class name. KeyModule adds that same class name to a string set, giving
 * the two collections one shared key.
 */
package com.live.optube.features.settings.blockedusers.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "rawtypes",
    "deprecation"
})
public final class BlockedUsersViewModel_HiltModules {
  private BlockedUsersViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel")
    public abstract ViewModel binds(BlockedUsersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the @StringKey value in BindsModule above.
      return "com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel";
    }
  }
}

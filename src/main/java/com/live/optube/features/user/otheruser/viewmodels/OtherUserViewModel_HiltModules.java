/*
 * Registers OtherUserViewModel for lookup by name. BindsModule puts the instance into a multibound
 * map of ViewModel keyed by its class name, and KeyModule adds that same name to a multibound set
 * of strings.
 */
package com.live.optube.features.user.otheruser.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OtherUserViewModel_HiltModules {
  private OtherUserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string key must equal the name KeyModule returns, or the map entry and the key set no
     * longer match.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel")
    public abstract ViewModel binds(OtherUserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel";
    }
  }
}

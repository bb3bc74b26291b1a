/*
 * Registers GiftViewModel with Dagger multibindings. BindsModule binds it into a String-keyed
 * ViewModel map under its fully qualified class name. KeyModule contributes the identical name to
 * a set of String.
 */
package com.live.optube.features.gitfs.topgifters.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GiftViewModel_HiltModules {
  private GiftViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel")
    public abstract ViewModel binds(GiftViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel";
    }
  }
}

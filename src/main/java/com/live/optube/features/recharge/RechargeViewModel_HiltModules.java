/*
 * Holds two Dagger modules for RechargeViewModel. BindsModule enters it into a ViewModel map under
 * its fully qualified class name, and KeyModule contributes that same name to a string set.
 */
package com.live.optube.features.recharge;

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
public final class RechargeViewModel_HiltModules {
  private RechargeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.recharge.RechargeViewModel")
    public abstract ViewModel binds(RechargeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the @StringKey used in BindsModule, so the map entry and the set entry name
      // one class.
      return "com.live.optube.features.recharge.RechargeViewModel";
    }
  }
}

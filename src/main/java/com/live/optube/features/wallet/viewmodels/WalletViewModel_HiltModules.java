/*
 * Registers WalletViewModel for lookup by name. BindsModule places the instance in a multibound
 * map of ViewModel keyed by its class name, and KeyModule adds that same name to a multibound set
 * of strings.
 */
package com.live.optube.features.wallet.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WalletViewModel_HiltModules {
  private WalletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule provides exactly, or the map entry and the set
     * disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.wallet.viewmodels.WalletViewModel")
    public abstract ViewModel binds(WalletViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.wallet.viewmodels.WalletViewModel";
    }
  }
}

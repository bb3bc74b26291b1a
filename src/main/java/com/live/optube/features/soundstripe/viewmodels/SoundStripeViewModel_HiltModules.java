/*
 * Registers SoundStripeViewModel with Hilt's view model support: one module adds the view model to
 * a ViewModel map keyed by string, and the other adds the same string key to a set of known keys.
 */
package com.live.optube.features.soundstripe.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SoundStripeViewModel_HiltModules {
  private SoundStripeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the class's fully qualified name, identical to the string that
     * KeyModule.provide returns. Keep both in step if the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel")
    public abstract ViewModel binds(SoundStripeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel";
    }
  }
}

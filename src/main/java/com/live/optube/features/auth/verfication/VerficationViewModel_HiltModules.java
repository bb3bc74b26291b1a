/*
 * Registers VerficationViewModel in two Dagger multibindings. BindsModule adds it under a String
 * key to a map of ViewModel, and KeyModule contributes a String to a set. Both strings equal the
 * fully qualified class name of VerficationViewModel.
 */
package com.live.optube.features.auth.verfication;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VerficationViewModel_HiltModules {
  private VerficationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The bound value is the injected VerficationViewModel itself, exposed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.auth.verfication.VerficationViewModel")
    public abstract ViewModel binds(VerficationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.auth.verfication.VerficationViewModel";
    }
  }
}

/*
 * Registers LoginIntroViewModel in two Dagger multibindings. BindsModule adds it under a String
 * key to a map of ViewModel, and KeyModule contributes a String to a set. Both strings are the
 * fully qualified class name of LoginIntroViewModel.
 */
package com.live.optube.features.auth.loginintro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginIntroViewModel_HiltModules {
  private LoginIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The bound value is the injected LoginIntroViewModel itself, exposed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.auth.loginintro.LoginIntroViewModel")
    public abstract ViewModel binds(LoginIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.auth.loginintro.LoginIntroViewModel";
    }
  }
}

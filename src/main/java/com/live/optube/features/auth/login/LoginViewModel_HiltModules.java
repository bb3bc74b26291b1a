/*
 * Registers LoginViewModel in two Dagger multibindings. BindsModule adds it to a String-keyed map
 * of ViewModel, and KeyModule adds a String to a set. Both use the same key, the class's fully
 * qualified name.
 */
package com.live.optube.features.auth.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the injected LoginViewModel itself, exposed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.auth.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.auth.login.LoginViewModel";
    }
  }
}

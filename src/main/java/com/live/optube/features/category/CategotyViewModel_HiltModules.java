/*
 * Registers CategotyViewModel in two Dagger multibindings. BindsModule adds it under a String key
 * to a map of ViewModel, and KeyModule contributes a String to a set. Both strings equal the
 * class's fully qualified name.
 */
package com.live.optube.features.category;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CategotyViewModel_HiltModules {
  private CategotyViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The bound value is the injected CategotyViewModel itself, exposed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.category.CategotyViewModel")
    public abstract ViewModel binds(CategotyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.category.CategotyViewModel";
    }
  }
}

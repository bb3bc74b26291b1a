/*
 * Registers InterestsViewModel with Hilt. BindsModule maps the view model under its fully
 * qualified class name, and KeyModule adds the same name to a string set. Private constructors
 * stop all three classes from being instantiated.
 */
package com.live.optube.features.auth.interests;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InterestsViewModel_HiltModules {
  private InterestsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.auth.interests.InterestsViewModel")
    public abstract ViewModel binds(InterestsViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly so that the set entry and the map entry name the
      // same key.
      return "com.live.optube.features.auth.interests.InterestsViewModel";
    }
  }
}

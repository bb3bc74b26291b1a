/*
 * Registers BirthDateViewModel with Hilt. BindsModule maps the view model under its fully
 * qualified class name, and KeyModule contributes that same name to a string set. Private
 * constructors stop all three classes from being instantiated.
 */
package com.live.optube.features.auth.birthdate.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BirthDateViewModel_HiltModules {
  private BirthDateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel")
    public abstract ViewModel binds(BirthDateViewModel vm);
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
      // Must equal the StringKey on binds character for character so that both entries refer to
      // the same key.
      return "com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel";
    }
  }
}

/*
 * Registers EditProfileViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into a map of ViewModel keyed by its class name. KeyModule adds the same name to a set of
 * strings, and the two strings are kept identical so the map and the set agree.
 */
package com.live.optube.features.main.profile.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditProfileViewModel_HiltModules {
  private EditProfileViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Creates no new object: Dagger maps the string key to the injected EditProfileViewModel and
     * exposes it as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.profile.viewmodels.EditProfileViewModel")
    public abstract ViewModel binds(EditProfileViewModel viewModel);
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the fully qualified class name to a string set that the other view models' key modules
     * also contribute to.
     */
    @Provides
    @IntoSet
    @SuppressWarnings("ClassNameShadowing")
    public static String provide() {
      return "com.live.optube.features.main.profile.viewmodels.EditProfileViewModel";
    }
  }
}

/*
 * Holds two Dagger modules for MessagesViewModel. BindsModule puts it into a map of ViewModel
 * keyed by its fully qualified class name. KeyModule adds that same name to a set of strings.
 */
package com.live.optube.features.messages.viewmodels;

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
public final class MessagesViewModel_HiltModules {
  private MessagesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.messages.viewmodels.MessagesViewModel")
    public abstract ViewModel binds(MessagesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the @StringKey on BindsModule.binds character for character.
      return "com.live.optube.features.messages.viewmodels.MessagesViewModel";
    }
  }
}

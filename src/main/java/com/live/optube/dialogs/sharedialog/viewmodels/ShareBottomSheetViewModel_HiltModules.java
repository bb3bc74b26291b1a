/*
 * Registers ShareBottomSheetViewModel with Hilt through two Dagger modules. BindsModule puts the
 * view model into a ViewModel map under its fully qualified class name, and KeyModule adds that
 * same name to a string set. Private constructors stop all three classes from being instantiated.
 */
package com.live.optube.dialogs.sharedialog.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ShareBottomSheetViewModel_HiltModules {
  private ShareBottomSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel")
    public abstract ViewModel binds(ShareBottomSheetViewModel vm);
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
      // Must match the StringKey on binds exactly, or the set entry and the map entry name
      // different keys.
      return "com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel";
    }
  }
}

package com.live.optube.features.main.homevideos.ui.video;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt bindings for {@link HomeVideosViewModel}.
 */
public final class HomeVideosViewModel_HiltModules {
  private HomeVideosViewModel_HiltModules() {
  }

  /**
   * Binds the view model into the view model map, keyed by its class name.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the string in KeyModule.provide(). If they differ, the view model factory
     * finds no entry for this class.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel")
    public abstract ViewModel binds(HomeVideosViewModel vm);
  }

  /**
   * Provides the class name of the view model as a key.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The set of these names decides which view models Hilt treats as injectable, so keep it in
      // step with the map key above.
      return "com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel";
    }
  }
}

/*
 * Registers SoundVideosViewModel for lookup by name. BindsModule puts the instance into a
 * multibound map of ViewModel keyed by its class name, and KeyModule adds that same name to a
 * multibound set of strings.
 */
package com.live.optube.features.videosound;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SoundVideosViewModel_HiltModules {
  private SoundVideosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here must equal the string KeyModule returns, or the map entry and the set no longer
     * match.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.videosound.SoundVideosViewModel")
    public abstract ViewModel binds(SoundVideosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.videosound.SoundVideosViewModel";
    }
  }
}

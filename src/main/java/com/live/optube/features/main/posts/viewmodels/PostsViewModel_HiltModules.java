package com.live.optube.features.main.posts.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt bindings for {@link PostsViewModel}.
 */
public final class PostsViewModel_HiltModules {
  private PostsViewModel_HiltModules() {
  }

  /**
   * Binds the view model into the view model map, keyed by its class name.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string returned by KeyModule.provide(). If they differ, lookup by
     * class name fails.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.main.posts.viewmodels.PostsViewModel")
    public abstract ViewModel binds(PostsViewModel vm);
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
      // Keep this in step with the map key above when the class is renamed or moved.
      return "com.live.optube.features.main.posts.viewmodels.PostsViewModel";
    }
  }
}

/*
 * Supplies the PostsViewModel key string from KeyModule.provide() as a stateless Factory. create()
 * always returns the one instance held in InstanceHolder.
 */
package com.live.optube.features.main.posts.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PostsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so the key set never holds null.
    return Preconditions.checkNotNullFromProvides(PostsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created when this holder class first loads, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final PostsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

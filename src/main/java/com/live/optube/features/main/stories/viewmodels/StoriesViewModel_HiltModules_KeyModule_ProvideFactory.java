/*
 * Exposes StoriesViewModel's key-module string as a Dagger Factory so it can stand wherever a
 * provider is expected. The factory holds no state, so one shared instance serves every caller.
 */
package com.live.optube.features.main.stories.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns the single shared instance instead of allocating a factory each time.
  public static StoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws if the module method yields null, because values from @Provides methods must be
  // non-null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StoriesViewModel_HiltModules.KeyModule.provide());
  }

  // The holder delays creating the instance until create() first uses it; JVM class initialisation
  // then runs it exactly once.
  private static final class InstanceHolder {
    private static final StoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes the FollowingsViewModel key string as a Dagger Factory by delegating to
 * KeyModule.provide and refusing a null result.
 */
package com.live.optube.features.user.follow.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FollowingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so it is a single shared instance. The holder class creates it
    // lazily the first time it is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the provides method ever returns null.
    return Preconditions.checkNotNullFromProvides(FollowingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FollowingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FollowingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

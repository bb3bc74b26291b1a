/*
 * Supplies the HashtagVideosViewModel key string to Dagger through one shared factory instance
 * that is created on first use.
 */
package com.live.optube.features.hashtags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HashtagVideosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HashtagVideosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so a null never reaches
    // the key set.
    return Preconditions.checkNotNullFromProvides(HashtagVideosViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class does not create INSTANCE until create first reads it.
   */
  private static final class InstanceHolder {
    private static final HashtagVideosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HashtagVideosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Hands Dagger the BirthDateViewModel key string through a single shared, stateless factory.
 * create returns the shared instance, and get or provide returns the module string after a null
 * check that throws if the module yields null.
 */
package com.live.optube.features.auth.birthdate.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BirthDateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BirthDateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BirthDateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this instance once, on the first create call.
     */
    private static final BirthDateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BirthDateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

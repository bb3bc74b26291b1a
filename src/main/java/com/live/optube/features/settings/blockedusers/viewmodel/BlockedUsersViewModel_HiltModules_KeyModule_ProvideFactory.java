/*
 * Adapts KeyModule.provide() from BlockedUsersViewModel_HiltModules into a Factory of String. The
 * static provide() calls it and checks for null, and get() simply delegates there. create()
 * returns one shared instance.
 */
package com.live.optube.features.settings.blockedusers.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BlockedUsersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlockedUsersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method yields null; otherwise returns the class-name key unchanged.
    return Preconditions.checkNotNullFromProvides(BlockedUsersViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initializes this holder, and so INSTANCE, on the first create() call; every caller
  // then gets the same object.
  private static final class InstanceHolder {
    private static final BlockedUsersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlockedUsersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Wraps KeyModule.provide as a Dagger Factory of String so the view model's name can feed the
 * multibound set. Both get() and the static provide return that name after a not-null check on the
 * module's result.
 */
package com.live.optube.features.user.otheruser.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtherUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns one shared instance from a holder class, which is loaded only on first use; the
   * factory has no state.
   */
  public static OtherUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OtherUserViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OtherUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

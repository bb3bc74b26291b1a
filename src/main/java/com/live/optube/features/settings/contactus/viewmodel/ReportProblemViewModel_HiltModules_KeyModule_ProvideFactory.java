/*
 * Exposes ReportProblemViewModel_HiltModules.KeyModule.provide as a Factory of String: get and the
 * static provide both return the module's key string, and create hands out one shared factory
 * instance.
 */
package com.live.optube.features.settings.contactus.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null; here it returns a string
    // constant, so the check passes.
    return Preconditions.checkNotNullFromProvides(ReportProblemViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and class
   * initialization runs once, so one factory object serves all callers.
   */
  private static final class InstanceHolder {
    private static final ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

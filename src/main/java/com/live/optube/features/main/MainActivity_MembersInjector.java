/*
 * Fills the startAppManager field of a MainActivity. injectMembers asks the stored provider for a
 * StartAppManager and passes it to the static setter. Other code can also call that setter
 * directly with a ready instance.
 */
package com.live.optube.features.main;

import com.live.optube.managers.StartAppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<StartAppManager> startAppManagerProvider;

  public MainActivity_MembersInjector(Provider<StartAppManager> startAppManagerProvider) {
    this.startAppManagerProvider = startAppManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<StartAppManager> startAppManagerProvider) {
    return new MainActivity_MembersInjector(startAppManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the provider again, so whether activities share one StartAppManager depends
    // on how that provider is scoped.
    injectStartAppManager(instance, startAppManagerProvider.get());
  }

  public static void injectStartAppManager(MainActivity instance,
      StartAppManager startAppManager) {
    // The field is assigned directly, so it cannot be private.
    instance.startAppManager = startAppManager;
  }
}

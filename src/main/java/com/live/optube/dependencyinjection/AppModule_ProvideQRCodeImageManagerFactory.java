/*
 * Supplies a QRCodeImageManager by resolving a Context from its provider and passing it to
 * AppModule.INSTANCE.provideQRCodeImageManager on each get call.
 */
package com.live.optube.dependencyinjection;

import android.content.Context;

import com.live.optube.managers.QRCodeImageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideQRCodeImageManagerFactory implements Factory<QRCodeImageManager> {
  /**
   * Nothing is cached here, so whether callers share one QRCodeImageManager depends on the module
   * method or on scoping applied outside this class.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideQRCodeImageManagerFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public QRCodeImageManager get() {
    return provideQRCodeImageManager(appContextProvider.get());
  }

  public static AppModule_ProvideQRCodeImageManagerFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideQRCodeImageManagerFactory(appContextProvider);
  }

  public static QRCodeImageManager provideQRCodeImageManager(Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands out null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideQRCodeImageManager(appContext));
  }
}

/*
 * Builds a Glide RequestManager from two injected inputs, the Application and a RequestOptions.
 * Each get call resolves both providers, the application first and the options second because Java
 * evaluates arguments left to right. It then calls AppModule.INSTANCE.provideRequestManager and
 * fails fast with a NullPointerException if that returns null.
 */
package com.live.optube.dependencyinjection;

import android.app.Application;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRequestManagerFactory implements Factory<RequestManager> {
  private final Provider<Application> applicationProvider;

  /**
   * The options come from their own binding, so changing how RequestOptions are provided changes
   * every RequestManager built here without touching this class.
   */
  private final Provider<RequestOptions> requestOptionsProvider;

  public AppModule_ProvideRequestManagerFactory(Provider<Application> applicationProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.applicationProvider = applicationProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public RequestManager get() {
    return provideRequestManager(applicationProvider.get(), requestOptionsProvider.get());
  }

  public static AppModule_ProvideRequestManagerFactory create(
      Provider<Application> applicationProvider, Provider<RequestOptions> requestOptionsProvider) {
    return new AppModule_ProvideRequestManagerFactory(applicationProvider, requestOptionsProvider);
  }

  public static RequestManager provideRequestManager(Application application,
      RequestOptions requestOptions) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRequestManager(application, requestOptions));
  }
}

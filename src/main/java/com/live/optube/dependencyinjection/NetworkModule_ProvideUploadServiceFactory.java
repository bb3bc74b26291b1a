/*
 * Supplies the upload API service to Dagger by passing a Retrofit to the module's
 * provideUploadService and failing on a null result.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.UploadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the UploadService from the bound Retrofit, which is fetched from its provider at each get().
 */
public final class NetworkModule_ProvideUploadServiceFactory implements Factory<UploadService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUploadServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadService get() {
    return provideUploadService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideUploadServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    // Only wraps the provider, so building the factory never touches Retrofit.
    return new NetworkModule_ProvideUploadServiceFactory(retrofitProvider);
  }

  public static UploadService provideUploadService(Retrofit retrofit) {
    // Static, so code that already holds a Retrofit can get the service without a provider; a null
    // from the module throws here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUploadService(retrofit));
  }
}

/*
 * Creates a MessagesService by pulling a Retrofit from its provider on each get call and passing
 * it to NetworkModule.INSTANCE.provideMessagesService, whose result must not be null.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.MessagesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMessagesServiceFactory implements Factory<MessagesService> {
  /**
   * Held as a provider, so constructing this factory requests no Retrofit; the Retrofit is
   * resolved only inside get.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMessagesServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessagesService get() {
    return provideMessagesService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMessagesServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMessagesServiceFactory(retrofitProvider);
  }

  public static MessagesService provideMessagesService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMessagesService(retrofit));
  }
}

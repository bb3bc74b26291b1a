/*
 * Creates LiveRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveRepositoryImpl_Factory implements Factory<LiveRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public LiveRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Fetches on every call, so whether the data source is shared depends on the provider.
   */
  @Override
  public LiveRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static LiveRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new LiveRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static LiveRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new LiveRepositoryImpl(remoteDataSource);
  }
}

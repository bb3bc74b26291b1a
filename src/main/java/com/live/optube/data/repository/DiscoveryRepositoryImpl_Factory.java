/*
 * Creates DiscoveryRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create keeps the provider; get() fetches a data source and hands it to
 * newInstance, which just calls the repository constructor.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryRepositoryImpl_Factory implements Factory<DiscoveryRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public DiscoveryRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call asks the provider again; a null provider would fail here with a
   * NullPointerException.
   */
  @Override
  public DiscoveryRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static DiscoveryRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new DiscoveryRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static DiscoveryRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new DiscoveryRepositoryImpl(remoteDataSource);
  }
}

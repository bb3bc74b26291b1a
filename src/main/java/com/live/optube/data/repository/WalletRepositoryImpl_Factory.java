/*
 * Creates WalletRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletRepositoryImpl_Factory implements Factory<WalletRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public WalletRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Fetches a data source on every call, so reuse depends only on the provider's scope.
   */
  @Override
  public WalletRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static WalletRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new WalletRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static WalletRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new WalletRepositoryImpl(remoteDataSource);
  }
}

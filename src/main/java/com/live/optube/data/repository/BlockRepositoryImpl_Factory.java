/*
 * Creates BlockRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores the provider; get() fetches a data source and passes it to
 * newInstance, which simply calls the repository constructor.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockRepositoryImpl_Factory implements Factory<BlockRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public BlockRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Fetches from the provider on each call, so data source sharing depends on the provider's
   * scope.
   */
  @Override
  public BlockRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static BlockRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new BlockRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static BlockRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new BlockRepositoryImpl(remoteDataSource);
  }
}

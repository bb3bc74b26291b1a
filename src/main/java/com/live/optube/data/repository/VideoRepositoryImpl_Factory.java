/*
 * Creates VideoRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoRepositoryImpl_Factory implements Factory<VideoRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public VideoRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Fetches a data source on every call, so reuse depends only on the provider's scope.
   */
  @Override
  public VideoRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static VideoRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new VideoRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static VideoRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new VideoRepositoryImpl(remoteDataSource);
  }
}

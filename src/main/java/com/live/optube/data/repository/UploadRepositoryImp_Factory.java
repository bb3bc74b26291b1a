/*
 * Creates UploadRepositoryImp instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadRepositoryImp_Factory implements Factory<UploadRepositoryImp> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public UploadRepositoryImp_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Fetches a data source on every call, so reuse depends only on the provider's scope.
   */
  @Override
  public UploadRepositoryImp get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static UploadRepositoryImp_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new UploadRepositoryImp_Factory(remoteDataSourceProvider);
  }

  public static UploadRepositoryImp newInstance(RemoteDataSource remoteDataSource) {
    return new UploadRepositoryImp(remoteDataSource);
  }
}

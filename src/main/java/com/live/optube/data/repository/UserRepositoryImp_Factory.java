/*
 * Creates UserRepositoryImp instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryImp_Factory implements Factory<UserRepositoryImp> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public UserRepositoryImp_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Fetches on every call, so whether the data source is shared depends on the provider.
   */
  @Override
  public UserRepositoryImp get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static UserRepositoryImp_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new UserRepositoryImp_Factory(remoteDataSourceProvider);
  }

  public static UserRepositoryImp newInstance(RemoteDataSource remoteDataSource) {
    return new UserRepositoryImp(remoteDataSource);
  }
}

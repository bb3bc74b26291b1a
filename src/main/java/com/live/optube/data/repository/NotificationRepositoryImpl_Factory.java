/*
 * Creates NotificationRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepositoryImpl_Factory implements Factory<NotificationRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public NotificationRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call queries the provider afresh; sharing of the data source follows the provider's
   * scoping, not this factory.
   */
  @Override
  public NotificationRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static NotificationRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new NotificationRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static NotificationRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new NotificationRepositoryImpl(remoteDataSource);
  }
}

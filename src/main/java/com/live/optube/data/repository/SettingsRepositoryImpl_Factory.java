/*
 * Creates SettingsRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepositoryImpl_Factory implements Factory<SettingsRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public SettingsRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call queries the provider afresh; sharing of the data source follows the provider's
   * scoping.
   */
  @Override
  public SettingsRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SettingsRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new SettingsRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static SettingsRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new SettingsRepositoryImpl(remoteDataSource);
  }
}

/*
 * Creates OtherUserRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherUserRepositoryImpl_Factory implements Factory<OtherUserRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public OtherUserRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call queries the provider afresh; sharing of the data source follows the provider's
   * scoping.
   */
  @Override
  public OtherUserRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static OtherUserRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new OtherUserRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static OtherUserRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new OtherUserRepositoryImpl(remoteDataSource);
  }
}

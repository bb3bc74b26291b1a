/*
 * Creates MessagesRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesRepositoryImpl_Factory implements Factory<MessagesRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public MessagesRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call queries the provider afresh; sharing of the data source follows the provider's
   * scoping.
   */
  @Override
  public MessagesRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static MessagesRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new MessagesRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static MessagesRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new MessagesRepositoryImpl(remoteDataSource);
  }
}

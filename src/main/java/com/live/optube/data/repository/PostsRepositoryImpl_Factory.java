/*
 * Creates PostsRepositoryImpl instances for Dagger from one RemoteDataSource provider. The
 * constructor or static create stores it; get() fetches a data source and passes it to
 * newInstance, which calls the repository constructor directly.
 */
package com.live.optube.data.repository;

import com.live.optube.data.datasource.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsRepositoryImpl_Factory implements Factory<PostsRepositoryImpl> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public PostsRepositoryImpl_Factory(Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Fetches a data source on every call, so reuse depends only on the provider's scope.
   */
  @Override
  public PostsRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PostsRepositoryImpl_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new PostsRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static PostsRepositoryImpl newInstance(RemoteDataSource remoteDataSource) {
    return new PostsRepositoryImpl(remoteDataSource);
  }
}

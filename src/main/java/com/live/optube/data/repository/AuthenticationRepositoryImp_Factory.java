/*
 * Creates AuthenticationRepositoryImp instances for Dagger from an AuthenticationService provider,
 * not from RemoteDataSource like the other repository factories. The constructor or static create
 * stores the provider; get() fetches a service and passes it to newInstance, which calls the
 * repository constructor.
 */
package com.live.optube.data.repository;

import com.live.optube.data.services.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationRepositoryImp_Factory implements Factory<AuthenticationRepositoryImp> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public AuthenticationRepositoryImp_Factory(
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  /**
   * Queries the provider on every call; whether the service object is shared follows that
   * provider's scoping.
   */
  @Override
  public AuthenticationRepositoryImp get() {
    return newInstance(authenticationServiceProvider.get());
  }

  public static AuthenticationRepositoryImp_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new AuthenticationRepositoryImp_Factory(authenticationServiceProvider);
  }

  public static AuthenticationRepositoryImp newInstance(
      AuthenticationService authenticationService) {
    return new AuthenticationRepositoryImp(authenticationService);
  }
}

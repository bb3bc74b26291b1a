/*
 * Builds a ProfileParallelLoader from four injected inputs: a UserService, a FollowService, a
 * UserRepositoryImp and a FollowRepositoryImpl. Each input sits behind its own provider and is
 * resolved only when get runs, in that order because Java evaluates arguments left to right. The
 * four values go to NetworkModule.INSTANCE.provideProfileLoader, and a null result raises a
 * NullPointerException.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.repository.FollowRepositoryImpl;
import com.live.optube.data.repository.UserRepositoryImp;
import com.live.optube.data.services.FollowService;
import com.live.optube.data.services.UserService;
import com.live.optube.managers.ProfileParallelLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideProfileLoaderFactory implements Factory<ProfileParallelLoader> {
  /**
   * None of these four providers is read anywhere except inside get.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<FollowService> followServiceProvider;

  private final Provider<UserRepositoryImp> userRepositoryImpProvider;

  private final Provider<FollowRepositoryImpl> followRepositoryImplProvider;

  /**
   * Stores the four providers without resolving them, so building the factory requests none of the
   * services or repositories.
   */
  public NetworkModule_ProvideProfileLoaderFactory(Provider<UserService> userServiceProvider,
      Provider<FollowService> followServiceProvider,
      Provider<UserRepositoryImp> userRepositoryImpProvider,
      Provider<FollowRepositoryImpl> followRepositoryImplProvider) {
    this.userServiceProvider = userServiceProvider;
    this.followServiceProvider = followServiceProvider;
    this.userRepositoryImpProvider = userRepositoryImpProvider;
    this.followRepositoryImplProvider = followRepositoryImplProvider;
  }

  @Override
  public ProfileParallelLoader get() {
    // With this order, for example, a failure while resolving the UserService stops get before the
    // FollowService or either repository is requested.
    return provideProfileLoader(userServiceProvider.get(), followServiceProvider.get(), userRepositoryImpProvider.get(), followRepositoryImplProvider.get());
  }

  public static NetworkModule_ProvideProfileLoaderFactory create(
      Provider<UserService> userServiceProvider, Provider<FollowService> followServiceProvider,
      Provider<UserRepositoryImp> userRepositoryImpProvider,
      Provider<FollowRepositoryImpl> followRepositoryImplProvider) {
    return new NetworkModule_ProvideProfileLoaderFactory(userServiceProvider, followServiceProvider, userRepositoryImpProvider, followRepositoryImplProvider);
  }

  public static ProfileParallelLoader provideProfileLoader(UserService userService,
      FollowService followService, UserRepositoryImp userRepositoryImp,
      FollowRepositoryImpl followRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideProfileLoader(userService, followService, userRepositoryImp, followRepositoryImpl));
  }
}

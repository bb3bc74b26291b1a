/*
 * Builds EditProfileViewModel instances for Dagger from four providers: user, follow and upload
 * repositories plus a profile loader. The constructor only stores the providers. Each get() call
 * pulls a value from every provider, in the order user, follow, upload, loader, and passes them to
 * newInstance, which calls the view model constructor.
 */
package com.live.optube.features.main.profile.viewmodels;

import com.live.optube.domain.repository.FollowRepository;
import com.live.optube.domain.repository.UploadRepository;
import com.live.optube.domain.repository.UserRepository;
import com.live.optube.managers.ProfileParallelLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  // Providers are held instead of resolved values, so each dependency is looked up when a view
  // model is built, not when the factory is built.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<UploadRepository> uploadRepositoryProvider;

  private final Provider<ProfileParallelLoader> profileParallelLoaderProvider;

  public EditProfileViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.profileParallelLoaderProvider = profileParallelLoaderProvider;
  }

  // Returns a new view model on every call; this factory caches nothing, so any sharing of the
  // dependencies comes from the providers.
  @Override
  public EditProfileViewModel get() {
    return newInstance(userRepositoryProvider.get(), followRepositoryProvider.get(), uploadRepositoryProvider.get(), profileParallelLoaderProvider.get());
  }

  // Static entry point used by the component wiring; it is equivalent to calling the constructor
  // with the same four providers.
  public static EditProfileViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    return new EditProfileViewModel_Factory(userRepositoryProvider, followRepositoryProvider, uploadRepositoryProvider, profileParallelLoaderProvider);
  }

  // Builds the view model directly from dependencies the caller already holds. The argument order
  // must match the EditProfileViewModel constructor, because the call passes them through by
  // position.
  public static EditProfileViewModel newInstance(UserRepository userRepository,
      FollowRepository followRepository, UploadRepository uploadRepository,
      ProfileParallelLoader profileParallelLoader) {
    return new EditProfileViewModel(userRepository, followRepository, uploadRepository, profileParallelLoader);
  }
}

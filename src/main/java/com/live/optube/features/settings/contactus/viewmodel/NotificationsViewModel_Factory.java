/*
 * Builds NotificationsViewModel instances for Dagger from two providers, one for UserRepository
 * and one for NotificationRepository. get draws a value from each provider and hands both to
 * newInstance, which calls the two-argument constructor, while create only wraps this class's
 * constructor.
 */
package com.live.optube.features.settings.contactus.viewmodel;

import com.live.optube.domain.repository.NotificationRepository;
import com.live.optube.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationsViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Arguments follow the constructor's order, user repository first and notification repository
    // second; both are fetched on every call, so each get returns a new view model.
    return newInstance(userRepositoryProvider.get(), notificationRepositoryProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationsViewModel_Factory(userRepositoryProvider, notificationRepositoryProvider);
  }

  /**
   * Static so callers holding plain repositories can build the view model without going through
   * providers.
   */
  public static NotificationsViewModel newInstance(UserRepository userRepository,
      NotificationRepository notificationRepository) {
    return new NotificationsViewModel(userRepository, notificationRepository);
  }
}

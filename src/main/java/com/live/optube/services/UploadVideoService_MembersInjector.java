/*
 * Fills two fields of an existing UploadVideoService: an upload repository and a video repository.
 * The two providers are kept from construction. Each injectMembers call takes an instance from
 * each provider and writes it into the service through a static setter. This class never creates
 * the service itself.
 */
package com.live.optube.services;

import com.live.optube.data.repository.UploadRepositoryImp;
import com.live.optube.data.repository.VideoRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadVideoService_MembersInjector implements MembersInjector<UploadVideoService> {
  private final Provider<UploadRepositoryImp> uploadServiceProvider;

  private final Provider<VideoRepositoryImpl> videosRepositoryProvider;

  public UploadVideoService_MembersInjector(Provider<UploadRepositoryImp> uploadServiceProvider,
      Provider<VideoRepositoryImpl> videosRepositoryProvider) {
    this.uploadServiceProvider = uploadServiceProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  public static MembersInjector<UploadVideoService> create(
      Provider<UploadRepositoryImp> uploadServiceProvider,
      Provider<VideoRepositoryImpl> videosRepositoryProvider) {
    return new UploadVideoService_MembersInjector(uploadServiceProvider, videosRepositoryProvider);
  }

  @Override
  public void injectMembers(UploadVideoService instance) {
    // Each provider is queried again on every injection. The two assignments do not depend on each
    // other.
    injectUploadService(instance, uploadServiceProvider.get());
    injectVideosRepository(instance, videosRepositoryProvider.get());
  }

  /**
   * Static, so one field can be assigned without an injector instance. The value is stored
   * unchanged, including null.
   */
  public static void injectUploadService(UploadVideoService instance,
      UploadRepositoryImp uploadService) {
    instance.uploadService = uploadService;
  }

  public static void injectVideosRepository(UploadVideoService instance,
      VideoRepositoryImpl videosRepository) {
    instance.videosRepository = videosRepository;
  }
}

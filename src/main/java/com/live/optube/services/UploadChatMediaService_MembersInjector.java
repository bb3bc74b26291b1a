/*
 * Fills three fields of an existing UploadChatMediaService: an upload repository, a story
 * repository and a video repository. The providers are captured once, at construction. Each
 * injectMembers call then asks each provider for an instance and writes it into the service's
 * field through a static setter. The service must already exist, because this class never creates
 * it.
 */
package com.live.optube.services;

import com.live.optube.data.repository.StoryRepositoryImpl;
import com.live.optube.data.repository.UploadRepositoryImp;
import com.live.optube.data.repository.VideoRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadChatMediaService_MembersInjector implements MembersInjector<UploadChatMediaService> {
  private final Provider<UploadRepositoryImp> uploadServiceProvider;

  private final Provider<StoryRepositoryImpl> storyServiceProvider;

  private final Provider<VideoRepositoryImpl> videosRepositoryProvider;

  public UploadChatMediaService_MembersInjector(
      Provider<UploadRepositoryImp> uploadServiceProvider,
      Provider<StoryRepositoryImpl> storyServiceProvider,
      Provider<VideoRepositoryImpl> videosRepositoryProvider) {
    this.uploadServiceProvider = uploadServiceProvider;
    this.storyServiceProvider = storyServiceProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  /**
   * Returns a new injector on every call; nothing here caches it.
   */
  public static MembersInjector<UploadChatMediaService> create(
      Provider<UploadRepositoryImp> uploadServiceProvider,
      Provider<StoryRepositoryImpl> storyServiceProvider,
      Provider<VideoRepositoryImpl> videosRepositoryProvider) {
    return new UploadChatMediaService_MembersInjector(uploadServiceProvider, storyServiceProvider, videosRepositoryProvider);
  }

  @Override
  public void injectMembers(UploadChatMediaService instance) {
    // Each provider is queried again on every injection, so whether two services share a
    // repository depends on how the provider was scoped. None of the setters reads another field,
    // so their order carries no dependency.
    injectUploadService(instance, uploadServiceProvider.get());
    injectStoryService(instance, storyServiceProvider.get());
    injectVideosRepository(instance, videosRepositoryProvider.get());
  }

  /**
   * Static, so a caller can assign this one field without an injector instance. The value is
   * written exactly as given, including null.
   */
  public static void injectUploadService(UploadChatMediaService instance,
      UploadRepositoryImp uploadService) {
    instance.uploadService = uploadService;
  }

  public static void injectStoryService(UploadChatMediaService instance,
      StoryRepositoryImpl storyService) {
    instance.storyService = storyService;
  }

  public static void injectVideosRepository(UploadChatMediaService instance,
      VideoRepositoryImpl videosRepository) {
    instance.videosRepository = videosRepository;
  }
}

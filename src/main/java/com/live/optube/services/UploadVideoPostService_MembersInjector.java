/*
 * Fills three fields of an existing UploadVideoPostService: an upload repository, a posts
 * repository and a video repository. The providers are stored when the injector is built. Each
 * injectMembers call pulls one instance from each provider and hands it to a static setter, which
 * writes the service's field. The service must already exist, and the posts repository takes the
 * place the story repository holds in the sibling upload injectors.
 */
package com.live.optube.services;

import com.live.optube.data.repository.PostsRepositoryImpl;
import com.live.optube.data.repository.UploadRepositoryImp;
import com.live.optube.data.repository.VideoRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadVideoPostService_MembersInjector implements MembersInjector<UploadVideoPostService> {
  private final Provider<UploadRepositoryImp> uploadServiceProvider;

  private final Provider<PostsRepositoryImpl> postsRepositoryProvider;

  private final Provider<VideoRepositoryImpl> videosRepositoryProvider;

  public UploadVideoPostService_MembersInjector(
      Provider<UploadRepositoryImp> uploadServiceProvider,
      Provider<PostsRepositoryImpl> postsRepositoryProvider,
      Provider<VideoRepositoryImpl> videosRepositoryProvider) {
    this.uploadServiceProvider = uploadServiceProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  /**
   * Creates a new injector on each call; nothing is cached.
   */
  public static MembersInjector<UploadVideoPostService> create(
      Provider<UploadRepositoryImp> uploadServiceProvider,
      Provider<PostsRepositoryImpl> postsRepositoryProvider,
      Provider<VideoRepositoryImpl> videosRepositoryProvider) {
    return new UploadVideoPostService_MembersInjector(uploadServiceProvider, postsRepositoryProvider, videosRepositoryProvider);
  }

  @Override
  public void injectMembers(UploadVideoPostService instance) {
    // The providers are asked again on every injection, so reuse depends on their scope. No setter
    // depends on another field, so the assignment order is free.
    injectUploadService(instance, uploadServiceProvider.get());
    injectPostsRepository(instance, postsRepositoryProvider.get());
    injectVideosRepository(instance, videosRepositoryProvider.get());
  }

  /**
   * Static, so callers can set one field without an injector instance. The value is assigned as
   * passed, even null.
   */
  public static void injectUploadService(UploadVideoPostService instance,
      UploadRepositoryImp uploadService) {
    instance.uploadService = uploadService;
  }

  public static void injectPostsRepository(UploadVideoPostService instance,
      PostsRepositoryImpl postsRepository) {
    instance.postsRepository = postsRepository;
  }

  public static void injectVideosRepository(UploadVideoPostService instance,
      VideoRepositoryImpl videosRepository) {
    instance.videosRepository = videosRepository;
  }
}

/*
 * Builds a RemoteDataSource from fifteen service providers for Dagger's generated graph. The
 * constructor, or the static create, stores one Provider per service. Each get() call then pulls a
 * value from every provider in a fixed order and hands them all to newInstance, which calls the
 * RemoteDataSource constructor. newInstance can also be called directly with ready service
 * objects, which skips the providers entirely. Nothing changes after construction, so the factory
 * holds only the provider references.
 */
package com.live.optube.data.datasource;

import com.live.optube.data.services.BlockService;
import com.live.optube.data.services.DiscoveryService;
import com.live.optube.data.services.FollowService;
import com.live.optube.data.services.GiftsService;
import com.live.optube.data.services.LiveService;
import com.live.optube.data.services.MessagesService;
import com.live.optube.data.services.NotificationService;
import com.live.optube.data.services.OtherUserService;
import com.live.optube.data.services.PostsService;
import com.live.optube.data.services.SettingsService;
import com.live.optube.data.services.StoryService;
import com.live.optube.data.services.UploadService;
import com.live.optube.data.services.UserService;
import com.live.optube.data.services.VideoService;
import com.live.optube.data.services.WalletService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  /**
   * Every provider field is final and set once, so each get() reads from the same fifteen
   * providers for the life of the factory.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<VideoService> videoServiceProvider;

  private final Provider<DiscoveryService> discoveryServiceProvider;

  private final Provider<OtherUserService> otherUserServiceProvider;

  private final Provider<BlockService> blockServiceProvider;

  private final Provider<FollowService> followServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<LiveService> liveServiceProvider;

  private final Provider<PostsService> postsServiceProvider;

  private final Provider<StoryService> storyServiceProvider;

  private final Provider<WalletService> walletServiceProvider;

  private final Provider<GiftsService> giftsServiceProvider;

  private final Provider<SettingsService> settingsServiceProvider;

  /**
   * Stores the providers as given, with no null check; a null provider is only noticed when get()
   * calls it and throws a NullPointerException.
   */
  public RemoteDataSource_Factory(Provider<UserService> userServiceProvider,
      Provider<VideoService> videoServiceProvider,
      Provider<DiscoveryService> discoveryServiceProvider,
      Provider<OtherUserService> otherUserServiceProvider,
      Provider<BlockService> blockServiceProvider, Provider<FollowService> followServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<UploadService> uploadServiceProvider, Provider<LiveService> liveServiceProvider,
      Provider<PostsService> postsServiceProvider, Provider<StoryService> storyServiceProvider,
      Provider<WalletService> walletServiceProvider, Provider<GiftsService> giftsServiceProvider,
      Provider<SettingsService> settingsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.videoServiceProvider = videoServiceProvider;
    this.discoveryServiceProvider = discoveryServiceProvider;
    this.otherUserServiceProvider = otherUserServiceProvider;
    this.blockServiceProvider = blockServiceProvider;
    this.followServiceProvider = followServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.liveServiceProvider = liveServiceProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.storyServiceProvider = storyServiceProvider;
    this.walletServiceProvider = walletServiceProvider;
    this.giftsServiceProvider = giftsServiceProvider;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  /**
   * Each call asks every provider again, so whether two results share a service object depends on
   * how those providers are scoped, not on this factory.
   */
  @Override
  public RemoteDataSource get() {
    // Java evaluates the arguments left to right in parameter order; if one provider throws, the
    // later ones are not called and no RemoteDataSource is built.
    return newInstance(userServiceProvider.get(), videoServiceProvider.get(), discoveryServiceProvider.get(), otherUserServiceProvider.get(), blockServiceProvider.get(), followServiceProvider.get(), notificationServiceProvider.get(), messagesServiceProvider.get(), uploadServiceProvider.get(), liveServiceProvider.get(), postsServiceProvider.get(), storyServiceProvider.get(), walletServiceProvider.get(), giftsServiceProvider.get(), settingsServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it adds no caching or checks, so two calls
   * give two independent factories over the same providers.
   */
  public static RemoteDataSource_Factory create(Provider<UserService> userServiceProvider,
      Provider<VideoService> videoServiceProvider,
      Provider<DiscoveryService> discoveryServiceProvider,
      Provider<OtherUserService> otherUserServiceProvider,
      Provider<BlockService> blockServiceProvider, Provider<FollowService> followServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<UploadService> uploadServiceProvider, Provider<LiveService> liveServiceProvider,
      Provider<PostsService> postsServiceProvider, Provider<StoryService> storyServiceProvider,
      Provider<WalletService> walletServiceProvider, Provider<GiftsService> giftsServiceProvider,
      Provider<SettingsService> settingsServiceProvider) {
    return new RemoteDataSource_Factory(userServiceProvider, videoServiceProvider, discoveryServiceProvider, otherUserServiceProvider, blockServiceProvider, followServiceProvider, notificationServiceProvider, messagesServiceProvider, uploadServiceProvider, liveServiceProvider, postsServiceProvider, storyServiceProvider, walletServiceProvider, giftsServiceProvider, settingsServiceProvider);
  }

  /**
   * Lets a caller that already holds the fifteen services build a RemoteDataSource without going
   * through any provider.
   */
  public static RemoteDataSource newInstance(UserService userService, VideoService videoService,
      DiscoveryService discoveryService, OtherUserService otherUserService,
      BlockService blockService, FollowService followService,
      NotificationService notificationService, MessagesService messagesService,
      UploadService uploadService, LiveService liveService, PostsService postsService,
      StoryService storyService, WalletService walletService, GiftsService giftsService,
      SettingsService settingsService) {
    // Arguments are passed by position, so their order must match the RemoteDataSource
    // constructor; adding or reordering a service there means updating this call, the fields, the
    // constructor, create and get together.
    return new RemoteDataSource(userService, videoService, discoveryService, otherUserService, blockService, followService, notificationService, messagesService, uploadService, liveService, postsService, storyService, walletService, giftsService, settingsService);
  }
}

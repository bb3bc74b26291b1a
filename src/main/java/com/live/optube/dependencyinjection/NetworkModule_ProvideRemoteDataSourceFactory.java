/*
 * Builds a RemoteDataSource by taking one instance from each of fifteen service providers and
 * passing them, in a fixed order, to NetworkModule.INSTANCE.provideRemoteDataSource. The
 * constructor or the static create method stores the providers. Each get call then asks every
 * provider for its service and hands the results to the static provideRemoteDataSource. That
 * static method can also be called directly with services that already exist, without any
 * providers. A null result from the module is rejected, so callers get either a non-null
 * RemoteDataSource or an exception.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.datasource.RemoteDataSource;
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
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideRemoteDataSourceFactory implements Factory<RemoteDataSource> {
  // Each Provider field is kept for the factory's lifetime and is only queried inside get, so no
  // service is requested at construction time.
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

  // The parameter order must match the order that create passes and that get forwards to the
  // module. The fifteen types are all distinct, so swapping two arguments fails to compile instead
  // of sending a service to the wrong slot.
  public NetworkModule_ProvideRemoteDataSourceFactory(Provider<UserService> userServiceProvider,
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

  @Override
  public RemoteDataSource get() {
    // Nothing is cached here, so every get call queries all fifteen providers again and calls the
    // module again; any sharing of instances depends on the providers and the module. Arguments
    // are evaluated left to right, so if one provider throws, the providers after it are not
    // called and no RemoteDataSource is built.
    return provideRemoteDataSource(userServiceProvider.get(), videoServiceProvider.get(), discoveryServiceProvider.get(), otherUserServiceProvider.get(), blockServiceProvider.get(), followServiceProvider.get(), notificationServiceProvider.get(), messagesServiceProvider.get(), uploadServiceProvider.get(), liveServiceProvider.get(), postsServiceProvider.get(), storyServiceProvider.get(), walletServiceProvider.get(), giftsServiceProvider.get(), settingsServiceProvider.get());
  }

  // Does the same thing as the constructor and adds no checks of its own, so a null provider is
  // accepted here and only fails later, when get calls it.
  public static NetworkModule_ProvideRemoteDataSourceFactory create(
      Provider<UserService> userServiceProvider, Provider<VideoService> videoServiceProvider,
      Provider<DiscoveryService> discoveryServiceProvider,
      Provider<OtherUserService> otherUserServiceProvider,
      Provider<BlockService> blockServiceProvider, Provider<FollowService> followServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<UploadService> uploadServiceProvider, Provider<LiveService> liveServiceProvider,
      Provider<PostsService> postsServiceProvider, Provider<StoryService> storyServiceProvider,
      Provider<WalletService> walletServiceProvider, Provider<GiftsService> giftsServiceProvider,
      Provider<SettingsService> settingsServiceProvider) {
    return new NetworkModule_ProvideRemoteDataSourceFactory(userServiceProvider, videoServiceProvider, discoveryServiceProvider, otherUserServiceProvider, blockServiceProvider, followServiceProvider, notificationServiceProvider, messagesServiceProvider, uploadServiceProvider, liveServiceProvider, postsServiceProvider, storyServiceProvider, walletServiceProvider, giftsServiceProvider, settingsServiceProvider);
  }

  // Works without providers, for example when the services are already built, and passes its
  // arguments to the module unchanged.
  public static RemoteDataSource provideRemoteDataSource(UserService userService,
      VideoService videoService, DiscoveryService discoveryService,
      OtherUserService otherUserService, BlockService blockService, FollowService followService,
      NotificationService notificationService, MessagesService messagesService,
      UploadService uploadService, LiveService liveService, PostsService postsService,
      StoryService storyService, WalletService walletService, GiftsService giftsService,
      SettingsService settingsService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // is never handed out as a RemoteDataSource.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRemoteDataSource(userService, videoService, discoveryService, otherUserService, blockService, followService, notificationService, messagesService, uploadService, liveService, postsService, storyService, walletService, giftsService, settingsService));
  }
}

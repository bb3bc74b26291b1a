/*
 * Builds MessagesViewModel objects from five repository providers held in fields. get() pulls one
 * object from each provider, in the order messages, follow, block, videos, live. It hands them to
 * newInstance, which calls the view model's constructor. Nothing is cached, so each get() call
 * produces a new view model.
 */
package com.live.optube.features.messages.viewmodels;

import com.live.optube.domain.repository.BlockRepository;
import com.live.optube.domain.repository.FollowRepository;
import com.live.optube.domain.repository.LiveRepository;
import com.live.optube.domain.repository.MessagesRepository;
import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  // Providers are only stored at construction; nothing is fetched from them until get() runs.
  private final Provider<MessagesRepository> messagesRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<BlockRepository> blockRepositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<LiveRepository> liveRepositoryProvider;

  public MessagesViewModel_Factory(Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<BlockRepository> blockRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<LiveRepository> liveRepositoryProvider) {
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.blockRepositoryProvider = blockRepositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.liveRepositoryProvider = liveRepositoryProvider;
  }

  // Each call resolves all five providers again. An exception from any provider ends the call
  // before the view model is constructed.
  @Override
  public MessagesViewModel get() {
    return newInstance(messagesRepositoryProvider.get(), followRepositoryProvider.get(), blockRepositoryProvider.get(), videosRepositoryProvider.get(), liveRepositoryProvider.get());
  }

  // A static equivalent of the constructor, taking the providers in the same order as the fields.
  public static MessagesViewModel_Factory create(
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<BlockRepository> blockRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<LiveRepository> liveRepositoryProvider) {
    return new MessagesViewModel_Factory(messagesRepositoryProvider, followRepositoryProvider, blockRepositoryProvider, videosRepositoryProvider, liveRepositoryProvider);
  }

  // Lets a caller that already holds the repositories build the view model without providers;
  // arguments reach the constructor unchanged and in the same order.
  public static MessagesViewModel newInstance(MessagesRepository messagesRepository,
      FollowRepository followRepository, BlockRepository blockRepository,
      VideosRepository videosRepository, LiveRepository liveRepository) {
    return new MessagesViewModel(messagesRepository, followRepository, blockRepository, videosRepository, liveRepository);
  }
}

/*
 * Maps each domain repository interface to the concrete class Dagger injects for it, so consumers
 * depend only on the interfaces. The abstract functions are never called; Dagger reads their
 * parameter and return types at compile time. Each implementation class must itself be
 * constructible by Dagger. No scope appears here, so the implementation's own annotation decides
 * whether an instance is shared.
 */
package com.live.optube.dependencyinjection

import com.live.optube.data.repository.BlockRepositoryImpl
import com.live.optube.data.repository.DiscoveryRepositoryImpl
import com.live.optube.data.repository.FollowRepositoryImpl
import com.live.optube.data.repository.GiftsRepositoryImpl
import com.live.optube.data.repository.LiveRepositoryImpl
import com.live.optube.data.repository.MessagesRepositoryImpl
import com.live.optube.data.repository.NotificationRepositoryImpl
import com.live.optube.data.repository.OtherUserRepositoryImpl
import com.live.optube.data.repository.PostsRepositoryImpl
import com.live.optube.data.repository.SettingsRepositoryImpl
import com.live.optube.data.repository.StoryRepositoryImpl
import com.live.optube.data.repository.UploadRepositoryImp
import com.live.optube.data.repository.UserRepositoryImp
import com.live.optube.data.repository.VideoRepositoryImpl
import com.live.optube.data.repository.WalletRepositoryImpl
import com.live.optube.domain.repository.BlockRepository
import com.live.optube.domain.repository.DiscoveryRepository
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.domain.repository.GiftsRepository
import com.live.optube.domain.repository.LiveRepository
import com.live.optube.domain.repository.MessagesRepository
import com.live.optube.domain.repository.NotificationRepository
import com.live.optube.domain.repository.OtherUserRepository
import com.live.optube.domain.repository.PostsRepository
import com.live.optube.domain.repository.SettingsRepository
import com.live.optube.domain.repository.StoryRepository
import com.live.optube.domain.repository.UploadRepository
import com.live.optube.domain.repository.UserRepository
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.domain.repository.WalletRepository
import dagger.Binds
import dagger.Module

/**
 * Binding one interface twice, in this module or another module of the same component, is a
 * compile-time duplicate binding error.
 */
@Module
abstract class BindModule {

    /**
     * Parameter names play no part in a binding; only the parameter type and the return type
     * define it.
     */
    @Binds
    abstract fun bindBlockRepository(blockRepositoryImpl: BlockRepositoryImpl): BlockRepository

    @Binds
    abstract fun bindPostsRepository(postsRepositoryImpl: PostsRepositoryImpl): PostsRepository

    @Binds
    abstract fun bindFollowRepository(followRepositoryImpl: FollowRepositoryImpl): FollowRepository

    @Binds
    abstract fun bindMessagesRepository(messagesRepositoryImpl: MessagesRepositoryImpl): MessagesRepository

    @Binds
    abstract fun bindUserRepository(userRepositoryImp: UserRepositoryImp): UserRepository

    @Binds
    abstract fun bindLiveRepository(liveRepositoryImpl: LiveRepositoryImpl): LiveRepository

    /**
     * Dagger matches on types, so the Imp suffix on this class and on UserRepositoryImp needs no
     * special handling.
     */
    @Binds
    abstract fun bindUploadRepository(uploadRepositoryImp: UploadRepositoryImp): UploadRepository

    @Binds
    abstract fun bindNotificationRepository(notificationRepository: NotificationRepositoryImpl): NotificationRepository

    @Binds
    abstract fun bindOtherUserRepository(otherUserRepositoryImpl: OtherUserRepositoryImpl): OtherUserRepository

    @Binds
    abstract fun bindDiscoveryRepository(discoveryRepositoryImpl: DiscoveryRepositoryImpl): DiscoveryRepository

    @Binds
    abstract fun bindSettingsRepository(settingsRepositoryImpl: SettingsRepositoryImpl): SettingsRepository

    /**
     * The class and the interface differ in number here, so consumers must request
     * VideosRepository as written.
     */
    @Binds
    abstract fun bindVideosRepository(videoRepositoryImpl: VideoRepositoryImpl): VideosRepository

    @Binds
    abstract fun bindStoryRepository(storyRepositoryImpl: StoryRepositoryImpl): StoryRepository

    /**
     * Code asking for WalletRepository receives WalletRepositoryImpl, and changing the class here
     * swaps it for every consumer at once.
     */
    @Binds
    abstract fun bindWalletRepository(walletRepositoryImpl: WalletRepositoryImpl): WalletRepository

    /**
     * The function name is singular, but the bound interface is GiftsRepository, so that plural
     * type is what resolves.
     */
    @Binds
    abstract fun bindGiftRepository(giftsRepositoryImpl: GiftsRepositoryImpl): GiftsRepository
}

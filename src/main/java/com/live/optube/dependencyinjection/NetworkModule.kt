package com.live.optube.dependencyinjection

import com.live.optube.BuildConfig
import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.data.repository.FollowRepositoryImpl
import com.live.optube.data.repository.UserRepositoryImp
import com.live.optube.data.services.AuthenticationService
import com.live.optube.data.services.BlockService
import com.live.optube.data.services.DiscoveryService
import com.live.optube.data.services.FollowService
import com.live.optube.data.services.GiftsService
import com.live.optube.data.services.LiveService
import com.live.optube.data.services.MessagesService
import com.live.optube.data.services.NotificationService
import com.live.optube.data.services.OtherUserService
import com.live.optube.data.services.PostsService
import com.live.optube.data.services.SettingsService
import com.live.optube.data.services.StoryService
import com.live.optube.data.services.UploadService
import com.live.optube.data.services.UserService
import com.live.optube.data.services.VideoService
import com.live.optube.data.services.WalletService
import com.live.optube.managers.ProfileParallelLoader
import com.live.optube.network.AccessTokenInterceptor
import com.live.optube.network.CustomBeforeSpanCallback
import com.live.optube.network.RefreshTokenAuthenticator
import com.live.optube.network.SentryEventsSendingInterceptor
import com.live.optube.network.getLoggerInterceptor
import com.live.optube.utils.moshi.moshi
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Two clients reach the backend. The authentication client only carries the refresh-token call;
 * the main client, which every other service uses, answers a 401 by refreshing the tokens through
 * it. Keeping them apart means a refresh never goes back through the authenticator that asked
 * for it.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Bodies go through the app's one Moshi, the one the preferences and the chat also use: it
     * reads the models with a generated *JsonAdapter and the plain Kotlin ones, and writes the
     * fields marked @SerializeNulls even when they are null.
     */
    @Provides
    @Singleton
    fun provideMoshi(): MoshiConverterFactory = MoshiConverterFactory.create(moshi)

    /**
     * No authenticator here: a 401 on the refresh call itself goes back to the caller. The
     * AccessTokenInterceptor sends the refresh call without a bearer token.
     */
    @Provides
    @Singleton
    @Named("authentication")
    fun provideAuthenticationOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AccessTokenInterceptor())
            .addInterceptor(getLoggerInterceptor())
            .build()

    @Provides
    @Singleton
    @Named("authentication")
    fun provideAuthenticationRetrofit(@Named("authentication") okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(provideMoshi())
            .build()

    @Provides
    @Singleton
    fun provideAuthenticationService(@Named("authentication") retrofit: Retrofit): AuthenticationService =
        retrofit.create(AuthenticationService::class.java)

    /**
     * The access token is attached first, so the Sentry interceptors and the logger see the
     * request as it is sent.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authenticationService: AuthenticationService): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AccessTokenInterceptor())
            .addInterceptor(SentryOkHttpInterceptor(CustomBeforeSpanCallback()))
            .addInterceptor(SentryEventsSendingInterceptor())
            .addInterceptor(getLoggerInterceptor())
            .authenticator(RefreshTokenAuthenticator(authenticationService))
            .build()

    /**
     * The services return Sandwich's ApiResponse from suspend functions, hence its call adapter.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(provideMoshi())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    @Provides
    @Singleton
    fun provideVideoService(retrofit: Retrofit): VideoService = retrofit.create(VideoService::class.java)

    @Provides
    @Singleton
    fun provideDiscoveryService(retrofit: Retrofit): DiscoveryService =
        retrofit.create(DiscoveryService::class.java)

    @Provides
    @Singleton
    fun provideOtherUserService(retrofit: Retrofit): OtherUserService =
        retrofit.create(OtherUserService::class.java)

    @Provides
    @Singleton
    fun provideBlockService(retrofit: Retrofit): BlockService = retrofit.create(BlockService::class.java)

    @Provides
    @Singleton
    fun provideFollowService(retrofit: Retrofit): FollowService = retrofit.create(FollowService::class.java)

    @Provides
    @Singleton
    fun provideNotificationService(retrofit: Retrofit): NotificationService =
        retrofit.create(NotificationService::class.java)

    @Provides
    @Singleton
    fun provideMessagesService(retrofit: Retrofit): MessagesService =
        retrofit.create(MessagesService::class.java)

    @Provides
    @Singleton
    fun provideUploadService(retrofit: Retrofit): UploadService = retrofit.create(UploadService::class.java)

    @Provides
    @Singleton
    fun provideLiveService(retrofit: Retrofit): LiveService = retrofit.create(LiveService::class.java)

    @Provides
    @Singleton
    fun providePostsService(retrofit: Retrofit): PostsService = retrofit.create(PostsService::class.java)

    @Provides
    @Singleton
    fun provideStoryService(retrofit: Retrofit): StoryService = retrofit.create(StoryService::class.java)

    @Provides
    @Singleton
    fun provideWalletService(retrofit: Retrofit): WalletService = retrofit.create(WalletService::class.java)

    @Provides
    @Singleton
    fun provideGiftService(retrofit: Retrofit): GiftsService = retrofit.create(GiftsService::class.java)

    @Provides
    @Singleton
    fun provideSettingsService(retrofit: Retrofit): SettingsService =
        retrofit.create(SettingsService::class.java)

    @Provides
    @Singleton
    fun provideRemoteDataSource(
        userService: UserService,
        videoService: VideoService,
        discoveryService: DiscoveryService,
        otherUserService: OtherUserService,
        blockService: BlockService,
        followService: FollowService,
        notificationService: NotificationService,
        messagesService: MessagesService,
        uploadService: UploadService,
        liveService: LiveService,
        postsService: PostsService,
        storyService: StoryService,
        walletService: WalletService,
        giftsService: GiftsService,
        settingsService: SettingsService
    ): RemoteDataSource = RemoteDataSource(
        userService,
        videoService,
        discoveryService,
        otherUserService,
        blockService,
        followService,
        notificationService,
        messagesService,
        uploadService,
        liveService,
        postsService,
        storyService,
        walletService,
        giftsService,
        settingsService
    )

    /**
     * The loader works through the two repositories; the services it is given are not used.
     */
    @Provides
    @Singleton
    fun provideProfileLoader(
        userService: UserService,
        followService: FollowService,
        userRepositoryImp: UserRepositoryImp,
        followRepositoryImpl: FollowRepositoryImpl
    ): ProfileParallelLoader = ProfileParallelLoader(userRepositoryImp, followRepositoryImpl)
}

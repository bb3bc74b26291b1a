/*
 * Wires the app's object graph with Dagger Hilt as a tree of components. A singleton root holds
 * the network stack, the image-loading setup and one RemoteDataSource. An activity-retained child
 * holds one repository of each kind. Activity, fragment, view, ViewModel and service children pass
 * these objects to their consumers. Data flows from the OkHttp clients through Retrofit services
 * into RemoteDataSource, then into repositories, then into ViewModels, two activities and four
 * services. Objects are built lazily by id-switched providers, and DoubleCheck wrappers keep one
 * instance per owning component. Callers start at builder(), supply an ApplicationContextModule,
 * build, then open child components through their builders.
 */
package com.live.optube;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.live.optube.c2m.storyviewer.screen.StoryDisplayFragment;
import com.live.optube.c2m.storyviewer.screen.StoryViewerMainActivity;
import com.live.optube.data.datasource.RemoteDataSource;
import com.live.optube.data.repository.BlockRepositoryImpl;
import com.live.optube.data.repository.DiscoveryRepositoryImpl;
import com.live.optube.data.repository.FollowRepositoryImpl;
import com.live.optube.data.repository.GiftsRepositoryImpl;
import com.live.optube.data.repository.LiveRepositoryImpl;
import com.live.optube.data.repository.MessagesRepositoryImpl;
import com.live.optube.data.repository.NotificationRepositoryImpl;
import com.live.optube.data.repository.OtherUserRepositoryImpl;
import com.live.optube.data.repository.PostsRepositoryImpl;
import com.live.optube.data.repository.SettingsRepositoryImpl;
import com.live.optube.data.repository.StoryRepositoryImpl;
import com.live.optube.data.repository.UploadRepositoryImp;
import com.live.optube.data.repository.UserRepositoryImp;
import com.live.optube.data.repository.VideoRepositoryImpl;
import com.live.optube.data.repository.WalletRepositoryImpl;
import com.live.optube.data.services.AuthenticationService;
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
import com.live.optube.dependencyinjection.AppModule;
import com.live.optube.dependencyinjection.AppModule_ProvideRequestManagerFactory;
import com.live.optube.dependencyinjection.AppModule_ProvideRequestOptionsFactory;
import com.live.optube.dependencyinjection.NetworkModule;
import com.live.optube.dependencyinjection.NetworkModule_ProvideAuthenticationOkHttpClientFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideAuthenticationRetrofitFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideAuthenticationServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideBlockServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideDiscoveryServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideFollowServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideGiftServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideLiveServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideMessagesServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideNotificationServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideOkHttpClientFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideOtherUserServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvidePostsServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideProfileLoaderFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideRemoteDataSourceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideRetrofitFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideSettingsServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideStoryServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideUploadServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideUserServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideVideoServiceFactory;
import com.live.optube.dependencyinjection.NetworkModule_ProvideWalletServiceFactory;
import com.live.optube.dialogs.otherUserOptions.OtherUserOptionsFragment;
import com.live.optube.dialogs.report.ReportBottomSheet;
import com.live.optube.dialogs.report.ReportViewModel;
import com.live.optube.dialogs.report.ReportViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.dialogs.sharedialog.BottomSheetShareDialog;
import com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel;
import com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.domain.repository.BlockRepository;
import com.live.optube.domain.repository.DiscoveryRepository;
import com.live.optube.domain.repository.FollowRepository;
import com.live.optube.domain.repository.GiftsRepository;
import com.live.optube.domain.repository.LiveRepository;
import com.live.optube.domain.repository.MessagesRepository;
import com.live.optube.domain.repository.NotificationRepository;
import com.live.optube.domain.repository.OtherUserRepository;
import com.live.optube.domain.repository.PostsRepository;
import com.live.optube.domain.repository.SettingsRepository;
import com.live.optube.domain.repository.StoryRepository;
import com.live.optube.domain.repository.UploadRepository;
import com.live.optube.domain.repository.UserRepository;
import com.live.optube.domain.repository.VideosRepository;
import com.live.optube.domain.repository.WalletRepository;
import com.live.optube.features.auth.birthdate.BirthDateActivity;
import com.live.optube.features.auth.birthdate.view.BirthDateBottomSheet;
import com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel;
import com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.auth.create_account.CreateAccountActivity;
import com.live.optube.features.auth.dialogs.LoginBottomSheet;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordActivity;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordFragment;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordVerificationActivity;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordVerificationFragment;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordViewModel;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.auth.interests.InterestsActivity;
import com.live.optube.features.auth.interests.InterestsFragment;
import com.live.optube.features.auth.interests.InterestsViewModel;
import com.live.optube.features.auth.interests.InterestsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.auth.interests.LoginInterestsActivity;
import com.live.optube.features.auth.login.LoginFragment;
import com.live.optube.features.auth.login.LoginViewModel;
import com.live.optube.features.auth.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.auth.loginintro.LoginIntroViewModel;
import com.live.optube.features.auth.loginintro.LoginIntroViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.auth.signin_signup.SignInSignUpActivity;
import com.live.optube.features.auth.verfication.CodeVerificationActivity;
import com.live.optube.features.auth.verfication.CodeVerificationFragment;
import com.live.optube.features.auth.verfication.VerficationViewModel;
import com.live.optube.features.auth.verfication.VerficationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.calls.view.CallActivity;
import com.live.optube.features.category.CategotyViewModel;
import com.live.optube.features.category.CategotyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.comments.CommentFragment;
import com.live.optube.features.favourite.FavouriteActivity;
import com.live.optube.features.favourite.FavouriteHashtagsFragment;
import com.live.optube.features.favourite.FavouriteSoundsFragment;
import com.live.optube.features.favourite.FavouriteVideosFragment;
import com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel;
import com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.favourite.viewmodels.FavouriteSoundViewModel;
import com.live.optube.features.favourite.viewmodels.FavouriteSoundViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel;
import com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.gitfs.topgifters.dialogs.GiftViewerBottomSheet;
import com.live.optube.features.gitfs.topgifters.dialogs.GiftsBottomSheet;
import com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel;
import com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.gitfs.topgifters.views.TopGiftersActivity;
import com.live.optube.features.hashtags.HashTagVideosActivity;
import com.live.optube.features.hashtags.HashtagVideosViewModel;
import com.live.optube.features.hashtags.HashtagVideosViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.live.agora.activities.LiveActivity2;
import com.live.optube.features.live.browselives.BrowseLivesActivity;
import com.live.optube.features.live.browselives.BrowseLivesFragment;
import com.live.optube.features.live.homelive.dialogs.LiveJoinRequestsBottomSheet;
import com.live.optube.features.live.homelive.dialogs.LiveUserInfoBottomSheet;
import com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel;
import com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel;
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.MainActivity;
import com.live.optube.features.main.MainActivity_MembersInjector;
import com.live.optube.features.main.MainViewModel;
import com.live.optube.features.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.discovery.viewmodels.DiscoveryViewModel;
import com.live.optube.features.main.discovery.viewmodels.DiscoveryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.discovery.viewmodels.HashTagViewModel;
import com.live.optube.features.main.discovery.viewmodels.HashTagViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.discovery.viewmodels.PeopleViewModel;
import com.live.optube.features.main.discovery.viewmodels.PeopleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.discovery.viewmodels.SearchSoundViewModel;
import com.live.optube.features.main.discovery.viewmodels.SearchSoundViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.discovery.views.DiscoveryActivity;
import com.live.optube.features.main.discovery.views.HashTagsFragment;
import com.live.optube.features.main.discovery.views.PeopleFragment;
import com.live.optube.features.main.discovery.views.SearchHashtagActivity;
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectCategoryDialog;
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectHashTagsDialog;
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity;
import com.live.optube.features.main.homevideos.ui.video.HomeVideoHostFragment;
import com.live.optube.features.main.homevideos.ui.video.HomeVideosFragment;
import com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel;
import com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.homevideos.ui.video.LogedinHomeVideosFragment;
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity;
import com.live.optube.features.main.notifications.NotificationHandleActivity;
import com.live.optube.features.main.notifications.viewmodels.NotificationViewModel;
import com.live.optube.features.main.notifications.viewmodels.NotificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.notifications.views.NotificationDetailsActivity;
import com.live.optube.features.main.notifications.views.NotificationListActivity;
import com.live.optube.features.main.notifications.views.NotificationListFragment;
import com.live.optube.features.main.posts.dialogs.PostLikersBottomSheet;
import com.live.optube.features.main.posts.viewmodels.PostsViewModel;
import com.live.optube.features.main.posts.viewmodels.PostsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.posts.views.AddPostActivity;
import com.live.optube.features.main.posts.views.AddPostActivity_MembersInjector;
import com.live.optube.features.main.posts.views.MyPostsActivity;
import com.live.optube.features.main.posts.views.PostCommentFragment;
import com.live.optube.features.main.posts.views.PostDetailsActivity;
import com.live.optube.features.main.posts.views.PostsFragment;
import com.live.optube.features.main.posts.views.PostsFragmentGrid;
import com.live.optube.features.main.posts.views.PostsHomeFragment;
import com.live.optube.features.main.profile.ProfileActivity;
import com.live.optube.features.main.profile.viewmodels.EditProfileViewModel;
import com.live.optube.features.main.profile.viewmodels.EditProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.profile.viewmodels.FindFriendsViewModel;
import com.live.optube.features.main.profile.viewmodels.FindFriendsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.profile.viewmodels.ProfileViewModel;
import com.live.optube.features.main.profile.viewmodels.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.profile.views.EditProfileActivity;
import com.live.optube.features.main.profile.views.FindFriendsActivity;
import com.live.optube.features.main.profile.views.ProfileFragment;
import com.live.optube.features.main.stories.dialogs.StorySeenByBottomSheet;
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel;
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.stories.viewmodels.UpdateViewModel;
import com.live.optube.features.main.stories.viewmodels.UpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.main.stories.views.AddStoryActivity;
import com.live.optube.features.messages.share.MessageShareBottomSheet;
import com.live.optube.features.messages.viewmodels.MessagesViewModel;
import com.live.optube.features.messages.viewmodels.MessagesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.messages.views.ChatListActivity;
import com.live.optube.features.messages.views.ChatListFragment;
import com.live.optube.features.messages.views.MessageRequestsActivity;
import com.live.optube.features.messages.views.MessagesActivity;
import com.live.optube.features.recharge.RechargeActivity;
import com.live.optube.features.recharge.RechargeViewModel;
import com.live.optube.features.recharge.RechargeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.settings.AccountSettingsActivity;
import com.live.optube.features.settings.blockedusers.view.BlockedUsersActivity;
import com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel;
import com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.settings.change_password.ChangePasswordActivity;
import com.live.optube.features.settings.change_password.ChangePasswordViewModel;
import com.live.optube.features.settings.change_password.ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.settings.contactus.view.ContactUsActivity;
import com.live.optube.features.settings.contactus.view.ReportProblemActivity;
import com.live.optube.features.settings.contactus.viewmodel.ContactUsViewModel;
import com.live.optube.features.settings.contactus.viewmodel.ContactUsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel;
import com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel;
import com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.settings.deleteaccount.DeleteAccountActivity;
import com.live.optube.features.settings.deleteaccount.DeleteAccountViewModel;
import com.live.optube.features.settings.deleteaccount.DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.settings.noitifications.notificationsettings.NotificationSettingsActivity;
import com.live.optube.features.settings.viewmodel.SettingsViewModel;
import com.live.optube.features.settings.viewmodel.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.sound.AwesomeAudioContentActivity;
import com.live.optube.features.soundstripe.fragments.FavoriteSoundStripeFragment;
import com.live.optube.features.soundstripe.fragments.SearchSoundStripeFragment;
import com.live.optube.features.soundstripe.fragments.SoundStripeCategoryFragment;
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel;
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.splash.SplashActivity;
import com.live.optube.features.user.follow.FollowFollowingActivity;
import com.live.optube.features.user.follow.fragments.FollowersFragment;
import com.live.optube.features.user.follow.fragments.FollowingsFragment;
import com.live.optube.features.user.follow.viewmodels.FollowersViewModel;
import com.live.optube.features.user.follow.viewmodels.FollowersViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.user.follow.viewmodels.FollowingsViewModel;
import com.live.optube.features.user.follow.viewmodels.FollowingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.user.otheruser.OtherUserActivity;
import com.live.optube.features.user.otheruser.OtherUserFragment;
import com.live.optube.features.user.otheruser.UserPostsFragment;
import com.live.optube.features.user.otheruser.UserVideosActivity;
import com.live.optube.features.user.otheruser.UserVideosFragment;
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel;
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.videosound.SoundVideosActivity;
import com.live.optube.features.videosound.SoundVideosViewModel;
import com.live.optube.features.videosound.SoundVideosViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.features.wallet.WalletActivity;
import com.live.optube.features.wallet.viewmodels.WalletViewModel;
import com.live.optube.features.wallet.viewmodels.WalletViewModel_HiltModules_KeyModule_ProvideFactory;
import com.live.optube.managers.ProfileParallelLoader;
import com.live.optube.managers.StartAppManager;
import com.live.optube.services.UploadChatMediaService;
import com.live.optube.services.UploadChatMediaService_MembersInjector;
import com.live.optube.services.UploadStoryService;
import com.live.optube.services.UploadStoryService_MembersInjector;
import com.live.optube.services.UploadVideoPostService;
import com.live.optube.services.UploadVideoPostService_MembersInjector;
import com.live.optube.services.UploadVideoService;
import com.live.optube.services.UploadVideoService_MembersInjector;
import com.live.optube.widget.VideoRecyclerView;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. It owns every singleton-scoped binding and hands itself to each nested component
 * so they can read its provider fields. A second instance built through Builder would hold its own
 * separate network stack, RemoteDataSource and ProfileParallelLoader, since nothing here is
 * static.
 */
public final class DaggerOptubeApplication_HiltComponents_SingletonC extends OptubeApplication_HiltComponents.SingletonC {
  /**
   * Kept for the whole life of the component because the Application is not cached.
   * SwitchingProvider case 0 and ActivityCImpl.getHiltInternalFactoryFactory each read the
   * Application from this module every time they run.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Self-reference passed into every nested static class and provider. Static nested classes have
   * no implicit link to an enclosing instance, so this field is how they reach the singleton
   * provider fields.
   */
  private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * This provider and every other provider field in this class is assigned exactly once in
   * initialize, as a SwitchingProvider wrapped in DoubleCheck. The first get() therefore builds
   * the object, and every later call, from any thread, returns that same instance for the life of
   * the component. The fields are null until initialize runs, and the constructor finishes that
   * before returning.
   */
  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<BlockService> provideBlockServiceProvider;

  private Provider<DiscoveryService> provideDiscoveryServiceProvider;

  private Provider<FollowService> provideFollowServiceProvider;

  private Provider<GiftsService> provideGiftServiceProvider;

  private Provider<LiveService> provideLiveServiceProvider;

  private Provider<MessagesService> provideMessagesServiceProvider;

  private Provider<NotificationService> provideNotificationServiceProvider;

  private Provider<OtherUserService> provideOtherUserServiceProvider;

  private Provider<PostsService> providePostsServiceProvider;

  /**
   * The single RemoteDataSource that every repository in every child component is constructed
   * with. The first get() also forces creation of all fifteen Retrofit service interfaces it
   * takes, so the whole main network stack comes into being at that moment.
   */
  private Provider<RemoteDataSource> provideRemoteDataSourceProvider;

  /**
   * The Glide RequestManager exposed by requestManager(). Building it also requires the
   * RequestOptions singleton below, so the first request creates both objects.
   */
  private Provider<RequestManager> provideRequestManagerProvider;

  private Provider<RequestOptions> provideRequestOptionsProvider;

  private Provider<SettingsService> provideSettingsServiceProvider;

  private Provider<StoryService> provideStoryServiceProvider;

  private Provider<UploadService> provideUploadServiceProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<VideoService> provideVideoServiceProvider;

  private Provider<WalletService> provideWalletServiceProvider;

  /**
   * Main-API Retrofit shared by fifteen of the service interfaces, all except
   * AuthenticationService. Two Retrofit fields and two OkHttpClient fields exist with the same
   * type. Only the id passed in initialize tells them apart, so code here must read the field that
   * matches the intended chain.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Retrofit used only to build AuthenticationService (case 6). It is kept apart from
   * provideRetrofitProvider because the main OkHttpClient depends on AuthenticationService.
   * Reusing the main Retrofit here would make the dependency chain loop back on itself.
   */
  private Provider<Retrofit> provideAuthenticationRetrofitProvider;

  private Provider<OkHttpClient> provideAuthenticationOkHttpClientProvider;

  /**
   * One ProfileParallelLoader per root component. EditProfile, ForgotPassword, Interests,
   * LoginIntro, Login and Verification ViewModels all receive this same instance, even when they
   * sit in different activity-retained components.
   */
  private Provider<ProfileParallelLoader> provideProfileLoaderProvider;

  /**
   * Only Builder.build reaches this constructor. The module is stored before initialize runs.
   * initialize does not read the field itself, but the providers it creates read it later, inside
   * get().
   */
  private DaggerOptubeApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);

  }

  /**
   * Entry point for creating the root. The returned builder needs applicationContextModule(...)
   * before build(), or build fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a new UserRepositoryImp around the shared RemoteDataSource. Only
   * SwitchingProvider case 23 calls it, and that provider is DoubleCheck-wrapped, so in practice
   * it runs once per root component. The result is a different object from the UserRepository that
   * ViewModels receive through ActivityRetainedCImpl.bindUserRepositoryProvider.
   */
  private UserRepositoryImp userRepositoryImp() {
    return new UserRepositoryImp(provideRemoteDataSourceProvider.get());
  }

  /**
   * Same pattern as userRepositoryImp(): a fresh FollowRepositoryImpl on each call, used only by
   * case 23 to build ProfileParallelLoader. The ProfileParallelLoader and the FollowRepository
   * bound in an activity-retained component therefore never share a FollowRepositoryImpl.
   */
  private FollowRepositoryImpl followRepositoryImpl() {
    return new FollowRepositoryImpl(provideRemoteDataSourceProvider.get());
  }

  /**
   * Each SwitchingProvider reads the other provider fields only inside get(), never at
   * construction. So the order of these assignments does not matter, even though RemoteDataSource
   * (id 2) is assigned after the services it needs. What matters is that every field is set before
   * any get() call. The ids here must match the cases in SwitchingProvider.get: for example,
   * giving provideUserServiceProvider id 9 would make it return a VideoService under a UserService
   * type.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // RequestOptions is id 1 and RequestManager is id 0. Case 0 calls this provider's get(), so
    // both fields must be assigned before requestManager() is first used.
    this.provideRequestOptionsProvider = DoubleCheck.provider(new SwitchingProvider<RequestOptions>(singletonC, 1));
    this.provideRequestManagerProvider = DoubleCheck.provider(new SwitchingProvider<RequestManager>(singletonC, 0));
    this.provideAuthenticationOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 8));
    this.provideAuthenticationRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 7));
    this.provideAuthenticationServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationService>(singletonC, 6));
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 5));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 4));
    this.provideUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserService>(singletonC, 3));
    this.provideVideoServiceProvider = DoubleCheck.provider(new SwitchingProvider<VideoService>(singletonC, 9));
    this.provideDiscoveryServiceProvider = DoubleCheck.provider(new SwitchingProvider<DiscoveryService>(singletonC, 10));
    this.provideOtherUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<OtherUserService>(singletonC, 11));
    this.provideBlockServiceProvider = DoubleCheck.provider(new SwitchingProvider<BlockService>(singletonC, 12));
    this.provideFollowServiceProvider = DoubleCheck.provider(new SwitchingProvider<FollowService>(singletonC, 13));
    this.provideNotificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationService>(singletonC, 14));
    this.provideMessagesServiceProvider = DoubleCheck.provider(new SwitchingProvider<MessagesService>(singletonC, 15));
    this.provideUploadServiceProvider = DoubleCheck.provider(new SwitchingProvider<UploadService>(singletonC, 16));
    this.provideLiveServiceProvider = DoubleCheck.provider(new SwitchingProvider<LiveService>(singletonC, 17));
    this.providePostsServiceProvider = DoubleCheck.provider(new SwitchingProvider<PostsService>(singletonC, 18));
    this.provideStoryServiceProvider = DoubleCheck.provider(new SwitchingProvider<StoryService>(singletonC, 19));
    this.provideWalletServiceProvider = DoubleCheck.provider(new SwitchingProvider<WalletService>(singletonC, 20));
    this.provideGiftServiceProvider = DoubleCheck.provider(new SwitchingProvider<GiftsService>(singletonC, 21));
    this.provideSettingsServiceProvider = DoubleCheck.provider(new SwitchingProvider<SettingsService>(singletonC, 22));
    // The second-to-last assignment, yet it is the hub that nearly every repository reaches. This
    // is safe because no get() happens until the constructor has returned.
    this.provideRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteDataSource>(singletonC, 2));
    this.provideProfileLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ProfileParallelLoader>(singletonC, 23));
  }

  /**
   * The body is empty, so no field of the application object is filled here. The only singleton
   * object this component exposes directly is the RequestManager returned below.
   */
  @Override
  public void injectOptubeApplication(OptubeApplication optubeApplication) {
  }

  /**
   * Returns the cached RequestManager. The first call runs case 1 and then case 0, fetching the
   * Application from applicationContextModule along the way. Later calls return the same object.
   */
  @Override
  public RequestManager requestManager() {
    return provideRequestManagerProvider.get();
  }

  /**
   * Each call creates a new builder, and each build of that builder creates a new
   * ActivityRetainedCImpl with its own set of repositories. Nothing here remembers earlier
   * retained components, so callers own the instance they get back.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Returns a new builder tied to this root. The caller must pass the Service through service(...)
   * before build(), or build throws.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Singleton-scope provider that maps each id from 0 to 23 to the factory call for one binding.
   * It reads dependencies through singletonC's DoubleCheck-wrapped fields, never through another
   * SwitchingProvider directly, so shared objects such as Retrofit are reused rather than rebuilt.
   * Instances do not cache anything themselves; caching comes from the DoubleCheck wrapper placed
   * around them in initialize.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerOptubeApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    /**
     * The unchecked (T) casts rely on initialize pairing each id with the matching type parameter.
     * If the pairing is wrong, the switch still succeeds and the ClassCastException appears at the
     * caller that uses the value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.bumptech.glide.RequestManager 
        // Needs the Application and the singleton RequestOptions. On the first requestManager()
        // call this line is what triggers creation of RequestOptions through its own provider.
        return (T) AppModule_ProvideRequestManagerFactory.provideRequestManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.provideRequestOptionsProvider.get());

        case 1: // com.bumptech.glide.request.RequestOptions 
        // A leaf binding with no inputs. It runs once per root component because its provider
        // field is DoubleCheck-wrapped.
        return (T) AppModule_ProvideRequestOptionsFactory.provideRequestOptions();

        case 2: // com.live.optube.data.datasource.RemoteDataSource 
        // The first get() resolves the fifteen services in argument order. Tracing it: UserService
        // (id 3) needs Retrofit (4), which needs OkHttpClient (5), which needs
        // AuthenticationService (6), which needs the authentication Retrofit (7), which needs the
        // authentication OkHttpClient (8). VideoService through SettingsService then find Retrofit
        // already cached and only create their own interface objects.
        return (T) NetworkModule_ProvideRemoteDataSourceFactory.provideRemoteDataSource(singletonC.provideUserServiceProvider.get(), singletonC.provideVideoServiceProvider.get(), singletonC.provideDiscoveryServiceProvider.get(), singletonC.provideOtherUserServiceProvider.get(), singletonC.provideBlockServiceProvider.get(), singletonC.provideFollowServiceProvider.get(), singletonC.provideNotificationServiceProvider.get(), singletonC.provideMessagesServiceProvider.get(), singletonC.provideUploadServiceProvider.get(), singletonC.provideLiveServiceProvider.get(), singletonC.providePostsServiceProvider.get(), singletonC.provideStoryServiceProvider.get(), singletonC.provideWalletServiceProvider.get(), singletonC.provideGiftServiceProvider.get(), singletonC.provideSettingsServiceProvider.get());

        case 3: // com.live.optube.data.services.UserService 
        // UserService is also used directly by case 23, so ProfileParallelLoader and
        // RemoteDataSource hold the same UserService instance.
        return (T) NetworkModule_ProvideUserServiceFactory.provideUserService(singletonC.provideRetrofitProvider.get());

        case 4: // retrofit2.Retrofit 
        // The main Retrofit wraps the main OkHttpClient. Every service in cases 3 and 9 to 22 is
        // created from this one Retrofit object.
        return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonC.provideOkHttpClientProvider.get());

        case 5: // okhttp3.OkHttpClient 
        // The main OkHttpClient is built from AuthenticationService. Creating any main-API service
        // therefore first builds the whole separate authentication chain, cases 6 to 8.
        return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonC.provideAuthenticationServiceProvider.get());

        case 6: // com.live.optube.data.services.AuthenticationService 
        // Only this binding reads provideAuthenticationRetrofitProvider, which keeps
        // authentication calls on their own Retrofit and client rather than on the main one built
        // in case 5.
        return (T) NetworkModule_ProvideAuthenticationServiceFactory.provideAuthenticationService(singletonC.provideAuthenticationRetrofitProvider.get());

        case 7: // retrofit2.Retrofit used for authentication
        return (T) NetworkModule_ProvideAuthenticationRetrofitFactory.provideAuthenticationRetrofit(singletonC.provideAuthenticationOkHttpClientProvider.get());

        case 8: // okhttp3.OkHttpClient used for authentication
        // The bottom of the network chain, with no dependencies. Like every case in this switch,
        // it runs at most once per root component.
        return (T) NetworkModule_ProvideAuthenticationOkHttpClientFactory.provideAuthenticationOkHttpClient();

        case 9: // com.live.optube.data.services.VideoService 
        // Cases 9 through 22 follow one rule: each builds its service interface from the shared
        // main Retrofit. Adding a new service means adding a case here, a field, and a DoubleCheck
        // assignment in initialize with a new id.
        return (T) NetworkModule_ProvideVideoServiceFactory.provideVideoService(singletonC.provideRetrofitProvider.get());

        case 10: // com.live.optube.data.services.DiscoveryService 
        return (T) NetworkModule_ProvideDiscoveryServiceFactory.provideDiscoveryService(singletonC.provideRetrofitProvider.get());

        case 11: // com.live.optube.data.services.OtherUserService 
        return (T) NetworkModule_ProvideOtherUserServiceFactory.provideOtherUserService(singletonC.provideRetrofitProvider.get());

        case 12: // com.live.optube.data.services.BlockService 
        return (T) NetworkModule_ProvideBlockServiceFactory.provideBlockService(singletonC.provideRetrofitProvider.get());

        case 13: // com.live.optube.data.services.FollowService 
        return (T) NetworkModule_ProvideFollowServiceFactory.provideFollowService(singletonC.provideRetrofitProvider.get());

        case 14: // com.live.optube.data.services.NotificationService 
        return (T) NetworkModule_ProvideNotificationServiceFactory.provideNotificationService(singletonC.provideRetrofitProvider.get());

        case 15: // com.live.optube.data.services.MessagesService 
        return (T) NetworkModule_ProvideMessagesServiceFactory.provideMessagesService(singletonC.provideRetrofitProvider.get());

        case 16: // com.live.optube.data.services.UploadService 
        return (T) NetworkModule_ProvideUploadServiceFactory.provideUploadService(singletonC.provideRetrofitProvider.get());

        case 17: // com.live.optube.data.services.LiveService 
        return (T) NetworkModule_ProvideLiveServiceFactory.provideLiveService(singletonC.provideRetrofitProvider.get());

        case 18: // com.live.optube.data.services.PostsService 
        return (T) NetworkModule_ProvidePostsServiceFactory.providePostsService(singletonC.provideRetrofitProvider.get());

        case 19: // com.live.optube.data.services.StoryService 
        return (T) NetworkModule_ProvideStoryServiceFactory.provideStoryService(singletonC.provideRetrofitProvider.get());

        case 20: // com.live.optube.data.services.WalletService 
        return (T) NetworkModule_ProvideWalletServiceFactory.provideWalletService(singletonC.provideRetrofitProvider.get());

        case 21: // com.live.optube.data.services.GiftsService 
        return (T) NetworkModule_ProvideGiftServiceFactory.provideGiftService(singletonC.provideRetrofitProvider.get());

        case 22: // com.live.optube.data.services.SettingsService 
        // SettingsService is the last argument of RemoteDataSource in case 2, so it is the final
        // service created when RemoteDataSource is first requested.
        return (T) NetworkModule_ProvideSettingsServiceFactory.provideSettingsService(singletonC.provideRetrofitProvider.get());

        case 23: // com.live.optube.managers.ProfileParallelLoader 
        // Mixes singleton services with repository objects made fresh by userRepositoryImp() and
        // followRepositoryImpl(). Those repositories wrap the same RemoteDataSource, but they are
        // separate objects from the retained-scoped repositories that the same ViewModels receive
        // alongside this loader.
        return (T) NetworkModule_ProvideProfileLoaderFactory.provideProfileLoader(singletonC.provideUserServiceProvider.get(), singletonC.provideFollowServiceProvider.get(), singletonC.userRepositoryImp(), singletonC.followRepositoryImpl());

        // Reached only if an id outside 0 to 23 is passed in initialize. The AssertionError
        // carries that id.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Has no required inputs, so build always succeeds. Each call returns a brand-new retained
   * component with its own repository instances.
   */
  private static final class ActivityRetainedCBuilder implements OptubeApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerOptubeApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public OptubeApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Collects the one required input, the Service, before creating a ServiceCImpl.
   */
  private static final class ServiceCBuilder implements OptubeApplication_HiltComponents.ServiceC.Builder {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerOptubeApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    /**
     * Rejects null at once with a NullPointerException and returns this for chaining. Calling it
     * again replaces the stored service.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public OptubeApplication_HiltComponents.ServiceC build() {
      // If service(...) was never called, checkBuilderRequirement throws IllegalStateException
      // naming Service, instead of creating a component without its required input.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Created only by FragmentCImpl.viewWithFragmentComponentBuilder. It carries the root, retained,
   * activity and fragment components of that fragment into the new component.
   */
  private static final class ViewWithFragmentCBuilder implements OptubeApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null is rejected immediately. A later call overwrites the earlier view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public OptubeApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails with IllegalStateException if view(...) was not called first. Otherwise it passes
      // all four ancestors and the view to ViewWithFragmentCImpl.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Created by ActivityCImpl.viewComponentBuilder for views attached directly to an activity, so
   * it carries no fragment component.
   */
  private static final class ViewCBuilder implements OptubeApplication_HiltComponents.ViewC.Builder {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public OptubeApplication_HiltComponents.ViewC build() {
      // Requires view(...) to have been called, with the same failure mode as the other builders.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder. Every activity component built
   * through it shares that retained component and its repositories.
   */
  private static final class ActivityCBuilder implements OptubeApplication_HiltComponents.ActivityC.Builder {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public OptubeApplication_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException if activity(...) was never called. Each build yields a
      // new ActivityCImpl.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Created by ActivityCImpl.fragmentComponentBuilder. It binds each fragment component to the
   * activity and retained components of its host.
   */
  private static final class FragmentCBuilder implements OptubeApplication_HiltComponents.FragmentC.Builder {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public OptubeApplication_HiltComponents.FragmentC build() {
      // Requires fragment(...) first. Each build makes a new FragmentCImpl, so two fragments never
      // share a fragment component.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Holds the root and retained component but no activity component. ViewModels built from it can
   * therefore reach only singleton and activity-retained bindings, not anything tied to an
   * activity or fragment.
   */
  private static final class ViewModelCBuilder implements OptubeApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null handles are rejected immediately. Like the other builder setters, it returns this so
      // calls can be chained.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public OptubeApplication_HiltComponents.ViewModelC build() {
      // Fails with IllegalStateException if no SavedStateHandle was supplied. Otherwise it builds
      // a new ViewModelCImpl, whose own providers are all set up inside its constructor.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Holds one instance of each repository for as long as this component lives. Every ViewModel
   * built through a ViewModelCBuilder tied to it, and every StartAppManager built by its
   * activities, shares these instances. Separate retained components share only the singleton
   * RemoteDataSource underneath.
   */
  private static final class ActivityRetainedCImpl extends OptubeApplication_HiltComponents.ActivityRetainedC {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    /**
     * Self-reference handed to this component's SwitchingProvider instances and to the builders it
     * creates.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Declared as a raw Provider because it wraps a SwitchingProvider<Object>.
     * getActivityRetainedLifecycle casts the result back to ActivityRetainedLifecycle.
     */
    private Provider lifecycleProvider;

    /**
     * This and the other *ImplProvider fields are plain SwitchingProviders with no caching, so
     * each get() on them builds a new repository. They are read only through the DoubleCheck
     * wrappers in the bind* fields. Reading an *ImplProvider field directly would bypass the
     * one-per-component rule.
     */
    private Provider<SettingsRepositoryImpl> settingsRepositoryImplProvider;

    private Provider<LiveRepositoryImpl> liveRepositoryImplProvider;

    private Provider<UserRepositoryImp> userRepositoryImpProvider;

    private Provider<BlockRepositoryImpl> blockRepositoryImplProvider;

    private Provider<DiscoveryRepositoryImpl> discoveryRepositoryImplProvider;

    private Provider<FollowRepositoryImpl> followRepositoryImplProvider;

    private Provider<UploadRepositoryImp> uploadRepositoryImpProvider;

    private Provider<VideoRepositoryImpl> videoRepositoryImplProvider;

    private Provider<GiftsRepositoryImpl> giftsRepositoryImplProvider;

    private Provider<MessagesRepositoryImpl> messagesRepositoryImplProvider;

    private Provider<NotificationRepositoryImpl> notificationRepositoryImplProvider;

    private Provider<OtherUserRepositoryImpl> otherUserRepositoryImplProvider;

    private Provider<StoryRepositoryImpl> storyRepositoryImplProvider;

    private Provider<PostsRepositoryImpl> postsRepositoryImplProvider;

    private Provider<WalletRepositoryImpl> walletRepositoryImplProvider;

    /**
     * This and the other bind* fields are the interface-typed, DoubleCheck-cached views of the
     * matching *ImplProvider. The first get() creates the repository, and later calls in this
     * component return the same one. ViewModelCImpl and ActivityCImpl read repositories only
     * through these fields.
     */
    private Provider<SettingsRepository> bindSettingsRepositoryProvider;

    private Provider<LiveRepository> bindLiveRepositoryProvider;

    private Provider<UserRepository> bindUserRepositoryProvider;

    private Provider<BlockRepository> bindBlockRepositoryProvider;

    private Provider<DiscoveryRepository> bindDiscoveryRepositoryProvider;

    private Provider<FollowRepository> bindFollowRepositoryProvider;

    private Provider<UploadRepository> bindUploadRepositoryProvider;

    private Provider<VideosRepository> bindVideosRepositoryProvider;

    private Provider<GiftsRepository> bindGiftRepositoryProvider;

    private Provider<MessagesRepository> bindMessagesRepositoryProvider;

    private Provider<NotificationRepository> bindNotificationRepositoryProvider;

    private Provider<OtherUserRepository> bindOtherUserRepositoryProvider;

    private Provider<StoryRepository> bindStoryRepositoryProvider;

    private Provider<PostsRepository> bindPostsRepositoryProvider;

    private Provider<WalletRepository> bindWalletRepositoryProvider;

    /**
     * Runs initialize straight away, so the providers are ready as soon as the retained component
     * exists. No repository is created until first use.
     */
    private ActivityRetainedCImpl(DaggerOptubeApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();

    }

    /**
     * Builds each repository in two steps: an unscoped provider that constructs the
     * implementation, then a DoubleCheck wrapper cast to the interface type. The raw (Provider)
     * cast is needed because Java generics are invariant: a Provider<SettingsRepositoryImpl> is
     * not a Provider<SettingsRepository>, even though every value it returns is one.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // The lifecycle is DoubleCheck-wrapped, so every caller of getActivityRetainedLifecycle on
      // this component gets the same object.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonC, activityRetainedCImpl, 0));
      this.settingsRepositoryImplProvider = new SwitchingProvider<SettingsRepositoryImpl>(singletonC, activityRetainedCImpl, 1);
      this.bindSettingsRepositoryProvider = DoubleCheck.provider((Provider) settingsRepositoryImplProvider);
      this.liveRepositoryImplProvider = new SwitchingProvider<LiveRepositoryImpl>(singletonC, activityRetainedCImpl, 2);
      this.bindLiveRepositoryProvider = DoubleCheck.provider((Provider) liveRepositoryImplProvider);
      this.userRepositoryImpProvider = new SwitchingProvider<UserRepositoryImp>(singletonC, activityRetainedCImpl, 3);
      this.bindUserRepositoryProvider = DoubleCheck.provider((Provider) userRepositoryImpProvider);
      this.blockRepositoryImplProvider = new SwitchingProvider<BlockRepositoryImpl>(singletonC, activityRetainedCImpl, 4);
      this.bindBlockRepositoryProvider = DoubleCheck.provider((Provider) blockRepositoryImplProvider);
      this.discoveryRepositoryImplProvider = new SwitchingProvider<DiscoveryRepositoryImpl>(singletonC, activityRetainedCImpl, 5);
      this.bindDiscoveryRepositoryProvider = DoubleCheck.provider((Provider) discoveryRepositoryImplProvider);
      this.followRepositoryImplProvider = new SwitchingProvider<FollowRepositoryImpl>(singletonC, activityRetainedCImpl, 6);
      this.bindFollowRepositoryProvider = DoubleCheck.provider((Provider) followRepositoryImplProvider);
      this.uploadRepositoryImpProvider = new SwitchingProvider<UploadRepositoryImp>(singletonC, activityRetainedCImpl, 7);
      this.bindUploadRepositoryProvider = DoubleCheck.provider((Provider) uploadRepositoryImpProvider);
      this.videoRepositoryImplProvider = new SwitchingProvider<VideoRepositoryImpl>(singletonC, activityRetainedCImpl, 8);
      this.bindVideosRepositoryProvider = DoubleCheck.provider((Provider) videoRepositoryImplProvider);
      this.giftsRepositoryImplProvider = new SwitchingProvider<GiftsRepositoryImpl>(singletonC, activityRetainedCImpl, 9);
      this.bindGiftRepositoryProvider = DoubleCheck.provider((Provider) giftsRepositoryImplProvider);
      this.messagesRepositoryImplProvider = new SwitchingProvider<MessagesRepositoryImpl>(singletonC, activityRetainedCImpl, 10);
      this.bindMessagesRepositoryProvider = DoubleCheck.provider((Provider) messagesRepositoryImplProvider);
      this.notificationRepositoryImplProvider = new SwitchingProvider<NotificationRepositoryImpl>(singletonC, activityRetainedCImpl, 11);
      this.bindNotificationRepositoryProvider = DoubleCheck.provider((Provider) notificationRepositoryImplProvider);
      this.otherUserRepositoryImplProvider = new SwitchingProvider<OtherUserRepositoryImpl>(singletonC, activityRetainedCImpl, 12);
      this.bindOtherUserRepositoryProvider = DoubleCheck.provider((Provider) otherUserRepositoryImplProvider);
      this.storyRepositoryImplProvider = new SwitchingProvider<StoryRepositoryImpl>(singletonC, activityRetainedCImpl, 13);
      this.bindStoryRepositoryProvider = DoubleCheck.provider((Provider) storyRepositoryImplProvider);
      this.postsRepositoryImplProvider = new SwitchingProvider<PostsRepositoryImpl>(singletonC, activityRetainedCImpl, 14);
      this.bindPostsRepositoryProvider = DoubleCheck.provider((Provider) postsRepositoryImplProvider);
      this.walletRepositoryImplProvider = new SwitchingProvider<WalletRepositoryImpl>(singletonC, activityRetainedCImpl, 15);
      this.bindWalletRepositoryProvider = DoubleCheck.provider((Provider) walletRepositoryImplProvider);
    }

    /**
     * Each call returns a new ActivityCBuilder bound to this retained component. Activities built
     * this way see the same bind* repositories.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * Returns the one cached lifecycle for this retained component. The first call creates it
     * through case 0.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    /**
     * Retained-scope provider that maps ids 0 to 15 to the lifecycle and the fifteen repository
     * implementations. It does no caching itself; the caching comes from the wrappers set up in
     * initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // As in the root's switch, the (T) casts assume initialize paired each id with the right
        // type.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Lifecycle creation has no dependencies on the rest of the graph.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          case 1: // com.live.optube.data.repository.SettingsRepositoryImpl 
          // Cases 1 through 15 all wrap the root's single RemoteDataSource. For example, two
          // retained components each get their own SettingsRepositoryImpl, but both of those call
          // through the same RemoteDataSource and the same Retrofit services.
          return (T) new SettingsRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 2: // com.live.optube.data.repository.LiveRepositoryImpl 
          return (T) new LiveRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 3: // com.live.optube.data.repository.UserRepositoryImp 
          return (T) new UserRepositoryImp(singletonC.provideRemoteDataSourceProvider.get());

          case 4: // com.live.optube.data.repository.BlockRepositoryImpl 
          return (T) new BlockRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 5: // com.live.optube.data.repository.DiscoveryRepositoryImpl 
          return (T) new DiscoveryRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 6: // com.live.optube.data.repository.FollowRepositoryImpl 
          return (T) new FollowRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 7: // com.live.optube.data.repository.UploadRepositoryImp 
          return (T) new UploadRepositoryImp(singletonC.provideRemoteDataSourceProvider.get());

          case 8: // com.live.optube.data.repository.VideoRepositoryImpl 
          return (T) new VideoRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 9: // com.live.optube.data.repository.GiftsRepositoryImpl 
          return (T) new GiftsRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 10: // com.live.optube.data.repository.MessagesRepositoryImpl 
          return (T) new MessagesRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 11: // com.live.optube.data.repository.NotificationRepositoryImpl 
          return (T) new NotificationRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 12: // com.live.optube.data.repository.OtherUserRepositoryImpl 
          return (T) new OtherUserRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 13: // com.live.optube.data.repository.StoryRepositoryImpl 
          return (T) new StoryRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 14: // com.live.optube.data.repository.PostsRepositoryImpl 
          return (T) new PostsRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          case 15: // com.live.optube.data.repository.WalletRepositoryImpl 
          return (T) new WalletRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());

          // Reached only if initialize passes an id above 15.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Keeps references to its four ancestor components and declares no bindings or injection methods
   * of its own.
   */
  private static final class ViewWithFragmentCImpl extends OptubeApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Keeps its root, retained and activity ancestors. Its only injection method leaves its argument
   * untouched.
   */
  private static final class ViewCImpl extends OptubeApplication_HiltComponents.ViewC {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * The body is empty, so a VideoRecyclerView receives no fields from this component.
     */
    @Override
    public void injectVideoRecyclerView(VideoRecyclerView videoRecyclerView) {
    }
  }

  /**
   * One per activity. It supplies the ViewModel factory, creates fragment and view child builders,
   * and fills fields on MainActivity and AddPostActivity. The other activity inject methods leave
   * their instances unchanged.
   */
  private static final class ActivityCImpl extends OptubeApplication_HiltComponents.ActivityC {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Delegates to injectMainActivity2, which sets a newly built StartAppManager on the activity.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * This method and every other activity inject method from here through injectWalletActivity,
     * apart from injectAddPostActivity, have empty bodies. Only MainActivity and AddPostActivity
     * receive fields from this component.
     */
    @Override
    public void injectAccountSettingsActivity(AccountSettingsActivity accountSettingsActivity) {
    }

    /**
     * Delegates to injectAddPostActivity2, which gives the activity a PostsRepositoryImpl made on
     * the spot.
     */
    @Override
    public void injectAddPostActivity(AddPostActivity addPostActivity) {
      injectAddPostActivity2(addPostActivity);
    }

    @Override
    public void injectAddStoryActivity(AddStoryActivity addStoryActivity) {
    }

    @Override
    public void injectAwesomeAudioContentActivity(
        AwesomeAudioContentActivity awesomeAudioContentActivity) {
    }

    @Override
    public void injectBirthDateActivity(BirthDateActivity birthDateActivity) {
    }

    @Override
    public void injectBlockedUsersActivity(BlockedUsersActivity blockedUsersActivity) {
    }

    @Override
    public void injectBrowseLivesActivity(BrowseLivesActivity browseLivesActivity) {
    }

    @Override
    public void injectCallActivity(CallActivity callActivity) {
    }

    @Override
    public void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity) {
    }

    @Override
    public void injectChatListActivity(ChatListActivity chatListActivity) {
    }

    @Override
    public void injectCodeVerificationActivity(CodeVerificationActivity codeVerificationActivity) {
    }

    @Override
    public void injectContactUsActivity(ContactUsActivity contactUsActivity) {
    }

    @Override
    public void injectCreateAccountActivity(CreateAccountActivity createAccountActivity) {
    }

    @Override
    public void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity) {
    }

    @Override
    public void injectDiscoveryActivity(DiscoveryActivity discoveryActivity) {
    }

    @Override
    public void injectEditProfileActivity(EditProfileActivity editProfileActivity) {
    }

    @Override
    public void injectFavouriteActivity(FavouriteActivity favouriteActivity) {
    }

    @Override
    public void injectFindFriendsActivity(FindFriendsActivity findFriendsActivity) {
    }

    @Override
    public void injectFollowFollowingActivity(FollowFollowingActivity followFollowingActivity) {
    }

    @Override
    public void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity) {
    }

    @Override
    public void injectForgotPasswordVerificationActivity(
        ForgotPasswordVerificationActivity forgotPasswordVerificationActivity) {
    }

    @Override
    public void injectHashTagVideosActivity(HashTagVideosActivity hashTagVideosActivity) {
    }

    @Override
    public void injectInterestsActivity(InterestsActivity interestsActivity) {
    }

    @Override
    public void injectLiveActivity2(LiveActivity2 liveActivity2) {
    }

    @Override
    public void injectLoginInterestsActivity(LoginInterestsActivity loginInterestsActivity) {
    }

    @Override
    public void injectMessageRequestsActivity(MessageRequestsActivity messageRequestsActivity) {
    }

    @Override
    public void injectMessagesActivity(MessagesActivity messagesActivity) {
    }

    @Override
    public void injectMyPostsActivity(MyPostsActivity myPostsActivity) {
    }

    @Override
    public void injectNotificationDetailsActivity(
        NotificationDetailsActivity notificationDetailsActivity) {
    }

    @Override
    public void injectNotificationHandleActivity(
        NotificationHandleActivity notificationHandleActivity) {
    }

    @Override
    public void injectNotificationListActivity(NotificationListActivity notificationListActivity) {
    }

    @Override
    public void injectNotificationSettingsActivity(
        NotificationSettingsActivity notificationSettingsActivity) {
    }

    @Override
    public void injectOtherUserActivity(OtherUserActivity otherUserActivity) {
    }

    @Override
    public void injectPostDetailsActivity(PostDetailsActivity postDetailsActivity) {
    }

    @Override
    public void injectPostVideoActivity(PostVideoActivity postVideoActivity) {
    }

    @Override
    public void injectProfileActivity(ProfileActivity profileActivity) {
    }

    @Override
    public void injectRechargeActivity(RechargeActivity rechargeActivity) {
    }

    @Override
    public void injectReportProblemActivity(ReportProblemActivity reportProblemActivity) {
    }

    @Override
    public void injectSearchHashtagActivity(SearchHashtagActivity searchHashtagActivity) {
    }

    @Override
    public void injectSignInSignUpActivity(SignInSignUpActivity signInSignUpActivity) {
    }

    @Override
    public void injectSoundVideosActivity(SoundVideosActivity soundVideosActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectStoryViewerMainActivity(StoryViewerMainActivity storyViewerMainActivity) {
    }

    @Override
    public void injectTopGiftersActivity(TopGiftersActivity topGiftersActivity) {
    }

    @Override
    public void injectUserVideosActivity(UserVideosActivity userVideosActivity) {
    }

    @Override
    public void injectVideosListViewerActivity(VideosListViewerActivity videosListViewerActivity) {
    }

    @Override
    public void injectWalletActivity(WalletActivity walletActivity) {
    }

    /**
     * Each call builds a new factory from three inputs: the Application from
     * applicationContextModule, the 44 keys from getViewModelKeys, and a fresh ViewModelCBuilder
     * tied to this activity's retained component. Nothing is cached here, so repeated calls
     * produce separate factory objects backed by the same retained repositories.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    /**
     * Builds a new set of 44 keys on each call, one per ViewModel in ViewModelCImpl. A new
     * ViewModel needs a key here as well as an entry in getHiltViewModelMap and a provider case.
     * ImmutableSet.of silently drops repeated values, so a duplicated key would shrink the set
     * rather than fail.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(BirthDateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BlockedUsersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrowseLivesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CategotyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContactUsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DiscoveryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FavouriteHashtagViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FavouriteSoundViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FavouriteVideosViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FindFriendsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FollowersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FollowingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GiftViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HashTagViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HashtagVideosViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeVideosViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InterestsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LiveViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginIntroViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessagesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OtherUserViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PeopleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PostsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RechargeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ReportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchSoundViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ShareBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SoundStripeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SoundVideosViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StoriesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VerficationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WalletViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Returns a new builder each time. The caller must still supply a SavedStateHandle before
     * build.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component down, so fragment components can delegate ViewModel factory
      // requests back to it.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each view component built from this builder shares this activity and its retained
      // component.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds a new StartAppManager on every call, from the retained-scoped Settings and Live
     * repositories. It therefore shares those two repository objects with any ViewModel created
     * under the same retained component.
     */
    private StartAppManager startAppManager() {
      return new StartAppManager(activityRetainedCImpl.bindSettingsRepositoryProvider.get(), activityRetainedCImpl.bindLiveRepositoryProvider.get());
    }

    /**
     * A new PostsRepositoryImpl on each call. It is not the instance held by
     * activityRetainedCImpl.bindPostsRepositoryProvider, so AddPostActivity and PostsViewModel in
     * the same retained component hold different PostsRepositoryImpl objects over the same
     * RemoteDataSource.
     */
    private PostsRepositoryImpl postsRepositoryImpl() {
      return new PostsRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // The field is filled through MainActivity_MembersInjector after the activity object already
      // exists. Any code in MainActivity that reads this field must run after the inject call.
      MainActivity_MembersInjector.injectStartAppManager(instance, startAppManager());
      return instance;
    }

    private AddPostActivity injectAddPostActivity2(AddPostActivity instance) {
      // Same timing rule as for MainActivity: the repository becomes available only once this
      // injector call has run.
      AddPostActivity_MembersInjector.injectPostsRepository(instance, postsRepositoryImpl());
      return instance;
    }
  }

  /**
   * One per fragment. It carries its ancestors so it can create view-with-fragment builders and
   * forward ViewModel factory requests to the host activity.
   */
  private static final class FragmentCImpl extends OptubeApplication_HiltComponents.FragmentC {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * This method and every other fragment inject method from here through
     * injectUserVideosFragment have empty bodies. No fragment receives fields from this component.
     */
    @Override
    public void injectBirthDateBottomSheet(BirthDateBottomSheet birthDateBottomSheet) {
    }

    @Override
    public void injectBottomSheetSelectCategoryDialog(
        BottomSheetSelectCategoryDialog bottomSheetSelectCategoryDialog) {
    }

    @Override
    public void injectBottomSheetSelectHashTagsDialog(
        BottomSheetSelectHashTagsDialog bottomSheetSelectHashTagsDialog) {
    }

    @Override
    public void injectBottomSheetShareDialog(BottomSheetShareDialog bottomSheetShareDialog) {
    }

    @Override
    public void injectBrowseLivesFragment(BrowseLivesFragment browseLivesFragment) {
    }

    @Override
    public void injectChatListFragment(ChatListFragment chatListFragment) {
    }

    @Override
    public void injectCodeVerificationFragment(CodeVerificationFragment codeVerificationFragment) {
    }

    @Override
    public void injectCommentFragment(CommentFragment commentFragment) {
    }

    @Override
    public void injectFavoriteSoundStripeFragment(
        FavoriteSoundStripeFragment favoriteSoundStripeFragment) {
    }

    @Override
    public void injectFavouriteHashtagsFragment(FavouriteHashtagsFragment favouriteHashtagsFragment) {
    }

    @Override
    public void injectFavouriteSoundsFragment(FavouriteSoundsFragment favouriteSoundsFragment) {
    }

    @Override
    public void injectFavouriteVideosFragment(FavouriteVideosFragment favouriteVideosFragment) {
    }

    @Override
    public void injectFollowersFragment(FollowersFragment followersFragment) {
    }

    @Override
    public void injectFollowingsFragment(FollowingsFragment followingsFragment) {
    }

    @Override
    public void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment) {
    }

    @Override
    public void injectForgotPasswordVerificationFragment(
        ForgotPasswordVerificationFragment forgotPasswordVerificationFragment) {
    }

    @Override
    public void injectGiftViewerBottomSheet(GiftViewerBottomSheet giftViewerBottomSheet) {
    }

    @Override
    public void injectGiftsBottomSheet(GiftsBottomSheet giftsBottomSheet) {
    }

    @Override
    public void injectHashTagsFragment(HashTagsFragment hashTagsFragment) {
    }

    @Override
    public void injectHomeVideoHostFragment(HomeVideoHostFragment homeVideoHostFragment) {
    }

    @Override
    public void injectHomeVideosFragment(HomeVideosFragment homeVideosFragment) {
    }

    @Override
    public void injectInterestsFragment(InterestsFragment interestsFragment) {
    }

    @Override
    public void injectLiveJoinRequestsBottomSheet(
        LiveJoinRequestsBottomSheet liveJoinRequestsBottomSheet) {
    }

    @Override
    public void injectLiveUserInfoBottomSheet(LiveUserInfoBottomSheet liveUserInfoBottomSheet) {
    }

    @Override
    public void injectLogedinHomeVideosFragment(LogedinHomeVideosFragment logedinHomeVideosFragment) {
    }

    @Override
    public void injectLoginBottomSheet(LoginBottomSheet loginBottomSheet) {
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
    }

    @Override
    public void injectMessageShareBottomSheet(MessageShareBottomSheet messageShareBottomSheet) {
    }

    @Override
    public void injectNotificationListFragment(NotificationListFragment notificationListFragment) {
    }

    @Override
    public void injectOtherUserFragment(OtherUserFragment otherUserFragment) {
    }

    @Override
    public void injectOtherUserOptionsFragment(OtherUserOptionsFragment otherUserOptionsFragment) {
    }

    @Override
    public void injectPeopleFragment(PeopleFragment peopleFragment) {
    }

    @Override
    public void injectPostCommentFragment(PostCommentFragment postCommentFragment) {
    }

    @Override
    public void injectPostLikersBottomSheet(PostLikersBottomSheet postLikersBottomSheet) {
    }

    @Override
    public void injectPostsFragment(PostsFragment postsFragment) {
    }

    @Override
    public void injectPostsFragmentGrid(PostsFragmentGrid postsFragmentGrid) {
    }

    @Override
    public void injectPostsHomeFragment(PostsHomeFragment postsHomeFragment) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
    }

    @Override
    public void injectReportBottomSheet(ReportBottomSheet reportBottomSheet) {
    }

    @Override
    public void injectSearchSoundStripeFragment(SearchSoundStripeFragment searchSoundStripeFragment) {
    }

    @Override
    public void injectSoundStripeCategoryFragment(
        SoundStripeCategoryFragment soundStripeCategoryFragment) {
    }

    @Override
    public void injectStoryDisplayFragment(StoryDisplayFragment storyDisplayFragment) {
    }

    @Override
    public void injectStorySeenByBottomSheet(StorySeenByBottomSheet storySeenByBottomSheet) {
    }

    @Override
    public void injectUserPostsFragment(UserPostsFragment userPostsFragment) {
    }

    @Override
    public void injectUserVideosFragment(UserVideosFragment userVideosFragment) {
    }

    /**
     * Delegates to the host activity's component. Fragment ViewModels are therefore created from
     * the same 44-key set and the same retained component as the activity's own ViewModels, so
     * they share its repository instances.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Bundles this fragment component with its three ancestors into a new builder on every call.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Created once per ViewModelCBuilder.build. It maps ViewModel class names to providers, each of
   * which builds a ViewModel from singleton and retained-scoped dependencies.
   */
  private static final class ViewModelCImpl extends OptubeApplication_HiltComponents.ViewModelC {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * This and the other ViewModel providers are not DoubleCheck-wrapped. Each get() constructs a
     * new ViewModel, while the repositories passed in come from the retained component's cached
     * bind* providers.
     */
    private Provider<BirthDateViewModel> birthDateViewModelProvider;

    private Provider<BlockedUsersViewModel> blockedUsersViewModelProvider;

    private Provider<BrowseLivesViewModel> browseLivesViewModelProvider;

    private Provider<CategotyViewModel> categotyViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ContactUsViewModel> contactUsViewModelProvider;

    private Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

    private Provider<DiscoveryViewModel> discoveryViewModelProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<FavouriteHashtagViewModel> favouriteHashtagViewModelProvider;

    private Provider<FavouriteSoundViewModel> favouriteSoundViewModelProvider;

    private Provider<FavouriteVideosViewModel> favouriteVideosViewModelProvider;

    private Provider<FindFriendsViewModel> findFriendsViewModelProvider;

    private Provider<FollowersViewModel> followersViewModelProvider;

    private Provider<FollowingsViewModel> followingsViewModelProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<GiftViewModel> giftViewModelProvider;

    private Provider<HashTagViewModel> hashTagViewModelProvider;

    private Provider<HashtagVideosViewModel> hashtagVideosViewModelProvider;

    private Provider<HomeVideosViewModel> homeVideosViewModelProvider;

    private Provider<InterestsViewModel> interestsViewModelProvider;

    private Provider<LiveViewModel> liveViewModelProvider;

    private Provider<LoginIntroViewModel> loginIntroViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MessagesViewModel> messagesViewModelProvider;

    private Provider<NotificationViewModel> notificationViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<OtherUserViewModel> otherUserViewModelProvider;

    private Provider<PeopleViewModel> peopleViewModelProvider;

    private Provider<PostsViewModel> postsViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RechargeViewModel> rechargeViewModelProvider;

    private Provider<ReportProblemViewModel> reportProblemViewModelProvider;

    private Provider<ReportViewModel> reportViewModelProvider;

    private Provider<SearchSoundViewModel> searchSoundViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ShareBottomSheetViewModel> shareBottomSheetViewModelProvider;

    private Provider<SoundStripeViewModel> soundStripeViewModelProvider;

    private Provider<SoundVideosViewModel> soundVideosViewModelProvider;

    private Provider<StoriesViewModel> storiesViewModelProvider;

    private Provider<UpdateViewModel> updateViewModelProvider;

    private Provider<VerficationViewModel> verficationViewModelProvider;

    private Provider<WalletViewModel> walletViewModelProvider;

    /**
     * Calls initialize right away, so every provider in getHiltViewModelMap is set before the map
     * can be built.
     */
    private ViewModelCImpl(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * Assigns ids 0 to 43 in alphabetical order of the simple class name. The same order is used
     * in the switch and in getHiltViewModelMap. Changing an id here without changing the matching
     * case would hand a caller a different ViewModel class under the expected type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.birthDateViewModelProvider = new SwitchingProvider<BirthDateViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.blockedUsersViewModelProvider = new SwitchingProvider<BlockedUsersViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.browseLivesViewModelProvider = new SwitchingProvider<BrowseLivesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.categotyViewModelProvider = new SwitchingProvider<CategotyViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.changePasswordViewModelProvider = new SwitchingProvider<ChangePasswordViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.contactUsViewModelProvider = new SwitchingProvider<ContactUsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.deleteAccountViewModelProvider = new SwitchingProvider<DeleteAccountViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.discoveryViewModelProvider = new SwitchingProvider<DiscoveryViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.editProfileViewModelProvider = new SwitchingProvider<EditProfileViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.favouriteHashtagViewModelProvider = new SwitchingProvider<FavouriteHashtagViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.favouriteSoundViewModelProvider = new SwitchingProvider<FavouriteSoundViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.favouriteVideosViewModelProvider = new SwitchingProvider<FavouriteVideosViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.findFriendsViewModelProvider = new SwitchingProvider<FindFriendsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.followersViewModelProvider = new SwitchingProvider<FollowersViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.followingsViewModelProvider = new SwitchingProvider<FollowingsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<ForgotPasswordViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.giftViewModelProvider = new SwitchingProvider<GiftViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.hashTagViewModelProvider = new SwitchingProvider<HashTagViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.hashtagVideosViewModelProvider = new SwitchingProvider<HashtagVideosViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.homeVideosViewModelProvider = new SwitchingProvider<HomeVideosViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
      this.interestsViewModelProvider = new SwitchingProvider<InterestsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
      this.liveViewModelProvider = new SwitchingProvider<LiveViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      this.loginIntroViewModelProvider = new SwitchingProvider<LoginIntroViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
      this.messagesViewModelProvider = new SwitchingProvider<MessagesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
      this.notificationViewModelProvider = new SwitchingProvider<NotificationViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
      this.notificationsViewModelProvider = new SwitchingProvider<NotificationsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
      this.otherUserViewModelProvider = new SwitchingProvider<OtherUserViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
      this.peopleViewModelProvider = new SwitchingProvider<PeopleViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
      this.postsViewModelProvider = new SwitchingProvider<PostsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 30);
      this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 31);
      this.rechargeViewModelProvider = new SwitchingProvider<RechargeViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 32);
      this.reportProblemViewModelProvider = new SwitchingProvider<ReportProblemViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 33);
      this.reportViewModelProvider = new SwitchingProvider<ReportViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 34);
      this.searchSoundViewModelProvider = new SwitchingProvider<SearchSoundViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 35);
      this.settingsViewModelProvider = new SwitchingProvider<SettingsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 36);
      this.shareBottomSheetViewModelProvider = new SwitchingProvider<ShareBottomSheetViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 37);
      this.soundStripeViewModelProvider = new SwitchingProvider<SoundStripeViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 38);
      this.soundVideosViewModelProvider = new SwitchingProvider<SoundVideosViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 39);
      this.storiesViewModelProvider = new SwitchingProvider<StoriesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 40);
      this.updateViewModelProvider = new SwitchingProvider<UpdateViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 41);
      this.verficationViewModelProvider = new SwitchingProvider<VerficationViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 42);
      this.walletViewModelProvider = new SwitchingProvider<WalletViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 43);
    }

    /**
     * Builds a new map on each call, keyed by fully qualified class name.
     * builderWithExpectedSize(44) matches the 44 put calls. Guava's build() throws
     * IllegalArgumentException on a repeated key. The raw (Provider) casts are needed because a
     * Provider<BirthDateViewModel> is not a Provider<ViewModel> under invariant generics.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(44).put("com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel", ((Provider) birthDateViewModelProvider)).put("com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel", ((Provider) blockedUsersViewModelProvider)).put("com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel", ((Provider) browseLivesViewModelProvider)).put("com.live.optube.features.category.CategotyViewModel", ((Provider) categotyViewModelProvider)).put("com.live.optube.features.settings.change_password.ChangePasswordViewModel", ((Provider) changePasswordViewModelProvider)).put("com.live.optube.features.settings.contactus.viewmodel.ContactUsViewModel", ((Provider) contactUsViewModelProvider)).put("com.live.optube.features.settings.deleteaccount.DeleteAccountViewModel", ((Provider) deleteAccountViewModelProvider)).put("com.live.optube.features.main.discovery.viewmodels.DiscoveryViewModel", ((Provider) discoveryViewModelProvider)).put("com.live.optube.features.main.profile.viewmodels.EditProfileViewModel", ((Provider) editProfileViewModelProvider)).put("com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel", ((Provider) favouriteHashtagViewModelProvider)).put("com.live.optube.features.favourite.viewmodels.FavouriteSoundViewModel", ((Provider) favouriteSoundViewModelProvider)).put("com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel", ((Provider) favouriteVideosViewModelProvider)).put("com.live.optube.features.main.profile.viewmodels.FindFriendsViewModel", ((Provider) findFriendsViewModelProvider)).put("com.live.optube.features.user.follow.viewmodels.FollowersViewModel", ((Provider) followersViewModelProvider)).put("com.live.optube.features.user.follow.viewmodels.FollowingsViewModel", ((Provider) followingsViewModelProvider)).put("com.live.optube.features.auth.forgotpassword.ForgotPasswordViewModel", ((Provider) forgotPasswordViewModelProvider)).put("com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel", ((Provider) giftViewModelProvider)).put("com.live.optube.features.main.discovery.viewmodels.HashTagViewModel", ((Provider) hashTagViewModelProvider)).put("com.live.optube.features.hashtags.HashtagVideosViewModel", ((Provider) hashtagVideosViewModelProvider)).put("com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel", ((Provider) homeVideosViewModelProvider)).put("com.live.optube.features.auth.interests.InterestsViewModel", ((Provider) interestsViewModelProvider)).put("com.live.optube.features.live.homelive.viewmodels.LiveViewModel", ((Provider) liveViewModelProvider)).put("com.live.optube.features.auth.loginintro.LoginIntroViewModel", ((Provider) loginIntroViewModelProvider)).put("com.live.optube.features.auth.login.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.live.optube.features.main.MainViewModel", ((Provider) mainViewModelProvider)).put("com.live.optube.features.messages.viewmodels.MessagesViewModel", ((Provider) messagesViewModelProvider)).put("com.live.optube.features.main.notifications.viewmodels.NotificationViewModel", ((Provider) notificationViewModelProvider)).put("com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel", ((Provider) notificationsViewModelProvider)).put("com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel", ((Provider) otherUserViewModelProvider)).put("com.live.optube.features.main.discovery.viewmodels.PeopleViewModel", ((Provider) peopleViewModelProvider)).put("com.live.optube.features.main.posts.viewmodels.PostsViewModel", ((Provider) postsViewModelProvider)).put("com.live.optube.features.main.profile.viewmodels.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.live.optube.features.recharge.RechargeViewModel", ((Provider) rechargeViewModelProvider)).put("com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel", ((Provider) reportProblemViewModelProvider)).put("com.live.optube.dialogs.report.ReportViewModel", ((Provider) reportViewModelProvider)).put("com.live.optube.features.main.discovery.viewmodels.SearchSoundViewModel", ((Provider) searchSoundViewModelProvider)).put("com.live.optube.features.settings.viewmodel.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel", ((Provider) shareBottomSheetViewModelProvider)).put("com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel", ((Provider) soundStripeViewModelProvider)).put("com.live.optube.features.videosound.SoundVideosViewModel", ((Provider) soundVideosViewModelProvider)).put("com.live.optube.features.main.stories.viewmodels.StoriesViewModel", ((Provider) storiesViewModelProvider)).put("com.live.optube.features.main.stories.viewmodels.UpdateViewModel", ((Provider) updateViewModelProvider)).put("com.live.optube.features.auth.verfication.VerficationViewModel", ((Provider) verficationViewModelProvider)).put("com.live.optube.features.wallet.viewmodels.WalletViewModel", ((Provider) walletViewModelProvider)).build();
    }

    /**
     * ViewModel-scope provider that maps ids 0 to 43 to constructor calls. Dependencies are read
     * through activityRetainedCImpl's bind* fields and singletonC's provideProfileLoaderProvider,
     * so ViewModels never build their own repositories.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The (T) casts depend on initialize pairing each id with its ViewModel type.
        switch (id) {
          case 0: // com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel 
          // For example, BirthDateViewModel, CategotyViewModel and ChangePasswordViewModel created
          // under one retained component all receive the same UserRepository, because
          // bindUserRepositoryProvider caches the first one it builds.
          return (T) new BirthDateViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get());

          case 1: // com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel 
          return (T) new BlockedUsersViewModel(activityRetainedCImpl.bindBlockRepositoryProvider.get());

          case 2: // com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel 
          return (T) new BrowseLivesViewModel(activityRetainedCImpl.bindLiveRepositoryProvider.get());

          case 3: // com.live.optube.features.category.CategotyViewModel 
          return (T) new CategotyViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get());

          case 4: // com.live.optube.features.settings.change_password.ChangePasswordViewModel 
          return (T) new ChangePasswordViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get());

          case 5: // com.live.optube.features.settings.contactus.viewmodel.ContactUsViewModel 
          return (T) new ContactUsViewModel(activityRetainedCImpl.bindSettingsRepositoryProvider.get());

          case 6: // com.live.optube.features.settings.deleteaccount.DeleteAccountViewModel 
          return (T) new DeleteAccountViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get());

          case 7: // com.live.optube.features.main.discovery.viewmodels.DiscoveryViewModel 
          return (T) new DiscoveryViewModel(activityRetainedCImpl.bindDiscoveryRepositoryProvider.get());

          case 8: // com.live.optube.features.main.profile.viewmodels.EditProfileViewModel 
          // Takes three retained-scoped repositories and the root's ProfileParallelLoader. The
          // loader's own UserRepository and FollowRepository are different objects from the two
          // passed here.
          return (T) new EditProfileViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), activityRetainedCImpl.bindFollowRepositoryProvider.get(), activityRetainedCImpl.bindUploadRepositoryProvider.get(), singletonC.provideProfileLoaderProvider.get());

          case 9: // com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel 
          return (T) new FavouriteHashtagViewModel(activityRetainedCImpl.bindVideosRepositoryProvider.get(), activityRetainedCImpl.bindDiscoveryRepositoryProvider.get());

          case 10: // com.live.optube.features.favourite.viewmodels.FavouriteSoundViewModel 
          return (T) new FavouriteSoundViewModel(activityRetainedCImpl.bindVideosRepositoryProvider.get());

          case 11: // com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel 
          return (T) new FavouriteVideosViewModel(activityRetainedCImpl.bindVideosRepositoryProvider.get());

          case 12: // com.live.optube.features.main.profile.viewmodels.FindFriendsViewModel 
          return (T) new FindFriendsViewModel(activityRetainedCImpl.bindFollowRepositoryProvider.get());

          case 13: // com.live.optube.features.user.follow.viewmodels.FollowersViewModel 
          return (T) new FollowersViewModel(activityRetainedCImpl.bindFollowRepositoryProvider.get());

          case 14: // com.live.optube.features.user.follow.viewmodels.FollowingsViewModel 
          return (T) new FollowingsViewModel(activityRetainedCImpl.bindFollowRepositoryProvider.get());

          case 15: // com.live.optube.features.auth.forgotpassword.ForgotPasswordViewModel 
          // Cases 15, 20, 22, 23 and 42 all pair the retained UserRepository with the root's
          // single ProfileParallelLoader.
          return (T) new ForgotPasswordViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), singletonC.provideProfileLoaderProvider.get());

          case 16: // com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel 
          return (T) new GiftViewModel(activityRetainedCImpl.bindGiftRepositoryProvider.get());

          case 17: // com.live.optube.features.main.discovery.viewmodels.HashTagViewModel 
          return (T) new HashTagViewModel(activityRetainedCImpl.bindDiscoveryRepositoryProvider.get());

          case 18: // com.live.optube.features.hashtags.HashtagVideosViewModel 
          return (T) new HashtagVideosViewModel(activityRetainedCImpl.bindDiscoveryRepositoryProvider.get());

          case 19: // com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel 
          // Combines the Videos, Follow and Gifts repositories. Each is the retained instance,
          // shared with any other ViewModel in the same retained component that takes the same
          // type.
          return (T) new HomeVideosViewModel(activityRetainedCImpl.bindVideosRepositoryProvider.get(), activityRetainedCImpl.bindFollowRepositoryProvider.get(), activityRetainedCImpl.bindGiftRepositoryProvider.get());

          case 20: // com.live.optube.features.auth.interests.InterestsViewModel 
          return (T) new InterestsViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), singletonC.provideProfileLoaderProvider.get());

          case 21: // com.live.optube.features.live.homelive.viewmodels.LiveViewModel 
          return (T) new LiveViewModel(activityRetainedCImpl.bindLiveRepositoryProvider.get(), activityRetainedCImpl.bindGiftRepositoryProvider.get());

          case 22: // com.live.optube.features.auth.loginintro.LoginIntroViewModel 
          return (T) new LoginIntroViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), singletonC.provideProfileLoaderProvider.get());

          case 23: // com.live.optube.features.auth.login.LoginViewModel 
          return (T) new LoginViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), singletonC.provideProfileLoaderProvider.get());

          case 24: // com.live.optube.features.main.MainViewModel 
          return (T) new MainViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get());

          case 25: // com.live.optube.features.messages.viewmodels.MessagesViewModel 
          // Takes five repositories, the most of any case except OtherUserViewModel. All of them
          // come from the retained component.
          return (T) new MessagesViewModel(activityRetainedCImpl.bindMessagesRepositoryProvider.get(), activityRetainedCImpl.bindFollowRepositoryProvider.get(), activityRetainedCImpl.bindBlockRepositoryProvider.get(), activityRetainedCImpl.bindVideosRepositoryProvider.get(), activityRetainedCImpl.bindLiveRepositoryProvider.get());

          case 26: // com.live.optube.features.main.notifications.viewmodels.NotificationViewModel 
          return (T) new NotificationViewModel(activityRetainedCImpl.bindNotificationRepositoryProvider.get());

          case 27: // com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel 
          return (T) new NotificationsViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), activityRetainedCImpl.bindNotificationRepositoryProvider.get());

          case 28: // com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel 
          // The widest constructor in this switch: seven retained-scoped repositories, passed in
          // constructor order User, OtherUser, Block, Follow, Videos, Story, Settings.
          return (T) new OtherUserViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), activityRetainedCImpl.bindOtherUserRepositoryProvider.get(), activityRetainedCImpl.bindBlockRepositoryProvider.get(), activityRetainedCImpl.bindFollowRepositoryProvider.get(), activityRetainedCImpl.bindVideosRepositoryProvider.get(), activityRetainedCImpl.bindStoryRepositoryProvider.get(), activityRetainedCImpl.bindSettingsRepositoryProvider.get());

          case 29: // com.live.optube.features.main.discovery.viewmodels.PeopleViewModel 
          return (T) new PeopleViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get());

          case 30: // com.live.optube.features.main.posts.viewmodels.PostsViewModel 
          return (T) new PostsViewModel(activityRetainedCImpl.bindPostsRepositoryProvider.get(), activityRetainedCImpl.bindGiftRepositoryProvider.get());

          case 31: // com.live.optube.features.main.profile.viewmodels.ProfileViewModel 
          return (T) new ProfileViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), activityRetainedCImpl.bindFollowRepositoryProvider.get());

          case 32: // com.live.optube.features.recharge.RechargeViewModel 
          return (T) new RechargeViewModel(activityRetainedCImpl.bindWalletRepositoryProvider.get());

          case 33: // com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel 
          return (T) new ReportProblemViewModel(activityRetainedCImpl.bindSettingsRepositoryProvider.get());

          case 34: // com.live.optube.dialogs.report.ReportViewModel 
          // ContactUs, ReportProblem, Report and Update ViewModels (cases 5, 33, 34, 41) all
          // depend only on the retained SettingsRepository.
          return (T) new ReportViewModel(activityRetainedCImpl.bindSettingsRepositoryProvider.get());

          case 35: // com.live.optube.features.main.discovery.viewmodels.SearchSoundViewModel 
          return (T) new SearchSoundViewModel(activityRetainedCImpl.bindDiscoveryRepositoryProvider.get());

          case 36: // com.live.optube.features.settings.viewmodel.SettingsViewModel 
          return (T) new SettingsViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get());

          case 37: // com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel 
          return (T) new ShareBottomSheetViewModel(activityRetainedCImpl.bindVideosRepositoryProvider.get(), activityRetainedCImpl.bindBlockRepositoryProvider.get());

          case 38: // com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel 
          return (T) new SoundStripeViewModel(activityRetainedCImpl.bindDiscoveryRepositoryProvider.get());

          case 39: // com.live.optube.features.videosound.SoundVideosViewModel 
          return (T) new SoundVideosViewModel(activityRetainedCImpl.bindVideosRepositoryProvider.get());

          case 40: // com.live.optube.features.main.stories.viewmodels.StoriesViewModel 
          return (T) new StoriesViewModel(activityRetainedCImpl.bindStoryRepositoryProvider.get());

          case 41: // com.live.optube.features.main.stories.viewmodels.UpdateViewModel 
          return (T) new UpdateViewModel(activityRetainedCImpl.bindSettingsRepositoryProvider.get());

          case 42: // com.live.optube.features.auth.verfication.VerficationViewModel 
          return (T) new VerficationViewModel(activityRetainedCImpl.bindUserRepositoryProvider.get(), singletonC.provideProfileLoaderProvider.get());

          case 43: // com.live.optube.features.wallet.viewmodels.WalletViewModel 
          // The last id, 43, matches the size of 44 given to the map builder.
          return (T) new WalletViewModel(activityRetainedCImpl.bindWalletRepositoryProvider.get());

          // Reached only if initialize passes an id above 43.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One per service. It holds no providers or cached state; each injection builds fresh
   * repositories on top of the root's RemoteDataSource.
   */
  private static final class ServiceCImpl extends OptubeApplication_HiltComponents.ServiceC {
    private final DaggerOptubeApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerOptubeApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }

    /**
     * This and the next three inject methods each delegate to a private method that sets that
     * service's repository fields.
     */
    @Override
    public void injectUploadChatMediaService(UploadChatMediaService uploadChatMediaService) {
      injectUploadChatMediaService2(uploadChatMediaService);
    }

    @Override
    public void injectUploadStoryService(UploadStoryService uploadStoryService) {
      injectUploadStoryService2(uploadStoryService);
    }

    @Override
    public void injectUploadVideoPostService(UploadVideoPostService uploadVideoPostService) {
      injectUploadVideoPostService2(uploadVideoPostService);
    }

    @Override
    public void injectUploadVideoService(UploadVideoService uploadVideoService) {
      injectUploadVideoService2(uploadVideoService);
    }

    /**
     * This and the three repository factories below create a new object on every call. Two
     * services injected one after another therefore get different UploadRepositoryImp instances.
     * These are also separate from the repositories held by any activity-retained component.
     */
    private UploadRepositoryImp uploadRepositoryImp() {
      return new UploadRepositoryImp(singletonC.provideRemoteDataSourceProvider.get());
    }

    private StoryRepositoryImpl storyRepositoryImpl() {
      return new StoryRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());
    }

    private VideoRepositoryImpl videoRepositoryImpl() {
      return new VideoRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());
    }

    private PostsRepositoryImpl postsRepositoryImpl() {
      return new PostsRepositoryImpl(singletonC.provideRemoteDataSourceProvider.get());
    }

    /**
     * Sets three fields, each from its own newly built repository. The three calls are independent
     * of one another, so their order does not matter.
     */
    private UploadChatMediaService injectUploadChatMediaService2(UploadChatMediaService instance) {
      UploadChatMediaService_MembersInjector.injectUploadService(instance, uploadRepositoryImp());
      UploadChatMediaService_MembersInjector.injectStoryService(instance, storyRepositoryImpl());
      UploadChatMediaService_MembersInjector.injectVideosRepository(instance, videoRepositoryImpl());
      return instance;
    }

    /**
     * Receives the same three repository kinds as UploadChatMediaService, again as new instances.
     */
    private UploadStoryService injectUploadStoryService2(UploadStoryService instance) {
      UploadStoryService_MembersInjector.injectUploadService(instance, uploadRepositoryImp());
      UploadStoryService_MembersInjector.injectStoryService(instance, storyRepositoryImpl());
      UploadStoryService_MembersInjector.injectVideosRepository(instance, videoRepositoryImpl());
      return instance;
    }

    /**
     * Receives a new PostsRepositoryImpl where the other services get a StoryRepositoryImpl. Like
     * AddPostActivity's, it is not shared with any PostsViewModel.
     */
    private UploadVideoPostService injectUploadVideoPostService2(UploadVideoPostService instance) {
      UploadVideoPostService_MembersInjector.injectUploadService(instance, uploadRepositoryImp());
      UploadVideoPostService_MembersInjector.injectPostsRepository(instance, postsRepositoryImpl());
      UploadVideoPostService_MembersInjector.injectVideosRepository(instance, videoRepositoryImpl());
      return instance;
    }

    /**
     * Takes only two repositories: upload and videos.
     */
    private UploadVideoService injectUploadVideoService2(UploadVideoService instance) {
      UploadVideoService_MembersInjector.injectUploadService(instance, uploadRepositoryImp());
      UploadVideoService_MembersInjector.injectVideosRepository(instance, videoRepositoryImpl());
      return instance;
    }
  }

  /**
   * Collects the one required input for the root component. Only applicationContextModule must be
   * set; the other two setters only check their argument.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null with NullPointerException and otherwise leaves the builder unchanged. The
     * AppModule bindings in SwitchingProvider cases 0 and 1 are reached through static factory
     * methods that take no module instance.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required before build. Null is rejected at once, and a second call replaces the stored
     * module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Like appModule, it only null-checks its argument. NetworkModule bindings in cases 2 to 23 go
     * through static factory methods that take no module instance.
     */
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationContextModule was never supplied. Each successful
     * call creates an independent root with its own singletons, so the app should build it once
     * and keep it.
     */
    public OptubeApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerOptubeApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }
}

/*
 * Defines the Dagger component tree Hilt uses for this application: a singleton root and a chain
 * of subcomponents for services, retained activity state, activities, view models, fragments and
 * views. Each component is an abstract class whose implemented interfaces decide which classes it
 * can inject and which entry points it exposes. Parent–child links are made only through the small
 * builder modules at the bottom, each naming one subcomponent and binding its Builder to Hilt's
 * builder type. Bindings flow downward, so a child sees everything its ancestors provide but never
 * a sibling's or a descendant's.
 */
package com.live.optube;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.live.optube.c2m.storyviewer.screen.StoryDisplayFragment_GeneratedInjector;
import com.live.optube.c2m.storyviewer.screen.StoryViewerMainActivity_GeneratedInjector;
import com.live.optube.dependencyinjection.AppModule;
import com.live.optube.dependencyinjection.BindModule;
import com.live.optube.dependencyinjection.NetworkModule;
import com.live.optube.dialogs.otherUserOptions.OtherUserOptionsFragment_GeneratedInjector;
import com.live.optube.dialogs.report.ReportBottomSheet_GeneratedInjector;
import com.live.optube.dialogs.report.ReportViewModel_HiltModules;
import com.live.optube.dialogs.sharedialog.BottomSheetShareDialog_GeneratedInjector;
import com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel_HiltModules;
import com.live.optube.features.auth.birthdate.BirthDateActivity_GeneratedInjector;
import com.live.optube.features.auth.birthdate.view.BirthDateBottomSheet_GeneratedInjector;
import com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel_HiltModules;
import com.live.optube.features.auth.create_account.CreateAccountActivity_GeneratedInjector;
import com.live.optube.features.auth.dialogs.LoginBottomSheet_GeneratedInjector;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordActivity_GeneratedInjector;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordFragment_GeneratedInjector;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordVerificationActivity_GeneratedInjector;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordVerificationFragment_GeneratedInjector;
import com.live.optube.features.auth.forgotpassword.ForgotPasswordViewModel_HiltModules;
import com.live.optube.features.auth.interests.InterestsActivity_GeneratedInjector;
import com.live.optube.features.auth.interests.InterestsFragment_GeneratedInjector;
import com.live.optube.features.auth.interests.InterestsViewModel_HiltModules;
import com.live.optube.features.auth.interests.LoginInterestsActivity_GeneratedInjector;
import com.live.optube.features.auth.login.LoginFragment_GeneratedInjector;
import com.live.optube.features.auth.login.LoginViewModel_HiltModules;
import com.live.optube.features.auth.loginintro.LoginIntroViewModel_HiltModules;
import com.live.optube.features.auth.signin_signup.SignInSignUpActivity_GeneratedInjector;
import com.live.optube.features.auth.verfication.CodeVerificationActivity_GeneratedInjector;
import com.live.optube.features.auth.verfication.CodeVerificationFragment_GeneratedInjector;
import com.live.optube.features.auth.verfication.VerficationViewModel_HiltModules;
import com.live.optube.features.calls.view.CallActivity_GeneratedInjector;
import com.live.optube.features.category.CategotyViewModel_HiltModules;
import com.live.optube.features.comments.CommentFragment_GeneratedInjector;
import com.live.optube.features.favourite.FavouriteActivity_GeneratedInjector;
import com.live.optube.features.favourite.FavouriteHashtagsFragment_GeneratedInjector;
import com.live.optube.features.favourite.FavouriteSoundsFragment_GeneratedInjector;
import com.live.optube.features.favourite.FavouriteVideosFragment_GeneratedInjector;
import com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel_HiltModules;
import com.live.optube.features.favourite.viewmodels.FavouriteSoundViewModel_HiltModules;
import com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel_HiltModules;
import com.live.optube.features.gitfs.topgifters.dialogs.GiftViewerBottomSheet_GeneratedInjector;
import com.live.optube.features.gitfs.topgifters.dialogs.GiftsBottomSheet_GeneratedInjector;
import com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel_HiltModules;
import com.live.optube.features.gitfs.topgifters.views.TopGiftersActivity_GeneratedInjector;
import com.live.optube.features.hashtags.HashTagVideosActivity_GeneratedInjector;
import com.live.optube.features.hashtags.HashtagVideosViewModel_HiltModules;
import com.live.optube.features.live.agora.activities.LiveActivity2_GeneratedInjector;
import com.live.optube.features.live.browselives.BrowseLivesActivity_GeneratedInjector;
import com.live.optube.features.live.browselives.BrowseLivesFragment_GeneratedInjector;
import com.live.optube.features.live.homelive.dialogs.LiveJoinRequestsBottomSheet_GeneratedInjector;
import com.live.optube.features.live.homelive.dialogs.LiveUserInfoBottomSheet_GeneratedInjector;
import com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel_HiltModules;
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel_HiltModules;
import com.live.optube.features.main.MainActivity_GeneratedInjector;
import com.live.optube.features.main.MainViewModel_HiltModules;
import com.live.optube.features.main.discovery.viewmodels.DiscoveryViewModel_HiltModules;
import com.live.optube.features.main.discovery.viewmodels.HashTagViewModel_HiltModules;
import com.live.optube.features.main.discovery.viewmodels.PeopleViewModel_HiltModules;
import com.live.optube.features.main.discovery.viewmodels.SearchSoundViewModel_HiltModules;
import com.live.optube.features.main.discovery.views.DiscoveryActivity_GeneratedInjector;
import com.live.optube.features.main.discovery.views.HashTagsFragment_GeneratedInjector;
import com.live.optube.features.main.discovery.views.PeopleFragment_GeneratedInjector;
import com.live.optube.features.main.discovery.views.SearchHashtagActivity_GeneratedInjector;
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectCategoryDialog_GeneratedInjector;
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectHashTagsDialog_GeneratedInjector;
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity_GeneratedInjector;
import com.live.optube.features.main.homevideos.ui.video.HomeVideoHostFragment_GeneratedInjector;
import com.live.optube.features.main.homevideos.ui.video.HomeVideosFragment_GeneratedInjector;
import com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel_HiltModules;
import com.live.optube.features.main.homevideos.ui.video.LogedinHomeVideosFragment_GeneratedInjector;
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity_GeneratedInjector;
import com.live.optube.features.main.notifications.NotificationHandleActivity_GeneratedInjector;
import com.live.optube.features.main.notifications.viewmodels.NotificationViewModel_HiltModules;
import com.live.optube.features.main.notifications.views.NotificationDetailsActivity_GeneratedInjector;
import com.live.optube.features.main.notifications.views.NotificationListActivity_GeneratedInjector;
import com.live.optube.features.main.notifications.views.NotificationListFragment_GeneratedInjector;
import com.live.optube.features.main.posts.dialogs.PostLikersBottomSheet_GeneratedInjector;
import com.live.optube.features.main.posts.viewmodels.PostsViewModel_HiltModules;
import com.live.optube.features.main.posts.views.AddPostActivity_GeneratedInjector;
import com.live.optube.features.main.posts.views.MyPostsActivity_GeneratedInjector;
import com.live.optube.features.main.posts.views.PostCommentFragment_GeneratedInjector;
import com.live.optube.features.main.posts.views.PostDetailsActivity_GeneratedInjector;
import com.live.optube.features.main.posts.views.PostsFragmentGrid_GeneratedInjector;
import com.live.optube.features.main.posts.views.PostsFragment_GeneratedInjector;
import com.live.optube.features.main.posts.views.PostsHomeFragment_GeneratedInjector;
import com.live.optube.features.main.profile.ProfileActivity_GeneratedInjector;
import com.live.optube.features.main.profile.viewmodels.EditProfileViewModel_HiltModules;
import com.live.optube.features.main.profile.viewmodels.FindFriendsViewModel_HiltModules;
import com.live.optube.features.main.profile.viewmodels.ProfileViewModel_HiltModules;
import com.live.optube.features.main.profile.views.EditProfileActivity_GeneratedInjector;
import com.live.optube.features.main.profile.views.FindFriendsActivity_GeneratedInjector;
import com.live.optube.features.main.profile.views.ProfileFragment_GeneratedInjector;
import com.live.optube.features.main.stories.dialogs.StorySeenByBottomSheet_GeneratedInjector;
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel_HiltModules;
import com.live.optube.features.main.stories.viewmodels.UpdateViewModel_HiltModules;
import com.live.optube.features.main.stories.views.AddStoryActivity_GeneratedInjector;
import com.live.optube.features.messages.share.MessageShareBottomSheet_GeneratedInjector;
import com.live.optube.features.messages.viewmodels.MessagesViewModel_HiltModules;
import com.live.optube.features.messages.views.ChatListActivity_GeneratedInjector;
import com.live.optube.features.messages.views.ChatListFragment_GeneratedInjector;
import com.live.optube.features.messages.views.MessageRequestsActivity_GeneratedInjector;
import com.live.optube.features.messages.views.MessagesActivity_GeneratedInjector;
import com.live.optube.features.recharge.RechargeActivity_GeneratedInjector;
import com.live.optube.features.recharge.RechargeViewModel_HiltModules;
import com.live.optube.features.settings.AccountSettingsActivity_GeneratedInjector;
import com.live.optube.features.settings.blockedusers.view.BlockedUsersActivity_GeneratedInjector;
import com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel_HiltModules;
import com.live.optube.features.settings.change_password.ChangePasswordActivity_GeneratedInjector;
import com.live.optube.features.settings.change_password.ChangePasswordViewModel_HiltModules;
import com.live.optube.features.settings.contactus.view.ContactUsActivity_GeneratedInjector;
import com.live.optube.features.settings.contactus.view.ReportProblemActivity_GeneratedInjector;
import com.live.optube.features.settings.contactus.viewmodel.ContactUsViewModel_HiltModules;
import com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel_HiltModules;
import com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel_HiltModules;
import com.live.optube.features.settings.deleteaccount.DeleteAccountActivity_GeneratedInjector;
import com.live.optube.features.settings.deleteaccount.DeleteAccountViewModel_HiltModules;
import com.live.optube.features.settings.noitifications.notificationsettings.NotificationSettingsActivity_GeneratedInjector;
import com.live.optube.features.settings.viewmodel.SettingsViewModel_HiltModules;
import com.live.optube.features.sound.AwesomeAudioContentActivity_GeneratedInjector;
import com.live.optube.features.soundstripe.fragments.FavoriteSoundStripeFragment_GeneratedInjector;
import com.live.optube.features.soundstripe.fragments.SearchSoundStripeFragment_GeneratedInjector;
import com.live.optube.features.soundstripe.fragments.SoundStripeCategoryFragment_GeneratedInjector;
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel_HiltModules;
import com.live.optube.features.splash.SplashActivity_GeneratedInjector;
import com.live.optube.features.user.follow.FollowFollowingActivity_GeneratedInjector;
import com.live.optube.features.user.follow.fragments.FollowersFragment_GeneratedInjector;
import com.live.optube.features.user.follow.fragments.FollowingsFragment_GeneratedInjector;
import com.live.optube.features.user.follow.viewmodels.FollowersViewModel_HiltModules;
import com.live.optube.features.user.follow.viewmodels.FollowingsViewModel_HiltModules;
import com.live.optube.features.user.otheruser.OtherUserActivity_GeneratedInjector;
import com.live.optube.features.user.otheruser.OtherUserFragment_GeneratedInjector;
import com.live.optube.features.user.otheruser.UserPostsFragment_GeneratedInjector;
import com.live.optube.features.user.otheruser.UserVideosActivity_GeneratedInjector;
import com.live.optube.features.user.otheruser.UserVideosFragment_GeneratedInjector;
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel_HiltModules;
import com.live.optube.features.videosound.SoundVideosActivity_GeneratedInjector;
import com.live.optube.features.videosound.SoundVideosViewModel_HiltModules;
import com.live.optube.features.wallet.WalletActivity_GeneratedInjector;
import com.live.optube.features.wallet.viewmodels.WalletViewModel_HiltModules;
import com.live.optube.managers.GlideInstance;
import com.live.optube.services.UploadChatMediaService_GeneratedInjector;
import com.live.optube.services.UploadStoryService_GeneratedInjector;
import com.live.optube.services.UploadVideoPostService_GeneratedInjector;
import com.live.optube.services.UploadVideoService_GeneratedInjector;
import com.live.optube.widget.VideoRecyclerView_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of components that exist in {@link OptubeApplication}
 */
public final class OptubeApplication_HiltComponents {
  /**
   * The outer class only groups the nested components and modules, and the private constructor
   * keeps it from being instantiated, so all use goes through its static nested types.
   */
  private OptubeApplication_HiltComponents() {}

  @Component(
      modules = {
        AppModule.class,
        ApplicationContextModule.class,
        NetworkModule.class,
        OptubeApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
        OptubeApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements
      OptubeApplication_GeneratedInjector,
      GlideInstance.GlideEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of SingletonC through ServiceCBuilderModule, so the listed services see singleton
   * bindings but nothing from the activity side of the tree. Each extended injector interface adds
   * the members-injection method for one service class. It installs no modules of its own, so
   * every dependency it resolves comes from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements
      UploadChatMediaService_GeneratedInjector,
      UploadStoryService_GeneratedInjector,
      UploadVideoPostService_GeneratedInjector,
      UploadVideoService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }


  /**
   * Per-activity component, child of ActivityRetainedC through ActivityCBuilderModule. Its modules
   * bring in ViewModel factory support from androidx.hilt and Hilt's default factories, plus the
   * two builder modules that make FragmentC and ViewC its children. Each activity in the
   * implements clause gets its injection method here. The entry points let Hilt fetch the default
   * ViewModel factory for an activity, reach the ViewModel component builder, and obtain fragment
   * and view component builders, which is how every lower component is created from a running
   * activity.
   */
  @Subcomponent(
      modules = {
          ViewModelFactoryModules.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          OptubeApplication_HiltComponents.FragmentCBuilderModule.class,
          OptubeApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements
      StoryViewerMainActivity_GeneratedInjector,
      BirthDateActivity_GeneratedInjector,
      CreateAccountActivity_GeneratedInjector,
      ForgotPasswordActivity_GeneratedInjector,
      ForgotPasswordVerificationActivity_GeneratedInjector,
      InterestsActivity_GeneratedInjector,
      LoginInterestsActivity_GeneratedInjector,
      SignInSignUpActivity_GeneratedInjector,
      CodeVerificationActivity_GeneratedInjector,
      CallActivity_GeneratedInjector,
      FavouriteActivity_GeneratedInjector,
      TopGiftersActivity_GeneratedInjector,
      HashTagVideosActivity_GeneratedInjector,
      LiveActivity2_GeneratedInjector,
      BrowseLivesActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      DiscoveryActivity_GeneratedInjector,
      SearchHashtagActivity_GeneratedInjector,
      PostVideoActivity_GeneratedInjector,
      VideosListViewerActivity_GeneratedInjector,
      NotificationHandleActivity_GeneratedInjector,
      NotificationDetailsActivity_GeneratedInjector,
      NotificationListActivity_GeneratedInjector,
      AddPostActivity_GeneratedInjector,
      MyPostsActivity_GeneratedInjector,
      PostDetailsActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      EditProfileActivity_GeneratedInjector,
      FindFriendsActivity_GeneratedInjector,
      AddStoryActivity_GeneratedInjector,
      ChatListActivity_GeneratedInjector,
      MessageRequestsActivity_GeneratedInjector,
      MessagesActivity_GeneratedInjector,
      RechargeActivity_GeneratedInjector,
      AccountSettingsActivity_GeneratedInjector,
      BlockedUsersActivity_GeneratedInjector,
      ChangePasswordActivity_GeneratedInjector,
      ContactUsActivity_GeneratedInjector,
      ReportProblemActivity_GeneratedInjector,
      DeleteAccountActivity_GeneratedInjector,
      NotificationSettingsActivity_GeneratedInjector,
      AwesomeAudioContentActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      FollowFollowingActivity_GeneratedInjector,
      OtherUserActivity_GeneratedInjector,
      UserVideosActivity_GeneratedInjector,
      SoundVideosActivity_GeneratedInjector,
      WalletActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager obtains this builder from ActivityRetainedC through
    // ActivityComponentBuilderEntryPoint, and the activity instance is set on it before build().
    // An ActivityC can therefore exist only once its retained parent does.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment component, child of ActivityC through FragmentCBuilderModule, so the fragments,
   * dialogs and bottom sheets listed here see activity, retained and singleton bindings together.
   * ViewModelFactoryModules.FragmentModule and DefaultViewModelFactories.FragmentEntryPoint give
   * fragments their ViewModel factory path. ViewWithFragmentCBuilderModule and its entry point
   * make ViewWithFragmentC the child for views that need fragment bindings.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements
      StoryDisplayFragment_GeneratedInjector,
      OtherUserOptionsFragment_GeneratedInjector,
      ReportBottomSheet_GeneratedInjector,
      BottomSheetShareDialog_GeneratedInjector,
      BirthDateBottomSheet_GeneratedInjector,
      LoginBottomSheet_GeneratedInjector,
      ForgotPasswordFragment_GeneratedInjector,
      ForgotPasswordVerificationFragment_GeneratedInjector,
      InterestsFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      CodeVerificationFragment_GeneratedInjector,
      CommentFragment_GeneratedInjector,
      FavouriteHashtagsFragment_GeneratedInjector,
      FavouriteSoundsFragment_GeneratedInjector,
      FavouriteVideosFragment_GeneratedInjector,
      GiftViewerBottomSheet_GeneratedInjector,
      GiftsBottomSheet_GeneratedInjector,
      BrowseLivesFragment_GeneratedInjector,
      LiveJoinRequestsBottomSheet_GeneratedInjector,
      LiveUserInfoBottomSheet_GeneratedInjector,
      HashTagsFragment_GeneratedInjector,
      PeopleFragment_GeneratedInjector,
      BottomSheetSelectCategoryDialog_GeneratedInjector,
      BottomSheetSelectHashTagsDialog_GeneratedInjector,
      HomeVideoHostFragment_GeneratedInjector,
      HomeVideosFragment_GeneratedInjector,
      LogedinHomeVideosFragment_GeneratedInjector,
      NotificationListFragment_GeneratedInjector,
      PostLikersBottomSheet_GeneratedInjector,
      PostCommentFragment_GeneratedInjector,
      PostsFragmentGrid_GeneratedInjector,
      PostsFragment_GeneratedInjector,
      PostsHomeFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      StorySeenByBottomSheet_GeneratedInjector,
      MessageShareBottomSheet_GeneratedInjector,
      ChatListFragment_GeneratedInjector,
      FavoriteSoundStripeFragment_GeneratedInjector,
      SearchSoundStripeFragment_GeneratedInjector,
      SoundStripeCategoryFragment_GeneratedInjector,
      FollowersFragment_GeneratedInjector,
      FollowingsFragment_GeneratedInjector,
      OtherUserFragment_GeneratedInjector,
      UserPostsFragment_GeneratedInjector,
      UserVideosFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentComponentManager asks ActivityC for this builder through the fragment builder entry
    // point, so a fragment's component always hangs off its host activity's component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through ViewCBuilderModule, not of FragmentC, so VideoRecyclerView, the one
   * view injected here, sees activity-level bindings but none from a fragment. A view that needs
   * fragment bindings belongs in ViewWithFragmentC instead.
   */
  @Subcomponent
  public abstract static class ViewC implements
      VideoRecyclerView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * ViewComponentManager fetches this builder through ViewComponentBuilderEntryPoint on
     * ActivityC, so building a ViewC requires the ActivityC of the view's activity.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC through ViewWithFragmentCBuilderModule, so it can resolve fragment,
   * activity, retained and singleton bindings. Its implements clause lists only the base component
   * types, so injecting a particular view through it needs that view's injector interface added
   * here.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements
      ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through FragmentC's ViewWithFragmentComponentBuilderEntryPoint, so it can only be
     * built for a view tied to a fragment that already has its FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-ViewModel component, child of ActivityRetainedC through ViewModelCBuilderModule. Because
   * it sits beside ActivityC rather than under it, a ViewModel cannot depend on activity or
   * fragment bindings. Each BindsModule puts one ViewModel's provider into the map that
   * HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. A ViewModel can be
   * constructed only if its BindsModule is listed here. Every ViewModel listed here also has its
   * KeyModule in ActivityRetainedC, and the two lists must change together.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          BirthDateViewModel_HiltModules.BindsModule.class,
          BlockedUsersViewModel_HiltModules.BindsModule.class,
          BrowseLivesViewModel_HiltModules.BindsModule.class,
          CategotyViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ContactUsViewModel_HiltModules.BindsModule.class,
          DeleteAccountViewModel_HiltModules.BindsModule.class,
          DiscoveryViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          FavouriteHashtagViewModel_HiltModules.BindsModule.class,
          FavouriteSoundViewModel_HiltModules.BindsModule.class,
          FavouriteVideosViewModel_HiltModules.BindsModule.class,
          FindFriendsViewModel_HiltModules.BindsModule.class,
          FollowersViewModel_HiltModules.BindsModule.class,
          FollowingsViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          GiftViewModel_HiltModules.BindsModule.class,
          HashTagViewModel_HiltModules.BindsModule.class,
          HashtagVideosViewModel_HiltModules.BindsModule.class,
          HomeVideosViewModel_HiltModules.BindsModule.class,
          InterestsViewModel_HiltModules.BindsModule.class,
          LiveViewModel_HiltModules.BindsModule.class,
          LoginIntroViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MessagesViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OtherUserViewModel_HiltModules.BindsModule.class,
          PeopleViewModel_HiltModules.BindsModule.class,
          PostsViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RechargeViewModel_HiltModules.BindsModule.class,
          ReportProblemViewModel_HiltModules.BindsModule.class,
          ReportViewModel_HiltModules.BindsModule.class,
          SearchSoundViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShareBottomSheetViewModel_HiltModules.BindsModule.class,
          SoundStripeViewModel_HiltModules.BindsModule.class,
          SoundVideosViewModel_HiltModules.BindsModule.class,
          StoriesViewModel_HiltModules.BindsModule.class,
          UpdateViewModel_HiltModules.BindsModule.class,
          VerficationViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements
      ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // HiltViewModelFactory builds one of these for each ViewModel it creates, setting the
    // SavedStateHandle on the inherited ViewModelComponentBuilder before build(). It then takes
    // the provider for the requested class from the component's map.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Retained component that outlives configuration changes of an activity. It is a child of
   * SingletonC through ActivityRetainedCBuilderModule and the parent of both ActivityC and
   * ViewModelC. The KeyModules add each ViewModel's class name to the key set HiltViewModelFactory
   * checks, and a ViewModel missing its KeyModule here is not created by that factory even when
   * its BindsModule exists. Whatever BindModule binds here reaches activities, fragments, views
   * and view models, but not services.
   */
  @Subcomponent(
      modules = {
          MainViewModel_HiltModules.KeyModule.class,
          BirthDateViewModel_HiltModules.KeyModule.class,
          BlockedUsersViewModel_HiltModules.KeyModule.class,
          BrowseLivesViewModel_HiltModules.KeyModule.class,
          CategotyViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ContactUsViewModel_HiltModules.KeyModule.class,
          DeleteAccountViewModel_HiltModules.KeyModule.class,
          DiscoveryViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          FavouriteHashtagViewModel_HiltModules.KeyModule.class,
          FavouriteSoundViewModel_HiltModules.KeyModule.class,
          FavouriteVideosViewModel_HiltModules.KeyModule.class,
          FindFriendsViewModel_HiltModules.KeyModule.class,
          FollowersViewModel_HiltModules.KeyModule.class,
          FollowingsViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          GiftViewModel_HiltModules.KeyModule.class,
          HashTagViewModel_HiltModules.KeyModule.class,
          HashtagVideosViewModel_HiltModules.KeyModule.class,
          HomeVideosViewModel_HiltModules.KeyModule.class,
          InterestsViewModel_HiltModules.KeyModule.class,
          LiveViewModel_HiltModules.KeyModule.class,
          LoginIntroViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MessagesViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OtherUserViewModel_HiltModules.KeyModule.class,
          PeopleViewModel_HiltModules.KeyModule.class,
          PostsViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RechargeViewModel_HiltModules.KeyModule.class,
          ReportProblemViewModel_HiltModules.KeyModule.class,
          ReportViewModel_HiltModules.KeyModule.class,
          SearchSoundViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShareBottomSheetViewModel_HiltModules.KeyModule.class,
          SoundStripeViewModel_HiltModules.KeyModule.class,
          SoundVideosViewModel_HiltModules.KeyModule.class,
          StoriesViewModel_HiltModules.KeyModule.class,
          UpdateViewModel_HiltModules.KeyModule.class,
          VerficationViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class,
          BindModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements
      ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedComponentManager gets this builder from SingletonC through
    // ActivityRetainedComponentBuilderEntryPoint. The ActivityC and ViewModelC builders are then
    // taken from the component it builds.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Listing ServiceC under subcomponents makes it a child of whichever component installs this
   * module, here SingletonC. Removing the module from SingletonC's list would leave
   * ServiceComponentBuilder unbound for the service entry point, and Dagger would reject the
   * graph.
   */
  @Module(
      subcomponents = OptubeApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(OptubeApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed only in SingletonC, which makes ActivityRetainedC a direct child of the singleton
   * component. All retained components therefore draw on one application graph.
   */
  @Module(
      subcomponents = OptubeApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets the retained-component entry point on SingletonC return
     * ActivityRetainedComponentBuilder while Dagger supplies ActivityRetainedC.Builder underneath.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        OptubeApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which is why ActivityC is created from the retained component
   * rather than straight from SingletonC. Each ActivityC can use bindings held by its
   * ActivityRetainedC.
   */
  @Module(
      subcomponents = OptubeApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Satisfies the ActivityComponentBuilder that ActivityRetainedC exposes through
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(OptubeApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, making ViewModelC a sibling of ActivityC. This placement
   * keeps activity-level bindings out of reach of ViewModels.
   */
  @Module(
      subcomponents = OptubeApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory obtains ViewModelComponentBuilder through the ActivityCreatorEntryPoint
     * on ActivityC, which can see this parent binding. Dagger hands over ViewModelC.Builder behind
     * that interface type.
     */
    @Binds
    ViewModelComponentBuilder bind(OptubeApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC hangs off the activity component and never sees FragmentC's
   * bindings.
   */
  @Module(
      subcomponents = OptubeApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Answers the ViewComponentBuilder request made through ViewComponentManager's entry point on
     * ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(OptubeApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so every FragmentC, including one for a nested fragment, has an
   * ActivityC parent and never another FragmentC.
   */
  @Module(
      subcomponents = OptubeApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Resolves FragmentComponentBuilder for FragmentComponentManager's entry point on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(OptubeApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC the only view-level component in the
   * tree that can see fragment bindings.
   */
  @Module(
      subcomponents = OptubeApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Completes the chain for the ViewWithFragmentComponentBuilderEntryPoint on FragmentC. As with
     * the other builder bindings, callers use the interface type and Dagger builds the nested
     * Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        OptubeApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }
}

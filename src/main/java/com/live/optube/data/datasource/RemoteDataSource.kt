/*
 * Gathers the app's remote calls into one injectable class. Each suspend method forwards its
 * arguments to one of fifteen injected service interfaces and returns whatever that service
 * returns. No caching, retrying, mapping or error handling happens here, so failures and result
 * shapes belong to the services. The class holds no state beyond the service references it gets at
 * construction, so its methods need no particular call order. Only the two song-catalogue URL
 * methods change an argument before forwarding it, by rewriting the URL's host prefix.
 */
package com.live.optube.data.datasource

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
import com.live.optube.dialogs.report.ReportContentRequest
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.ForgotPasswordRequest
import com.live.optube.features.auth.models.request.LoginByFacebookRequest
import com.live.optube.features.auth.models.request.LoginByGoogleRequest
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.auth.models.request.SignUpByMobileRequest
import com.live.optube.features.auth.models.request.ValidateMobileRequest
import com.live.optube.features.auth.models.request.VerficationRequest
import com.live.optube.features.auth.models.request.VerifyBirthdayRequest
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.comments.models.request.CommentReplayRequest
import com.live.optube.features.comments.models.request.DeleteCommentReplyRequest
import com.live.optube.features.comments.models.request.DeleteCommentRequest
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.live.homelive.models.request.AcceptRequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.EndLiveRequest
import com.live.optube.features.live.homelive.models.request.JoinLiveAsPublisherRequest
import com.live.optube.features.live.homelive.models.request.LeaveLiveRequest
import com.live.optube.features.live.homelive.models.request.OpenLiveRequest
import com.live.optube.features.live.homelive.models.request.RejectRequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.RemovePublisherAsGistRequest
import com.live.optube.features.live.homelive.models.request.RemovePublisherAsHostRequest
import com.live.optube.features.live.homelive.models.request.RequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.StartLiveRequest
import com.live.optube.features.main.homevideos.models.request.AddVideoRequest
import com.live.optube.features.main.homevideos.models.request.DeleteUserVideoRequest
import com.live.optube.features.main.homevideos.models.request.LikeVideoRequest
import com.live.optube.features.main.homevideos.models.request.MarkVideoAsViewed
import com.live.optube.features.main.posts.models.request.AddPostRequest
import com.live.optube.features.main.profile.models.request.CheckUserNameRequest
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.features.main.stories.models.requests.AddStoryRequest
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.request.ReportMessageRequest
import com.live.optube.features.messages.models.request.SendLiveToUser
import com.live.optube.features.messages.models.request.SendPostToUserRequest
import com.live.optube.features.messages.models.request.SendVideoToUserRequest
import com.live.optube.features.messages.models.request.UpdateChatStatusRequest
import com.live.optube.features.settings.change_password.models.ChangePasswordRequest
import com.live.optube.features.settings.contactus.models.request.ContactUsRequest
import com.live.optube.features.settings.contactus.models.request.ReportProblemRequest
import com.live.optube.features.settings.deleteaccount.models.DeleteUserAccountRequest
import com.live.optube.features.settings.noitifications.notificationsettings.models.request.AddUpdateUserNotificationsSettings
import com.live.optube.features.soundstripe.models.request.SongDetailsRequest
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.wallet.models.request.AddNewPurchase
import com.live.optube.features.wallet.models.request.AddOrderDetailsRequest
import com.live.optube.network.SOUND_STRIPE_HOST
import javax.inject.Inject
import okhttp3.RequestBody

class RemoteDataSource @Inject constructor(
    private val userService: UserService,
    private val videoService: VideoService,
    private val discoveryService: DiscoveryService,
    private val otherUserService: OtherUserService,
    private val blockService: BlockService,
    private val followService: FollowService,
    private val notificationService: NotificationService,
    private val messagesService: MessagesService,
    private val uploadService: UploadService,
    private val liveService: LiveService,
    private val postsService: PostsService,
    private val storyService: StoryService,
    private val walletService: WalletService,
    private val giftsService: GiftsService,
    private val settingsService: SettingsService


    ) {


    /**
     * Every method here uses an expression body, so its return type is inferred from the service
     * call. Changing a service method's return type therefore silently changes this class's public
     * signature and every caller. The path is forwarded verbatim. Page and size are never checked,
     * so zero or negative values reach the service unchanged.
     */
    suspend fun getHomeVideos(path: String, page: Int, size: Int) =
        videoService.getVideoList(path, page, size)


    suspend fun getFavouriteHashTags(page: Int, size: Int) =
        videoService.getFavouriteHashTag(page, size)

    suspend fun getFavoriteVideos(page: Int, size: Int) =
        videoService.getFavoriteVideos(page, size)


    /**
     * Video comments go to videoService, while post comments (next method) go to postsService. The
     * caller must pick the method that matches the content kind.
     */
    suspend fun getVideoComments(videoId: String, page: Int, size: Int) =
        videoService.getVideoComment(videoId, page, size)

    suspend fun getPostComments(postId: String, page: Int, size: Int) =
        postsService.getPostComment(postId, page, size)

    /**
     * Replies are always fetched through videoService from a comment id alone. The parent's
     * content kind plays no part in the routing.
     */
    suspend fun getCommentReplies(commentId: String, page: Int, size: Int) =
        videoService.getCommentReplies(commentId, page, size)

    /**
     * This method and getMessageRequests take pageSize rather than size. The search text is
     * forwarded as given, including when it is empty.
     */
    suspend fun getInboxMessages(
        page: Int, pageSize: Int, search: String,
    ) = messagesService.getInboxChat(page, pageSize, search)


    suspend fun getMessageRequests(
        page: Int, pageSize: Int, search: String,
    ) = messagesService.getMessageRequests(page, pageSize, search)


    /**
     * The video id travels as its own argument beside the request body, so the service receives
     * both separately.
     */
    suspend fun addCommentForVideo(
        videoId: String,
        addVideoCommentRequest: AddVideoCommentRequest,
    ) = videoService.addCommentForVideo(videoId, addVideoCommentRequest)


    suspend fun addCommentReply(
        commentId: String,
        commentReplayRequest: CommentReplayRequest,
    ) = videoService.addCommentReply(commentId, commentReplayRequest)


    /**
     * DeleteCommentRequest is also used by deletePostComment, which sends the same type to
     * postsService instead. Pick by content kind.
     */
    suspend fun deleteComment(deleteCommentRequest: DeleteCommentRequest) =
        videoService.deleteComment(deleteCommentRequest)

    /**
     * Unlike deleteComment, reply deletion takes the comment id as a separate argument alongside
     * the body.
     */
    suspend fun deleteCommentReply(commentId: String, deleteCommentReply: DeleteCommentReplyRequest) =
        videoService.deleteCommentReply(commentId, deleteCommentReply)

    /**
     * The like actions make one call each. Nothing here tracks the current like state or picks
     * between liking and unliking.
     */
    suspend fun likeDislikeVideo(likeVideoRequest: LikeVideoRequest) =
        videoService.likeDislikeVideo(likeVideoRequest)

    suspend fun likeDislikeComment(commentId: String) =
        videoService.likeDislikeComment(commentId)

    suspend fun likeDislikeCommentReply(replyId: String) =
        videoService.likeDislikeCommentReply(replyId)

    /**
     * Follow and unfollow take the same FollowUserRequest type. Only the service method called
     * differs.
     */
    suspend fun followUser(followUserRequest: FollowUserRequest) =
        followService.followUser(followUserRequest)


    suspend fun unFollowUser(followUserRequest: FollowUserRequest) =
        followService.unFollowUser(followUserRequest)


    suspend fun getNotifications(page: Int, size: Int) =
        notificationService.getNotifications(page, size)


    /**
     * Notification details are paged as well, keyed by the notification id.
     */
    suspend fun getNotificationDetails(notificationId: String, page: Int, size: Int) =
        notificationService.getNotificationDetails(notificationId, page, size)


    suspend fun getSoundVideos(soundId: String, page: Int, size: Int) =
        videoService.getSoundVideos(soundId, page, size)


    /**
     * Adding and removing a favourite sound take only the sound id. Any dedupe or not-found
     * handling is left to the service.
     */
    suspend fun addSoundToFavourite(soundId: String) =
        videoService.addSoundToFavourite(soundId)


    suspend fun getSoundDetails(soundId: String) =
        videoService.getSoundDetails(soundId)


    suspend fun removeSoundToFavourite(soundId: String) =
        videoService.removeSoundToFavourite(soundId)


    /**
     * Forwards to getUserFavouriteSound, not a method with this class's name. Search for that name
     * when tracing the call.
     */
    suspend fun getFavouriteSound(page: Int, size: Int) =
        videoService.getUserFavouriteSound(page, size)


    /**
     * Contact search lives on followService and is scoped by the given user id.
     */
    suspend fun searchContactList(userId: String, search: String) =
        followService.searchContactList(userId, search)


    /**
     * The video id and a MarkVideoAsViewed body are forwarded as two separate arguments.
     */
    suspend fun markVideoAsViewed(videoId: String, markVideoAsViewed: MarkVideoAsViewed) =
        videoService.markVideoAsViewed(videoId, markVideoAsViewed)


    suspend fun getOtherUserInfo(userId: String) =
        otherUserService.getOtherUserInfo(userId)


    suspend fun getOtherUserVideos(userId: String, page: Int, size: Int) =
        otherUserService.getOtherUserVideos(userId, page, size)


    /**
     * Forwards to muteNotification with userId first and muteId second, matching the parameter
     * order here.
     */
    suspend fun muteUserNotification(userId: String, muteId: String) =
        otherUserService.muteNotification(userId, muteId)


    /**
     * The sort type is a free string forwarded unchanged. Nothing here restricts it to particular
     * values.
     */
    suspend fun getFollowersFollowingList(page: Int, size: Int, sortType: String) =
        followService.getFollowersFollowingList(page, size, sortType)


    /**
     * The user id here is an Int, while the other methods take user ids as String. Callers holding
     * a String id must convert it first.
     */
    suspend fun discoverySearch(search: String, type: Int, userId: Int) =
        discoveryService.discoverySearch(search, type, userId)


    suspend fun searchHashtags(searchText: String, page: Int, size: Int) =
        discoveryService.searchHashtags(searchText, page, size)


    suspend fun getHashTagVideos(hashTagId: String, page: Int, size: Int) =
        discoveryService.getHashTagVideos(hashTagId, page, size)


    /**
     * Block and unblock use two distinct request types, unlike follow and unfollow, which share
     * one.
     */
    suspend fun blockUser(blockUserRequest: BlockUserRequest) =
        blockService.blockUser(blockUserRequest)

    suspend fun unblockUser(unblockUserRequest: UnblockUserRequest) =
        blockService.unblockUser(unblockUserRequest)


    /**
     * The posts kind is a free string that selects nothing locally. It is passed straight to
     * postsService.
     */
    suspend fun getAllPosts(page: Int, size: Int, postsKind: String) =
        postsService.getAllPosts(page, size, postsKind)

    suspend fun getDiscoverySounds(search: String, page: Int, size: Int) =
        discoveryService.getDiscoverySounds(search, page, size)

    /**
     * Forwards to getReportUserList on otherUserService.
     */
    suspend fun getReportList() =
        otherUserService.getReportUserList()


    suspend fun loginUser(loginRequest: LoginRequest) =
        userService.loginUser(loginRequest)


    /**
     * Logging out and deleting the messaging token (deleteUserToken) are separate calls. This
     * class never chains them, so a caller that wants both must make both calls.
     */
    suspend fun logOutUser() =
        userService.logOutUser()


    suspend fun getInterests() =
        userService.getInterests()


    suspend fun checkUserName(checkUserNameRequest: CheckUserNameRequest) =
        userService.checkUserName(checkUserNameRequest)


    suspend fun deleteUserAccount(deleteUserAccountRequest: DeleteUserAccountRequest) =
        userService.deleteUserAccount(deleteUserAccountRequest)


    suspend fun changePassword(changePasswordRequest: ChangePasswordRequest) =
        userService.changePassword(changePasswordRequest)


    /**
     * Forgot-password and reset-password both take ForgotPasswordRequest. They differ only in
     * which userService method receives it.
     */
    suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest) =
        userService.forgotPassword(forgotPasswordRequest)


    suspend fun resetPassword(forgotPasswordRequest: ForgotPasswordRequest) =
        userService.resetPassword(forgotPasswordRequest)


    suspend fun loginByGoogle(loginByGoogleRequest: LoginByGoogleRequest) =
        userService.loginByGoogle(loginByGoogleRequest)


    suspend fun loginByFacebook(loginByFacebookRequest: LoginByFacebookRequest) =
        userService.loginByFacebook(loginByFacebookRequest)


    /**
     * The spelling "Verfication" matches the userService method and request type, so renaming one
     * means renaming all of them together.
     */
    suspend fun sendVerficationCode(verficationRequest: VerficationRequest) =
        userService.sendVerficationCode(verficationRequest)


    suspend fun validateMobile(validateMobileRequest: ValidateMobileRequest) =
        userService.validateMobile(validateMobileRequest)


    suspend fun registerByMobile(signUpByMobileRequest: SignUpByMobileRequest) =
        userService.registerByMobile(signUpByMobileRequest)


    suspend fun verifyBirthDay(verifyBirthdayRequest: VerifyBirthdayRequest) =
        userService.verifyBirthDay(verifyBirthdayRequest)


    /**
     * Takes no arguments, so the check applies to whatever user the service itself resolves.
     */
    suspend fun checkVerifyBirthDay() =
        userService.checkVerifyBirthDay()


    suspend fun getUserVideos(page: Int, size: Int) =
        userService.getUserVideos(page, size)


    suspend fun getUserDetails() =
        userService.getUserDetails()


    suspend fun updateUserDetails(updateUserDetailsRequest: UpdateUserDetailsRequest) =
        userService.updateUserDetails(updateUserDetailsRequest)


    /**
     * Sends the AddUserFcmToken body. Removal goes through deleteUserToken, which takes no
     * arguments.
     */
    suspend fun addUpdateToken(addUserFcmToken: AddUserFcmToken) =
        userService.addUpdateToken(addUserFcmToken)


    suspend fun deleteUserToken() =
        userService.deleteUserToken()


    /**
     * Follow and following counts come from followService, not from userService or
     * otherUserService.
     */
    suspend fun getUserFollowFollowingCounts(userId: String) =
        followService.getUserFollowFollowingCounts(userId)


    suspend fun addVideo(addVideoRequest: AddVideoRequest) =
        videoService.addVideo(addVideoRequest)


    /**
     * The destination URL comes entirely from the caller, and this class neither obtains nor
     * checks it. The RequestBody is forwarded as is.
     */
    suspend fun uploadFileToS3(url: String, image: RequestBody) =
        uploadService.uploadFileToS3(url, image)


    /**
     * Upload links are requested by file key. Separate methods at the end of the class do the same
     * for posts, stories and user files.
     */
    suspend fun getUploadLink(fileKey: String) =
        uploadService.getUploadLink(fileKey)


    /**
     * Like getHomeVideos, both live-list methods take a caller-built url plus paging, and the url
     * is forwarded verbatim.
     */
    suspend fun getLives(url: String, page: Int, size: Int) =
        liveService.getLives(url, page, size)

    suspend fun retrieveHomeLives(url: String, page: Int, size: Int) =
        liveService.retrieveHomeLives(url, page, size)


    /**
     * The live start, end, open and leave calls each send their own request type. Nothing here
     * enforces the order in which they are made.
     */
    suspend fun startLive(startLiveRequest: StartLiveRequest) =
        liveService.startLive(startLiveRequest)


    suspend fun endLive(endLiveRequest: EndLiveRequest) =
        liveService.endLive(endLiveRequest)


    suspend fun openLive(openLiveRequest: OpenLiveRequest) =
        liveService.openLive(openLiveRequest)


    suspend fun leaveLive(leaveLiveRequest: LeaveLiveRequest) =
        liveService.leaveLive(leaveLiveRequest)


    suspend fun requestToJoin(requestToJoinRequest: RequestToJoinRequest) =
        liveService.requestToJoin(requestToJoinRequest)


    /**
     * Takes no live id, so scoping the join requests is left to the service.
     */
    suspend fun getLiveJoinRequests(page: Int, size: Int) =
        liveService.getLiveJoinRequests(page, size)


    /**
     * Video deletion goes to videoService even though it sits among the live methods.
     */
    suspend fun deleteVideo(deleteUserVideoRequest: DeleteUserVideoRequest) =
        videoService.deleteVideo(deleteUserVideoRequest)


    /**
     * Accept and reject take separate request types and go to separate liveService methods.
     */
    suspend fun acceptRequestToJoin(acceptRequestToJoinRequest: AcceptRequestToJoinRequest) =
        liveService.acceptRequestToJoin(acceptRequestToJoinRequest)

    suspend fun rejectRequestToJoin(rejectRequestToJoinRequest: RejectRequestToJoinRequest) =
        liveService.rejectRequestToJoin(rejectRequestToJoinRequest)


    suspend fun joinLiveAsPublisher(joinLiveAsPublisherRequest: JoinLiveAsPublisherRequest) =
        liveService.joinLiveAsPublisher(joinLiveAsPublisherRequest)

    suspend fun addUserPost(addPostRequest: AddPostRequest) =
        postsService.addUserPost(addPostRequest)


    /**
     * The parameter order differs from the service's. getPostLikers(0, 20, "p1") calls
     * postsService.getPostLikers("p1", 0, 20).
     */
    suspend fun getPostLikers(page: Int, size: Int, postId: String) =
        postsService.getPostLikers(postId, page, size)


    suspend fun likeUnLikePost(postId: String) =
        postsService.likeUnlikePost(postId)


    /**
     * Post comments reuse AddVideoCommentRequest, the same body type used for video comments.
     */
    suspend fun addPostComment(postId: String, addVideoCommentRequest: AddVideoCommentRequest) =
        postsService.addPostComment(postId, addVideoCommentRequest)


    suspend fun deletePostComment(deleteCommentRequest: DeleteCommentRequest) =
        postsService.deletePostComment(deleteCommentRequest)


    suspend fun deletePost(postId: String) =
        postsService.deletePost(postId)


    /**
     * Updating a post reuses AddPostRequest and adds the post id as a separate argument.
     */
    suspend fun updatePost(postId: String, addPostRequest: AddPostRequest) =
        postsService.updatePost(postId, addPostRequest)


    suspend fun addStory(addStoryRequest: AddStoryRequest) =
        storyService.addStory(addStoryRequest)


    /**
     * Fetches stories for followed users, paged. getMyStories and getStoriesByUserId below cover
     * the other scopes.
     */
    suspend fun getFollowingsStories(page: Int, size: Int) =
        storyService.getFollowingsStories(page, size)


    /**
     * Wallet calls forward to walletService. The product, package and purchase list methods are
     * separate endpoints, and this class never merges their results.
     */
    suspend fun getProductsList() =
        walletService.getProductsList()


    suspend fun addNewPurchase(addNewPurchase: AddNewPurchase) =
        walletService.addNewPurchase(addNewPurchase)


    suspend fun retrievePurchases(page: Int, size: Int) =
        walletService.retrievePurchases(page, size)


    /**
     * Coin totals are looked up by an explicit user id rather than the current session.
     */
    suspend fun getUserTotalCoins(userId: String) =
        walletService.getUserTotalCoins(userId)


    suspend fun getWalletPackageList() =
        walletService.getWalletPackageList()

    /**
     * Top fans come from giftsService, keyed by user id.
     */
    suspend fun getUserTopFans(userId: String) =
        giftsService.getUserTopFans(userId)


    suspend fun getAllGifts(page: Int, size: Int) =
        giftsService.getAllGifts(page, size)


    /**
     * Gifts to a user go through giftsService. Gifts to a post go through sendGifPost further
     * down.
     */
    suspend fun sendGiftToUser(sendGiftToUserRequest: SendGiftToUserRequest) =
        giftsService.sendGiftToUser(sendGiftToUserRequest)


    suspend fun getMyStories(page: Int, size: Int) =
        storyService.getMyStories(page, size)


    suspend fun deleteStory(storyId: String) =
        storyService.deleteStory(storyId)


    /**
     * Marking a story as seen needs only its id. The viewer list comes back through
     * getStorySeenBy.
     */
    suspend fun markStoryAsSeen(storyId: String) =
        storyService.markStoryAsSeen(storyId)


    suspend fun getUserPosts(userId: String, page: Int, size: Int) =
        postsService.getUserPosts(userId, page, size)


    /**
     * Orders use AddOrderDetailsRequest, a different type from the AddNewPurchase body used by
     * addNewPurchase.
     */
    suspend fun addNewOrder(addOrderDetailsRequest: AddOrderDetailsRequest) =
        walletService.addNewOrder(addOrderDetailsRequest)


    suspend fun getStoriesByUserId(userId: String, page: Int, size: Int) =
        storyService.getStoriesByUserId(userId, page, size)


    /**
     * Contact and problem reports both go to settingsService with their own request types.
     */
    suspend fun sendContactUs(contactUsRequest: ContactUsRequest) =
        settingsService.sendContactUs(contactUsRequest)


    suspend fun reportProblem(reportProblemRequest: ReportProblemRequest) =
        settingsService.reportProblem(reportProblemRequest)


    /**
     * Hashtag favourites are keyed by the hashtag text, not an id, for both add and delete.
     */
    suspend fun addHashtagToFavorite(hashtagText: String) =
        discoveryService.addHashtagToFavorite(hashtagText)


    suspend fun deleteHashtagFromFavorite(hashtagText: String) =
        discoveryService.deleteHashtagFromFavorite(hashtagText)


    /**
     * Video favourites are added and removed by video id alone.
     */
    suspend fun addVideoToFavorite(videoId: String) =
        videoService.addVideoToFavorite(videoId)


    suspend fun removeVideoFromFavourite(videoId: String) =
        videoService.removeVideoFromFavourite(videoId)


    /**
     * Chat messages are paged by chat id, using pageSize like the other messaging list calls.
     */
    suspend fun getChatMessages(chatId: String, page: Int, pageSize: Int) =
        messagesService.getChatMessages(chatId, page, pageSize)


    /**
     * Sends the Message model itself as the body rather than a dedicated request type.
     */
    suspend fun sendMessage(sendMessageRequest: Message) =
        messagesService.sendMessage(sendMessageRequest)


    /**
     * Sharing a video, live or post to a user takes three separate messagesService calls, one
     * request type each.
     */
    suspend fun sendVideoToUser(sendVideoToUserRequest: SendVideoToUserRequest) =
        messagesService.sendVideoToUser(sendVideoToUserRequest)


    suspend fun sendLiveToUser(sendLiveToUser: SendLiveToUser) =
        messagesService.sendLiveToUser(sendLiveToUser)

    suspend fun sendPostToUser(sendPostToUserRequest: SendPostToUserRequest) =
        messagesService.sendPostToUser(sendPostToUserRequest)


    suspend fun getVideoDetails(videoId: String) =
        videoService.getVideoDetails(videoId)

    /**
     * Fetches a separate link form of the video by id, through its own videoService call distinct
     * from getVideoDetails.
     */
    suspend fun getVideoLinkWithLogo(videoId: String) =
        videoService.getVideoLinkWithLogo(videoId)

    /**
     * Notification settings are written with one add-or-update body and read back with
     * getUserNotificationSetting.
     */
    suspend fun addUpdateUserNotificationSetting(addUpdateUserNotificationsSettings: AddUpdateUserNotificationsSettings) =
        userService.addUpdateUserNotificationSetting(addUpdateUserNotificationsSettings)


    suspend fun getUserNotificationSetting() =
        userService.getUserNotificationSetting()


    /**
     * Marks a single notification as seen by its id.
     */
    suspend fun markNotificationAsSeen(notificationId: String) =
        notificationService.markNotificationAsSeen(notificationId)


    suspend fun getPostDetails(postId: String) =
        postsService.getPostDetails(postId)


    /**
     * Gift details are looked up by the gift history id, not the gift id.
     */
    suspend fun getGiftDetails(giftHistoryId: String) =
        giftsService.getGiftDetails(giftHistoryId)


    suspend fun getStorySeenBy(storyId: String, page: Int, size: Int) =
        storyService.getStorySeenBy(storyId, page, size)


    /**
     * Forwards to giftsService.sendGifPost. The list of a post's gifts comes from postsService in
     * the next method, not from giftsService.
     */
    suspend fun sendGifPost(sendGiftToPostRequest: SendGiftToPostRequest) =
        giftsService.sendGifPost(sendGiftToPostRequest)


    suspend fun getPostGifts(postId: String, page: Int, size: Int) =
        postsService.getPostGifts(postId, page, size)


    /**
     * People search lives on userService, not discoveryService.
     */
    suspend fun searchPeople(searchText: String, page: Int, size: Int) =
        userService.searchPeople(searchText, page, size)


    /**
     * Normal and anonymous reports take the same ReportContentRequest type and differ only in the
     * settingsService method called.
     */
    suspend fun reportContent(reportContentRequest: ReportContentRequest) =
        settingsService.reportContent(reportContentRequest)


    suspend fun anonymousReportContent(reportContentRequest: ReportContentRequest) =
        settingsService.anonymousReportContent(reportContentRequest)


    /**
     * The app configuration and the app keys configuration are fetched by two separate calls with
     * no arguments.
     */
    suspend fun getAppConfiguration() =
        settingsService.getAppConfiguration()

    suspend fun getAppKeysConfiguration() =
        settingsService.getAppKeysConfiguration()

    /**
     * Blocked users are paged like the other list calls.
     */
    suspend fun getBlockedUsers(page: Int, size: Int) =
        blockService.getBlockedUsers(page, size)

    suspend fun getTrendingHashtags() =
        discoveryService.getTrendingHashtags()

    /**
     * Live eligibility takes no arguments, so the service decides which user it checks.
     */
    suspend fun getUserEligibleForLive() =
        liveService.getUserEligibleForLive()

    suspend fun retrieveLiveDetails(liveId: String) =
        liveService.retrieveLiveDetails(liveId)


    /**
     * Host and guest removal each have their own request type and service method.
     */
    suspend fun removePublisherAsHost(removePublisherAsHostRequest: RemovePublisherAsHostRequest) =
        liveService.removePublisherAsHost(removePublisherAsHostRequest)


    suspend fun removePublisherAsGist(removePublisherAsGistRequest: RemovePublisherAsGistRequest) =
        liveService.removePublisherAsGist(removePublisherAsGistRequest)


    /**
     * Updates the live's time by its id. Nothing here schedules or repeats the call.
     */
    suspend fun updateLiveTime(liveId: String) =
        liveService.updateLiveTime(liveId)


    /**
     * Checks a given user's live status by that user's id.
     */
    suspend fun isUserOnLive(userId: String) =
        liveService.isUserOnLive(userId)


    /**
     * The message token takes no arguments, while the call token below needs a target user.
     */
    suspend fun generateMessageToken() =
        messagesService.generateMessageToken()


    suspend fun getMessageUser() =
        messagesService.getMessageUser()


    suspend fun reportMessage(reportMessageRequest: ReportMessageRequest) =
        messagesService.reportMessage(reportMessageRequest)


    /**
     * Forwards to generateCallToken with the target user string unchanged.
     */
    suspend fun getCallToken(targetUser: String) =
        messagesService.generateCallToken(targetUser)


    /**
     * Chat status changes, deletion and acceptance each make their own messagesService call.
     * Deleting and accepting are keyed by chat id.
     */
    suspend fun updateChatStatus(updateChatStatusRequest: UpdateChatStatusRequest) =
        messagesService.updateChatStatus(updateChatStatusRequest)


    suspend fun deleteChat(chatId: String) =
        messagesService.deleteChat(chatId)


    suspend fun acceptChat(chatId: String) =
        messagesService.acceptChat(chatId)


    /**
     * Every occurrence of the literal public API base prefix is replaced with SOUND_STRIPE_HOST
     * before forwarding. String.replace matches exactly and is case-sensitive, so a URL with a
     * different scheme or casing passes through untouched. For example, the prefix followed by
     * path P becomes SOUND_STRIPE_HOST followed by P.
     */
    suspend fun getSoundStripeSounds(url: String) =
        discoveryService.getSoundStripeSongs(url.replace("https://api.soundstripe.com/", SOUND_STRIPE_HOST))

    /**
     * Uses the same prefix rewrite as getSoundStripeSounds, so both literals must change together
     * if the prefix changes.
     */
    suspend fun getSoundStripeSoundDetails(url: String) =
        discoveryService.getSoundStripeSongDetails(url.replace("https://api.soundstripe.com/", SOUND_STRIPE_HOST))

    /**
     * Sends a SongDetailsRequest body, and unlike the two methods above it rewrites nothing.
     */
    suspend fun retrieveSongId(songDetailsRequest: SongDetailsRequest) =
        discoveryService.retrieveSongId(songDetailsRequest)


    /**
     * The post, story and user upload links each go to their own uploadService method, keyed by
     * file key like getUploadLink.
     */
    suspend fun getUploadPostLink(fileKey: String) =
        uploadService.getUploadPostLink(fileKey)


    suspend fun getUploadStoryLink(fileKey: String) =
        uploadService.getUploadStoryLink(fileKey)


    suspend fun getUploadUserLink(fileKey: String) =
        uploadService.getUploadUserLink(fileKey)
}

/*
 * Defines the server endpoints the network layer calls, as string constants grouped by backend
 * module. Most are relative paths built by joining a versioned module prefix such as "media/v1/"
 * to an action name, so they carry no scheme or host. A few are absolute URLs: the live list
 * endpoints, the web pages and the SoundStripe queries. Tokens in braces such as {userId} stay
 * literal in the string, so whoever uses a path must replace them before sending.
 */
package com.live.optube.network

const val BASE_URL = "https://streamhub.example/"
/**
 * Written out in full rather than built from API_BASE_MEDIA, so changing that prefix leaves this
 * path unchanged.
 */
const val RETRIVE_SONG_ID = "media/v1/song/retrieveSongId"
const val USER_ID = "63"
/**
 * Every module prefix has no leading slash and ends with one, and the endpoints below append the
 * action name directly: "general/v1/" + "clientConfigs" gives "general/v1/clientConfigs". Dropping
 * the trailing slash would merge the version and action into one segment.
 */
const val API_BASE_GENERAL = "general/v1/"
const val API_BASE_AUTH = "auth/v1/"
const val API_BASE_USER = "user/v1/"
const val API_BASE_FOLLOW = "follow/v1/"
const val API_BASE_MEDIA = "media/v1/"
const val API_BASE_COMMENT = "comment/v1/"
const val API_BASE_LIVE = "live/v1/"
const val API_BASE_ORDER = "order/v1/"
const val API_BASE_WALLET = "wallet/v1/"
const val API_BASE_GIFT = "gift/v1/"
const val API_BASE_POST = "post/v1/"
const val API_BASE_STORY = "story/v1/"
const val API_BASE_MESSAGE = "message/v1/"
const val API_BASE_NOTIFICATION = "notification/v1/"



//general
const val APP_CONFIGURATION = "${API_BASE_GENERAL}clientConfigs"

const val CONTACT_US =  "${API_BASE_GENERAL}addContactUs"
const val APP_KEYS_CONFIGURATION =  "${API_BASE_GENERAL}retrieveClientKeys"
/**
 * These two are complete page addresses on a different host from BASE_URL, not API paths.
 */
const val OP_TUBE_TERMS_OF_USE = "https://streamhub-web.example/term-of-use.html"
const val OP_TUBE_PRIVACY_POLICY = "https://streamhub-web.example/privacy-policy.html"
const val REPORT_PROBLEM = "${API_BASE_GENERAL}support/reportProblem"
const val REPORT_CONTENT = "${API_BASE_GENERAL}reporting/reportContent"
/**
 * Differs from REPORT_CONTENT only by the extra "anonymous/" segment before "reporting".
 */
const val ANONYMOUS_REPORT_CONTENT = "${API_BASE_GENERAL}anonymous/reporting/reportContent"

//auth

const val LOGIN_USER_API = "${API_BASE_AUTH}loginByMobile"
const val LOGIN_BY_GOOGLE = "${API_BASE_AUTH}loginByGoogle"
const val LOGIN_BY_FACEBOOK = "${API_BASE_AUTH}loginByFacebook"

const val REGISTER_BY_MOBILE_API = "${API_BASE_AUTH}registerByMobile"
const val VERIFY_BIRTHDAY_API = "${API_BASE_AUTH}verifyBirthday"
const val RESET_PASSWORD = "${API_BASE_AUTH}resetPassword"
/**
 * Both OTP actions sit under an extra "otp/" segment inside the auth module, giving
 * "auth/v1/otp/sendVerificationCode".
 */
const val SEND_VERVICATION_CODE_API = "${API_BASE_AUTH}otp/sendVerificationCode"
const val VALIDATE_MOBILE_API = "${API_BASE_AUTH}otp/validate"
const val LOGOUT_USER_API = "${API_BASE_AUTH}logout"
/**
 * The action is all lowercase, unlike its neighbours; it is kept exactly as written.
 */
const val REFRESH_AUTHENTICATION_API = "${API_BASE_AUTH}refreshtoken"
const val FORGOT_PASSWORD = "${API_BASE_AUTH}forgetPassword"
const val CHANGE_PASSWORD_API = "${API_BASE_AUTH}updatePasswordForLoginByMobile"
const val CHECK_VERIFY_BIRTHDAY_API = "${API_BASE_AUTH}checkUserVerificationStatus"

//user
const val GET_UPLOAD_USER_LINK = "${API_BASE_USER}getUploadUrl"
const val GET_USER_DETAILS = "${API_BASE_USER}getUserDetails"
const val UPDATE_USER_DETAILS = "${API_BASE_USER}updateUser"
const val CHECK_USER_NAME_AVAILABLE = "${API_BASE_USER}isOptubeUserNameAvailable"
const val DELETE_USER_ACCOUNT_API = "${API_BASE_USER}deleteUser"
/**
 * The placeholder sits in the middle of the path: userId 42 gives
 * "user/v1/42/retrieveOtherUserDetails".
 */
const val GET_OTHER_USER_INFO_API = "${API_BASE_USER}{userId}/retrieveOtherUserDetails"
const val GET_INTERESTS = "${API_BASE_USER}getInterests"
const val ADD_UPDATE_TOKEN = "${API_BASE_USER}addUpdateUserFcmToken"
const val DELETE_USER_TOKEN = "${API_BASE_USER}deleteUserFcmToken"
const val GET_USER_NOTIFICATION_SETTINGS = "${API_BASE_USER}getUserNotificationsSettings"
const val ADD_UPDATE_USER_NOTIFICATION = "${API_BASE_USER}addUpdateUserNotificationsSettings"

//follow
const val FOLLOW_USER_API = "${API_BASE_FOLLOW}followUser"
const val UNFOLLOW_USER_API = "${API_BASE_FOLLOW}unfollowUser"
const val GET_FOLLOWERS_FOLLOWING_LIST = "${API_BASE_FOLLOW}retrieveFollowersAndFollowings"
const val BLOCK_USER = "${API_BASE_FOLLOW}blockUser"
const val UNBLOCK_USER = "${API_BASE_FOLLOW}unblockUser"
const val GET_BLOCKED_USERS_API = "${API_BASE_FOLLOW}retrieveBlockList"
const val SEARCH_PEOPLE = "${API_BASE_FOLLOW}search/searchPeople"
/**
 * The id comes after a fixed "user/" segment: "follow/v1/user/42/getTotalFollowingAndFollowers".
 */
const val GET_USER_FOLLOW_FOLLOWING_COUNT = "${API_BASE_FOLLOW}user/{userId}/getTotalFollowingAndFollowers"


//media
const val ADD_VIDEO = "${API_BASE_MEDIA}video/add"
const val DELETE_VIDEO = "${API_BASE_MEDIA}video/remove"
const val GET_UPLOAD_LINK = "${API_BASE_MEDIA}getUploadUrl"

const val GET_HOME_TRENDING_VIDEOS_API = "${API_BASE_MEDIA}video/retrieveTrendingVideos"
const val GET_INTERESTED_VIDEOS_API = "${API_BASE_MEDIA}video/retrieveInterestedVideos"
const val GET_FOLLOWING_VIDEOS_API = "${API_BASE_MEDIA}video/retrieveFollowingsVideos"
const val GET_USER_VIDEOS_API = "${API_BASE_MEDIA}video/getUserVideos"
/**
 * Here the placeholder is the last segment, unlike most other user-scoped paths.
 */
const val GET_OTHER_USER_VIDEOS_API = "${API_BASE_MEDIA}video/getOtherUserVideos/{userId}"

const val MARK_VIDEO_AS_VIEWED = "${API_BASE_MEDIA}video/{videoId}/markVideoAsViewed"
const val GET_SOUND_DETAILS_API = "${API_BASE_MEDIA}song/{songId}"
/**
 * The id comes before the "video" segment: "media/v1/7/video" for videoId 7.
 */
const val GET_VIDEO_DETAILS = "${API_BASE_MEDIA}{videoId}/video"
const val LIKE_DISLIKE_VIDEO_API = "${API_BASE_MEDIA}video/updateLikeStatus"
const val ADD_VIDEO_TO_FAVOURITE_API = "${API_BASE_MEDIA}video/{videoId}/addVideoToFavorities"
const val REMOVE_VIDEO_FROM_FAVOURITE_API = "${API_BASE_MEDIA}video/{videoId}/deleteVideoFromFavorities"
const val ADD_SOUND_TO_FAVOURITE_API = "${API_BASE_MEDIA}song/{songId}/addSongToFavorities"
const val REMOVE_SOUND_FROM_FAVOURITE_API = "${API_BASE_MEDIA}song/{songId}/deleteSongFromFavorities"
const val GET_USER_FAVOURITE_SOUNDS = "${API_BASE_MEDIA}song/retrieveFavoriteSongs"
const val GET_DISCOVERY_SOUNDS_API = "${API_BASE_MEDIA}song/searchSongs"
/**
 * The path already contains a query string, so any further parameters must be joined with "&", not
 * "?".
 */
const val GET_DOWNLOAD_VIDEO_LINK_API = "${API_BASE_MEDIA}{videoId}/mp4/download?withLogo=true"
/**
 * Hashtag favourite paths take {hashtagText}, while GET_HASHTAG_VIDEOS_API takes {hashtagId}; the
 * two placeholders need different values.
 */
const val ADD_HASHTAG_TO_FAVORITE = "${API_BASE_MEDIA}hashtag/{hashtagText}/addHashtagToFavorities"
const val DELETE_HASHTAG_FROM_FAVORITE = "${API_BASE_MEDIA}hashtag/{hashtagText}/deleteHashtagToFavorities"
const val GET_FAVOURITE_HASHTAGS = "${API_BASE_MEDIA}hashtag/retrieveFavoriteHashtags"
const val SEARCH_HASHTAGS = "${API_BASE_MEDIA}hashtag/searchHashtags"
const val GET_TRENDING_HASHTAGS_API = "${API_BASE_MEDIA}hashtag/getTrendingHashtag"
const val GET_HASHTAG_VIDEOS_API = "${API_BASE_MEDIA}hashtag/{hashtagId}/getVideosByHashtag"
const val GET_SOUND_VIDEOS_API = "${API_BASE_MEDIA}video/retrieveVideosBySong/{songId}"
const val GET_FAVORITE_VIDEOS = "${API_BASE_MEDIA}video/retrieveFavoriteVideos"

//live
const val GET_NEARBY_LIVE = "${BASE_URL}${API_BASE_LIVE}retrieveNearbyLives"
const val GET_FOLLOWING_LIVE = "${BASE_URL}${API_BASE_LIVE}retrieveFollowingLives"
const val GET_NEWEST_LIVE = "${BASE_URL}${API_BASE_LIVE}retrieveNewestLives"
const val GET_POPULAR_LIVE = "${BASE_URL}${API_BASE_LIVE}retrievePopularLives"

/**
 * From here on the live paths are relative again and need the host added like the other modules.
 */
const val USER_ON_LIVE = "${API_BASE_LIVE}{userId}/onLive"
const val OPEN_LIVE = "${API_BASE_LIVE}openLive"
const val START_BROADCASTER_LIVE = "${API_BASE_LIVE}startLive"
const val END_BROADCASTER_LIVE = "${API_BASE_LIVE}endLive"
const val JOIN_LIVE_AS_PUBLISHER = "${API_BASE_LIVE}joinLiveAsPublisher"
const val UPDATE_LIVE_TIME = "${API_BASE_LIVE}{liveId}/updateLiveTime"
const val REMOVE_PUBLISHER_AS_HOST = "${API_BASE_LIVE}removePublisher"
const val REMOVE_PUBLISHER_AS_GIST = "${API_BASE_LIVE}switchToAudience"
const val ACCEPT_REQUEST_TO_JOIN= "${API_BASE_LIVE}acceptRequestToJoin"
const val REJECT_REQUEST_TO_JOIN= "${API_BASE_LIVE}rejectRequestToJoin"
const val REQUEST_TO_JOIN_AS_PUBLISHER = "${API_BASE_LIVE}requestToJoin"
const val GET_ALL_REQUEST_TO_JOIN = "${API_BASE_LIVE}getAllRequestsToJoin"
/**
 * RETRIEVE_FOLLOWING_LIVES and RETRIEVE_FOR_ME_LIVES hold the same "live/v1/retrieveHomeLives"
 * path, so the path alone does not tell the two requests apart.
 */
const val RETRIEVE_FOLLOWING_LIVES = "${API_BASE_LIVE}retrieveHomeLives"
const val RETRIEVE_FOR_ME_LIVES = "${API_BASE_LIVE}retrieveHomeLives"
const val USER_ELIGABLE_FOR_LIVE = "${API_BASE_LIVE}eligibleForLive"
const val LEAVE_LIVE = "${API_BASE_LIVE}leaveLive"
const val LIVE_DETAILS = "${API_BASE_LIVE}{liveId}/retrieveLiveDetails"


//others
const val GET_PRODUCTS_LIST = "${API_BASE_ORDER}getProductsList"
const val GET_PACKAGES_LIST = "${API_BASE_ORDER}getPackagesList"
const val ADD_NEW_PURCHASE = "${API_BASE_ORDER}addNewPurchase"
const val ADD_NEW_ORDER = "${API_BASE_ORDER}addNewOrder"
const val RETRIEVE_PURCHASES = "${API_BASE_ORDER}retrievePurchases"
const val GET_USER_TOTAL_COINS = "${API_BASE_WALLET}user/{userId}/getTotalCoins"
const val GET_All_GIFTS = "${API_BASE_GIFT}getAllGiftsDetails"
const val SEND_GIFT_TO_USER = "${API_BASE_GIFT}sendGiftToUser"
const val GET_GIFT_HISTORY = "${API_BASE_GIFT}{giftHistoryId}/getGiftHistoryDetails"



//post
const val GET_UPLOAD_POST_LINK = "${API_BASE_POST}getUploadUrl"
const val ADD_POST = "${API_BASE_POST}addPost"
const val GET_USER_POSTS = "${API_BASE_POST}{userId}/posts"
const val GET_ALL_POSTS = "${API_BASE_POST}getAllPosts"
const val DELETE_POST = "${API_BASE_POST}{postId}/removePost"
const val GET_POST_LIKERS = "${API_BASE_POST}{postId}/retrieveLikers"
const val LIKE_UNLIKE_POST = "${API_BASE_POST}{postId}/likeUnlikePost"
const val GET_POST_DETAILS = "${API_BASE_POST}{postId}/getPostDetails"
/**
 * Adding a post comment puts {postId} in the path, but DELETE_POST_COMMENT has no id segment at
 * all.
 */
const val ADD_POST_COMMENT = "${API_BASE_COMMENT}post/{postId}/addComment"
const val DELETE_POST_COMMENT = "${API_BASE_COMMENT}post/comment/remove"
const val GET_POST_COMMENT = "${API_BASE_COMMENT}post/{postId}/retrievePostComments"
const val LIKE_DISLIKE_COMMENT_API = "${API_BASE_COMMENT}{commentId}/likeUnlikeComment"
const val COMMENT_REPLAY_API = "${API_BASE_COMMENT}{commentId}/replyToComment"
const val DELETE_VIDEO_REPLY_COMMENT = "${API_BASE_COMMENT}{commentId}/reply/remove"
/**
 * Reply likes take {replyId}, whereas deleting a reply takes the parent {commentId}.
 */
const val LIKE_DISLIKE_COMMENT_REPLY_API = "${API_BASE_COMMENT}{replyId}/likeUnlikeCommentReply"
const val GET_COMMENT_REPLIES = "${API_BASE_COMMENT}{commentId}/viewCommentReplies"
const val UPDATE_POST = "${API_BASE_POST}{postId}/updatePost"
/**
 * Gifts sent to posts use the gift module prefix, not the post prefix.
 */
const val SEND_GIFT_TO_POST = "${API_BASE_GIFT}sendGiftToPost"
const val GET_POST_GIFTS = "${API_BASE_GIFT}post/{postId}/getPostGifts"
const val GET_USER_TOP_FANS = "${API_BASE_GIFT}user/{userId}/getUserTopFans"

//video
const val DELETE_VIDEO_COMMENT = "${API_BASE_COMMENT}video/comment/remove"
const val ADD_VIDEO_COMMENT = "${API_BASE_COMMENT}video/{videoId}/addComment"
const val GET_VIDEO_COMMENTS_API = "${API_BASE_COMMENT}video/{videoId}/retrieveVideoComments"

//discovery
const val DISCOVERY_SEARCH_API = "api/Livestream/search"
const val REPORT_USER_API = "api/Livestream/reportUser"
const val MUTE_USER_NOTIFICATION_API = "api/Livestream/muteNotification"
const val GET_FOLLOWERS_LIST = "api/Livestream/followerList"
const val GET_FOLLOWINGS_LIST = "api/Livestream/followingList"
const val SEARCH_CONTACTS = "api/Livestream/getSearchUsersList"
const val GET_REPORTS_API = "api/Livestream/report"

//notification
const val GET_NOTIFICATION = "${API_BASE_NOTIFICATION}retrieveSummaryNotifications"
/**
 * Both notification paths use the same {notificationId} placeholder, placed in different
 * positions.
 */
const val GET_NOTIFICATION_DETAILS = "${API_BASE_NOTIFICATION}summaryNotifications/{notificationId}/notifications"
const val MARK_NOTIFICATION_AS_SEEN = "${API_BASE_NOTIFICATION}{notificationId}/markSummaryNotificationAsSeen"

//sound stripe

/**
 * The SoundStripe host the requests go to; the system property optube.soundStripeUrl points the
 * https://api.soundstripe.com/ URLs built in the app at another host.
 */
val SOUND_STRIPE_HOST: String = System.getProperty("optube.soundStripeUrl", "https://api.soundstripe.com/")

/**
 * Being const val, these strings are fixed at compile time and cannot interpolate
 * SOUND_STRIPE_HOST, which is read at runtime, so the host is written out in each. The shared
 * query prefix is repeated verbatim in all six song-list URLs, so a change to the common filters
 * has to be made in every one.
 */
const val SOUND_STRIPE_GENERAL_URL = "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true"
/**
 * Same as SOUND_STRIPE_GENERAL_URL with a single extra tag filter appended; the next three follow
 * the same pattern with a different tag.
 */
const val SOUND_STRIPE_REFLECTIVE_URL = "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][mood]=Reflective"
const val SOUND_STRIPE_BEAUTIFUL_URL = "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][characteristic]=Beautiful"
const val SOUND_STRIPE_PIANO_URL = "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][instrument]=Piano"
const val SOUND_STRIPE_ELECTRONIC_URL = "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][genre]=Electronic"
/**
 * The string ends with an empty q value, so the search text is concatenated directly onto the end.
 */
const val SOUND_STRIPE_SEARCH_URL = "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[q]="
/**
 * The placeholder uses snake case, {song_id}, unlike the camel-case placeholders elsewhere in this
 * file.
 */
const val SOUND_STRIPE_DETAILS = "https://api.soundstripe.com/v1/songs/{song_id}"


//story
const val ADD_STORY = "${API_BASE_STORY}addStory"
const val DELETE_STORY ="${API_BASE_STORY}{storyId}/removeStory"
const val GET_UPLOAD_STORY_LINK = "${API_BASE_STORY}getUploadUrl"
const val GET_MY_STORIES = "${API_BASE_STORY}getMyStories"
/**
 * GET_FOLLOWING_STORIES takes {userId}, while GET_FOLLOWINGS_STORIES, whose name differs by one
 * letter, takes no id and uses a different action.
 */
const val GET_FOLLOWING_STORIES = "${API_BASE_STORY}{userId}/getFollowingStories"
const val MARK_STORY_AS_SEEN = "${API_BASE_STORY}{storyId}/markAsSeen"
const val GET_FOLLOWINGS_STORIES = "${API_BASE_STORY}retrieveFollowingsStories"
const val GET_STORY_SEEN_BY = "${API_BASE_STORY}{storyId}/getStorySeenByUsers"

//message

const val GET_INBOX_MESSAGES = "${API_BASE_MESSAGE}chat/getAllChats"
const val GET_MESSAGE_REQUESTS = "${API_BASE_MESSAGE}chat/getMyMessageRequests"
/**
 * GENERATE_CALL_ holds the same "message/v1/generateToken" path. The call token has its own path
 * under "chat/" in GENERATE_CALL_TOKEN.
 */
const val GENERATE_MESSAGE_TOKEN = "${API_BASE_MESSAGE}generateToken"
const val GENERATE_CALL_ = "${API_BASE_MESSAGE}generateToken"
const val GENERATE_CALL_TOKEN = "${API_BASE_MESSAGE}chat/generateAgoraTokenForCall"
const val SEND_MESSAGE = "${API_BASE_MESSAGE}sendMessage"
const val ACCEPT_CHAT = "${API_BASE_MESSAGE}{chatId}/acceptConversation"
/**
 * Chat-scoped paths differ in layout: messages use "chat/{chatId}/", while accept and delete put
 * {chatId} directly after the prefix.
 */
const val GET_CHAT_MESSAGES = "${API_BASE_MESSAGE}chat/{chatId}/getMessages"
const val UPDATE_CHAT_STATUS = "${API_BASE_MESSAGE}updateChatStatus"
const val SEND_POST_TO_USER = "${API_BASE_MESSAGE}sendPostToUser"
const val SEND_VIDEO_TO_USER = "${API_BASE_MESSAGE}sendVideoToUser"
const val GET_MESSAGE_USER = "${API_BASE_MESSAGE}getAgoraUser"
const val SEND_LIVE_TO_USER = "${API_BASE_MESSAGE}sendLiveToUser"
const val REPORT_MESSAGE = "${API_BASE_MESSAGE}reportMessage"
/**
 * Deleting a chat takes the id in the path: chatId 5 gives "message/v1/5/deleteChat".
 */
const val DELETE_CHAT = "${API_BASE_MESSAGE}{chatId}/deleteChat"

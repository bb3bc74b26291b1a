/*
 * Defines compile-time string constants that other code uses as keys to store and look up named
 * values. Each is a const val, so its string is inlined wherever it is used. The string is the
 * real key, not the constant's name. Renaming a constant is harmless, but changing its string
 * stops code from reading values stored under the old string.
 */
package com.live.optube.global

const val USER_NAME = "username"

/**
 * USER_ID and OTHER_USER_ID are separate keys, so two users' ids can be held side by side without
 * overwriting each other.
 */
const val USER_ID = "userId"
/**
 * IS_LOGGEDIN_USER ("isLoginUser") and IS_LOGGED_USER ("isLoggedUser_") are different keys despite
 * their similar names, and a value written under one is not found under the other.
 */
const val IS_LOGGEDIN_USER = "isLoginUser"
const val OTHER_USER_ID = "otherUserId"
const val AGORA_TOKEN = "agoraToken_"
const val USER_DETAILS = "userDetails"
const val PUBLISHER_DETAILS = "publisherDetails"
const val CALL_TYPE = "callType_"
const val IS_MESSAGE_REQUESTS_ACCEPTED_BY_ME = "isMessageRequestAcceptedByMe"
const val IS_MY_MESSAGE_REQUEST_ACCEPTED = "isMyMessageRequestAccepted"
const val CALL_DIRECTION = "call_direction"
const val AGORA_CHANNEL = "agoraChannel"
const val AGORA_USER_ID = "agoraUserId"
const val CHAT_ID = "chatID"
const val USER_IMAGE = "userImage"
const val IS_UNBLOCK = "isUnblock"
const val IS_BLOCKED_ME = "isBlockedMe"
const val IS_BLOCKED = "isBlocked"
const val PHONE_NUMBER = "phoneNumber"
const val COUNTRY_CODE = "country_code"
const val IS_LOGGED_USER = "isLoggedUser_"
const val IS_IMAGE = "isImage"
const val SONG = "song_"
const val CATEGORY_URL = "categoryUrl"
const val VIDEO_TYPE = "videoType"
const val VIDEO = "video"
const val IS_PUBLIC = "isPublic"
const val IS_EDIT = "isEdit"
const val IS_SIGN_UP = "isSignup"
const val PASSWORD = "password"
const val STORY_ID = "storyId"
const val POST_ID = "postId"
const val SOUND_ID = "soundId"
const val IS_FRIENDS = "IS_FRIENDS"
const val FOLLOW_STATUS = "followStatus"
const val GIF_URL = "gifUrl"
const val IS_FROM_DEEP_LINK = "IS_FROM_DEEP_LINK"
const val IS_FROM_CAMERA = "isUnblock"
const val POST = "post"
const val VIDEO_LIST = "videoList"
const val USERS_STORIES = "userStories"
const val POST_POSITION = "postPosition"
const val IS_VIDEO = "isVideo"
const val CREATOR_ID = "creatorId"
const val STORY_POSITION = "storyPosition"
const val COMMENT = "comment"
const val LIKES_COUNT = "notificationType"
const val ENTERED_COMMENT = "enteredComment"
const val POSITION = "position"
const val LIVE_TYPE = "liveType"
const val USER_VIDEO_TYPE = "userVideoType"
const val USER_LIVE_TYPE = "userLiveType"
const val LIVE_ID = "liveId"
const val IS_REPLAY = "isReplay"
const val AUTO_START = "autoStart"
const val ADD_POST_TYPE = "addPostType"
const val ADD_POST_REQUEST = "addPostRequest"
const val ADD_VIDEO_REQUEST = "addVideoRequest"
const val MEDIA_PATH = "mediaPath"
const val IS_USER_POSTS = "isUserPosts"
const val VIDEO_PATH = "videoPath"
const val IMAGE_PATH = "imagePath"
const val VIDEO_POSITION = "videoPosition"
const val ADD_MEDIA_TYPE = "addMediaType"
const val ADD_STORY_TYPE = "addSoryType"
const val ADD_STORY_REQUEST = "addStoryRequest"
const val OPEN_LIVE_DETAILS = "openLiveInfo"
const val END_LIVE_INFO = "endLiveInfo"
/**
 * ENTITY_ID and ENTITY_TYPE use strings that differ from their constant names, so code reading
 * these entries without the constants must use the strings shown here.
 */
const val ENTITY_ID = "actionTypeReferenceId"
const val ENTITY_TYPE = "actionType"
const val NOTIFICATION_TYPE = "notificationType"
const val HASHTAG = "hashtag"
const val ENTITY_DESC = "entityDesc"
const val ENTITY_IMAGE = "entityImage"
const val SELECTED_TAB = "selectedTab"
const val WEB_URL = "weburl"
const val WEB_NAME = "webName"

const val THUMB_PATH = "thumbPath"

const val IS_EXTERNAL_PLAYER = "isExternalPlayer"

const val DUET_VIDEO = "duet_video"

const val IS_DUET = "isduet"

/**
 * EXTRA_CURRENT_POSITION and EXTRA_CURRENT_VIDEO_POSITION use different strings from POSITION and
 * VIDEO_POSITION, so they address different entries.
 */
const val EXTRA_CURRENT_POSITION = "extraPosition"

const val EXTRA_CURRENT_VIDEO_POSITION = "extraVideoPosition"

/*
 * Builds storage keys for uploaded media and remembers the full URL for each kind of upload. Each
 * getter reads the clock once, so the key it returns and the URL it stores share one millisecond
 * stamp. The returned key is relative, while the stored field adds the base media URL in front.
 * Each call overwrites the field for its kind, so that field holds only the latest path.
 */
package com.live.optube.managers

import com.live.optube.extensions.getExtension
import com.live.optube.features.user.otheruser.models.UserDetails
import java.util.Calendar

object UploadLinksManager {

    var filePath : String? = null
    var userFilePath : String? = null
    var postFilePath : String? = null
    var storyFilePath : String? = null


    /**
     * Read from the system property when it is set, otherwise from the built-in default. It must
     * end in a slash, because keys are appended without one.
     */
    private val BASE_MEDIA_FILES_URL = System.getProperty("optube.mediaUrl", "https://media.files.example/")
    private const val USER_PATH   = "user/"
    private const val POST_PATH   = "post/"
    private const val STORY_PATH  = "story/"

    fun getVideoUploadPath(fileType: FileType, fileName: String) : String {
        val currentTime = Calendar.getInstance().timeInMillis.toString()
        filePath = BASE_MEDIA_FILES_URL + "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
        return "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
    }
    fun getUserUploadPath(fileType: FileType, fileName: String) : String {
        val currentTime = Calendar.getInstance().timeInMillis.toString()
        userFilePath = BASE_MEDIA_FILES_URL + USER_PATH + "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
        // For example, with user id 42 and type "video", the key is "user/42/video/" followed by
        // the millisecond stamp and the name's extension.
        return USER_PATH + "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
    }
    fun getPostUploadPath(fileType: FileType, fileName: String) : String {
        val currentTime = Calendar.getInstance().timeInMillis.toString()
        postFilePath = BASE_MEDIA_FILES_URL + POST_PATH + "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
        return POST_PATH + "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
    }
    fun getStoryUploadPath(fileType: FileType, fileName: String) : String {
        val currentTime = Calendar.getInstance().timeInMillis.toString()
        storyFilePath = BASE_MEDIA_FILES_URL + STORY_PATH + "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
        return STORY_PATH + "${ApplicationManager.userDetails?.userId}/${fileType.type}/${currentTime}${fileName.getExtension()}"
    }
}

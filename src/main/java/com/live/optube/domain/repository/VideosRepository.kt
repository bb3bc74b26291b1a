/*
 * Declares the video, sound, comment, reply and favourite operations the domain layer can request.
 * Every method returns a Flow and takes an onError handler for ApiError values. Only addVideo and
 * getCommentReplies are suspend functions, so those two must be called from a coroutine just to
 * obtain their Flow, while the others can be called from anywhere. addVideo is also the only
 * method whose Flow emits an OkHttp ResponseBody rather than a parsed model, which puts reading
 * and closing that body on its caller.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.comments.models.AddCommentResponse
import com.live.optube.features.comments.models.CommentList
import com.live.optube.features.comments.models.CommentReplayList
import com.live.optube.features.comments.models.ReplyToCommentResponse
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.comments.models.request.CommentReplayRequest
import com.live.optube.features.comments.models.request.DeleteCommentReplyRequest
import com.live.optube.features.comments.models.request.DeleteCommentRequest
import com.live.optube.features.favourite.models.FavouriteHashTagResponse
import com.live.optube.features.favourite.models.FavouriteSoundListResponse
import com.live.optube.features.main.homevideos.models.request.AddVideoRequest
import com.live.optube.features.main.homevideos.models.request.DeleteUserVideoRequest
import com.live.optube.features.main.homevideos.models.request.LikeVideoRequest
import com.live.optube.features.main.homevideos.models.request.MarkVideoAsViewed
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.models.response.VideoWithLogoResponse
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.videosound.models.SongDetails
import com.live.optube.features.videosound.models.SoundVideoListResponse

import kotlinx.coroutines.flow.Flow

import okhttp3.ResponseBody

interface VideosRepository {
    /**
     * path is an unrestricted String here; the interface does not limit which values are valid,
     * and page and size carry no stated range.
     */
    fun getHomeVideos(path : String,page: Int, size: Int, onError: (ApiError) -> Unit): Flow<VideosList>

    /**
     * Returns SoundVideoListResponse rather than the VideosList used by getHomeVideos, so a
     * sound's video list needs its own handling.
     */
    fun getSoundVideos(soundId: String, page: Int, size: Int, onError: (ApiError) -> Unit): Flow<SoundVideoListResponse>

    /**
     * The video id travels as its own argument next to the MarkVideoAsViewed body rather than
     * inside it.
     */
    fun markVideoAsViewed(videoId : String,markVideoAsViewed: MarkVideoAsViewed, onError: (ApiError) -> Unit): Flow<NoData>

    /**
     * A single method serves both like and dislike, and nothing in its signature beyond
     * LikeVideoRequest selects which one happens.
     */
    fun likeDislikeVideo(
        likeVideoRequest: LikeVideoRequest, onError: (ApiError) -> Unit
    ): Flow<NoData>

    /**
     * Marked suspend, so the caller must already be in a coroutine, and the emitted ResponseBody
     * is an OkHttp body that must be read or closed to release its resources.
     */
    suspend fun addVideo(
        addVideoRequest: AddVideoRequest, onError: (ApiError) -> Unit
    ): Flow<ResponseBody>

    fun deleteVideo(deleteUserVideoRequest: DeleteUserVideoRequest, onError: (ApiError) -> Unit): Flow<NoData>

    fun getSoundDetails(songId: String,  onError: (ApiError) -> Unit): Flow<SongDetails>

    fun getVideoDetails(videoId: String,  onError: (ApiError) -> Unit): Flow<VideoDetails>

    /** Comments **/

    fun getVideoComment(videoId: String,page: Int,size: Int,  onError: (ApiError) -> Unit): Flow<CommentList>

    /**
     * Identified by commentId alone, so like and dislike share one call with no direction
     * argument.
     */
    fun likeDislikeComment(commentId: String,  onError: (ApiError) -> Unit): Flow<NoData>

    fun addVideoComment(videoId : String,addVideoCommentRequest: AddVideoCommentRequest,  onError: (ApiError) -> Unit): Flow<AddCommentResponse>

    /**
     * Unlike deleteCommentReply, this method takes no separate id argument, so whatever identifies
     * the comment must come inside DeleteCommentRequest.
     */
    fun deleteComment(deleteCommentRequest: DeleteCommentRequest,  onError: (ApiError) -> Unit): Flow<NoData>

    /**
     * This is the only suspend method among the comment calls, so it cannot be invoked from the
     * same non-coroutine call sites as getVideoComment.
     */
    suspend fun getCommentReplies(commentId: String,page: Int,size: Int,  onError: (ApiError) -> Unit): Flow<CommentReplayList>

    fun addCommentReplay(commentId: String,commentReplayRequest: CommentReplayRequest,  onError: (ApiError) -> Unit): Flow<ReplyToCommentResponse>

    /**
     * Replies are addressed by their own replyId here, while deleteCommentReply addresses them
     * through the parent commentId plus a request body.
     */
    fun likeDislikeCommentReply(replyId: String,  onError: (ApiError) -> Unit): Flow<NoData>

    fun deleteCommentReply(commentId: String,deleteCommentReplyRequest: DeleteCommentReplyRequest,  onError: (ApiError) -> Unit): Flow<NoData>


    /** Favorite Data **/

    fun getFavoriteVideos(page: Int, size: Int, onError: (ApiError) -> Unit): Flow<VideosList>

    /**
     * Adding and removing a favourite video are separate calls that both take only videoId, so the
     * caller must track the current state to pick the right one.
     */
    fun removeVideoFromFavourite(videoId: String, onError: (ApiError) -> Unit): Flow<NoData>

    fun addVideoToFavorite(videoId: String, onError: (ApiError) -> Unit): Flow<NoData>

    fun getFavouriteSound(page: Int, size: Int, onError: (ApiError) -> Unit): Flow<FavouriteSoundListResponse>

    /**
     * Like the video pair above, this method and addSoundToFavourite are separate calls keyed by
     * songId alone.
     */
    fun removeSoundToFavourite(songId : String,onError: (ApiError) -> Unit): Flow<NoData>

    fun addSoundToFavourite(songId : String,onError: (ApiError) -> Unit): Flow<NoData>

    fun getFavouriteHashTags(page: Int, size: Int, onError: (ApiError) -> Unit): Flow<FavouriteHashTagResponse>

    /**
     * Emits a VideoWithLogoResponse for one videoId rather than a paged list.
     */
    fun getVideoLinkWithLogo(videoId: String, onError: (ApiError) -> Unit): Flow<VideoWithLogoResponse>
}

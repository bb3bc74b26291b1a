/*
 * Declares the Retrofit endpoints for videos, sounds, favourites, hashtags, comments and replies,
 * each returning a sandwich ApiResponse that wraps failures as values. Per-item calls put the id
 * in a path segment, and list calls page with page and size. Deletions that need a body use @HTTP
 * with hasBody = true, because @DELETE cannot carry one. deleteVideo is overloaded, and Kotlin
 * picks the POST form or the DELETE form by the argument's type.
 */
package com.live.optube.data.services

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
import com.skydoves.sandwich.ApiResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface VideoService {


    @GET("media/v1/{videoId}/video")
    suspend fun getVideoDetails(
        @Path("videoId") videoId: String,
    ): ApiResponse<VideoDetails>

    @GET
    suspend fun getVideoList(
        @Url url: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<VideosList>

    /**
     * Adding a favourite uses POST, while removeVideoFromFavourite uses DELETE on a sibling path;
     * neither sends a body.
     */
    @POST("media/v1/video/{videoId}/addVideoToFavorities")
    suspend fun addVideoToFavorite(
        @Path("videoId") videoId: String,
    ): ApiResponse<NoData>

    @POST("media/v1/song/{songId}/addSongToFavorities")
    suspend fun addSoundToFavourite(
        @Path("songId") songId: String,
    ): ApiResponse<NoData>

    @DELETE("media/v1/video/{videoId}/deleteVideoFromFavorities")
    suspend fun removeVideoFromFavourite(
        @Path("videoId") videoId: String,
    ): ApiResponse<NoData>

    @DELETE("media/v1/song/{songId}/deleteSongFromFavorities")
    suspend fun removeSoundToFavourite(
        @Path("songId") songId: String,
    ): ApiResponse<NoData>

    @GET("media/v1/video/retrieveFavoriteVideos")
    suspend fun getFavoriteVideos(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<VideosList>

    @GET("media/v1/song/{songId}")
    suspend fun getSoundDetails(
        @Path("songId") songId: String,
    ): ApiResponse<SongDetails>


    /**
     * Here songId is the last path segment, after the retrieveVideosBySong prefix, whereas in
     * getSoundDetails it follows song/.
     */
    @GET("media/v1/video/retrieveVideosBySong/{songId}")
    suspend fun getSoundVideos(
        @Path("songId") songId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<SoundVideoListResponse>

    @GET("media/v1/song/retrieveFavoriteSongs")
    suspend fun getUserFavouriteSound(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<FavouriteSoundListResponse>


    @GET("media/v1/hashtag/retrieveFavoriteHashtags")
    suspend fun getFavouriteHashTag(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<FavouriteHashTagResponse>

    /**
     * Returns the raw OkHttp ResponseBody instead of a model, so the caller reads and closes the
     * body itself.
     */
    @POST("media/v1/video/add")
    suspend fun addVideo(
        @Body addVideoRequest: AddVideoRequest
    ): ApiResponse<ResponseBody>

    /**
     * This deleteVideo overload POSTs an AddVideoRequest to the same media/v1/video/remove path
     * that the DELETE overload below targets. Which of the two runs depends only on the type of
     * the argument.
     */
    @POST("media/v1/video/remove")
    suspend fun deleteVideo(
        @Body addVideoRequest: AddVideoRequest
    ): ApiResponse<ResponseBody>



    /**
     * Needs both the videoId in the path and a MarkVideoAsViewed body.
     */
    @POST("media/v1/video/{videoId}/markVideoAsViewed")
    suspend fun markVideoAsViewed(
        @Path("videoId") videoId: String,
        @Body markVideoAsViewed: MarkVideoAsViewed
    ): ApiResponse<NoData>

    @POST("comment/v1/video/{videoId}/addComment")
    suspend fun addCommentForVideo(
        @Path("videoId") videoId: String,
        @Body addVideoCommentRequest: AddVideoCommentRequest
    ): ApiResponse<AddCommentResponse>

    /**
     * The parent comment id goes in the path. The result is a ReplyToCommentResponse, a different
     * type from the AddCommentResponse returned for top-level comments.
     */
    @POST("comment/v1/{commentId}/replyToComment")
    suspend fun addCommentReply(
        @Path("commentId") commentId: String,
        @Body commentReplayRequest: CommentReplayRequest
    ): ApiResponse<ReplyToCommentResponse>

    @GET("comment/v1/video/{videoId}/retrieveVideoComments")
    suspend fun getVideoComment(
        @Path("videoId") videoId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<CommentList>

    @GET("comment/v1/{commentId}/viewCommentReplies")
    suspend fun getCommentReplies(
        @Path("commentId") commentId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<CommentReplayList>

    /**
     * The comment toggles send only an id, but a video's like state travels in the
     * LikeVideoRequest body, sent with PUT.
     */
    @PUT("media/v1/video/updateLikeStatus")
    suspend fun likeDislikeVideo(
        @Body likeVideoRequest: LikeVideoRequest
    ): ApiResponse<NoData>

    /**
     * Sends only the comment id, so the server decides whether it likes or unlikes.
     */
    @POST("comment/v1/{commentId}/likeUnlikeComment")
    suspend fun likeDislikeComment(
        @Path("commentId") commentId: String,
    ): ApiResponse<NoData>

    /** Like/unlike a comment reply. */
    @POST("comment/v1/{replyId}/likeUnlikeCommentReply")
    suspend fun likeDislikeCommentReply(
        @Path("replyId") commentId: String,
    ): ApiResponse<NoData>

    @HTTP(method = "DELETE", hasBody = true, path = "comment/v1/{commentId}/reply/remove")
    suspend fun deleteCommentReply(
        @Path("commentId") commentId: String,
        @Body deleteCommentRequest: DeleteCommentReplyRequest
    ): ApiResponse<NoData>


    /**
     * Follows the same pattern as deletePostComment in PostsService but under the video path; the
     * comment is named only in the body.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "comment/v1/video/comment/remove")
    suspend fun deleteComment(
        @Body deleteCommentRequest: DeleteCommentRequest
    ): ApiResponse<NoData>


    /**
     * This deleteVideo overload is chosen when a DeleteUserVideoRequest is passed, and it returns
     * NoData rather than the raw body returned by the POST form.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "media/v1/video/remove")
    suspend fun deleteVideo(
        @Body deleteUserVideoRequest: DeleteUserVideoRequest
    ): ApiResponse<NoData>

    /**
     * The fixed query withLogo=true is written into the path string, so every call sends it. The
     * method is a POST with no body, and the only variable input is videoId.
     */
    @POST("media/v1/{videoId}/mp4/download?withLogo=true")
    suspend fun getVideoLinkWithLogo(
        @Path("videoId") videoId: String,
    ): ApiResponse<VideoWithLogoResponse>

}

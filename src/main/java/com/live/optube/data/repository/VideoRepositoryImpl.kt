/*
 * Implements VideosRepository by wrapping each video, comment, sound and favourite operation in a
 * cold Flow built over a single RemoteDataSource call. Every method takes the same path: the flow
 * builder calls the matching data-source method, hands the raw response and the caller's onError
 * to handleResponse, and flowOn moves that upstream work onto Dispatchers.IO. The class keeps no
 * state of its own, so calls can come in any order and nothing is cached between them. No request
 * is sent until a returned flow is collected.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.VideosRepository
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
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

/**
 * RemoteDataSource comes in through the javax.inject constructor and is the only collaborator;
 * each method delegates to exactly one of its calls.
 */
class VideoRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : VideosRepository {
    /**
     * path, page and size reach the data source unchanged, with no range check here, so any paging
     * limits are enforced by the remote side or the caller.
     */
    override fun getHomeVideos(
        path: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<VideosList> {
        // Because flow is cold, the request is sent only on collection and sent again on every new
        // collection; a caller that collects the same flow twice makes two network calls.
        return flow {
            val response = remoteDataSource.getHomeVideos(path, page, size)
            // Emission and error reporting are left to handleResponse. It runs upstream of flowOn,
            // so any onError call it makes happens on an IO thread rather than in the collector's
            // context.
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same pattern as getHomeVideos but without a path argument; only page and size shape the
     * request.
     */
    override fun getFavoriteVideos(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<VideosList> {
        return flow {
            val response = remoteDataSource.getFavoriteVideos(page, size)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The request object is forwarded as is, and the NoData type means the caller gets back only
     * the outcome, not a payload.
     */
    override fun likeDislikeVideo(
        likeVideoRequest: LikeVideoRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.likeDislikeVideo(likeVideoRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Only replyId is sent; no request body is built here.
     */
    override fun likeDislikeCommentReply(
        replyId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.likeDislikeCommentReply(replyId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Pages through one video's comments, with page and size passed through as given.
     */
    override fun getVideoComment(
        videoId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<CommentList> {
        return flow {
            val response = remoteDataSource.getVideoComments(videoId, page, size)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Declared suspend, so it must be called from a coroutine, yet the upload still waits until
     * the returned flow is collected. The result is a raw okhttp ResponseBody rather than a parsed
     * model, so reading it is the collector's job.
     */
    override suspend fun addVideo(
        addVideoRequest: AddVideoRequest,
        onError: (ApiError) -> Unit
    ): Flow<ResponseBody> {
        return flow {
            val response = remoteDataSource.addVideo(addVideoRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Also declared suspend, unlike the other paged reads; callers need a coroutine just to obtain
     * the flow, and the fetch still starts only on collection.
     */
    override suspend fun getCommentReplies(
        commentId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<CommentReplayList> {
        return flow {
            val response = remoteDataSource.getCommentReplies(commentId, page, size)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * videoId selects the target video and the request body carries the comment; both are
     * forwarded untouched.
     */
    override fun addVideoComment(
        videoId: String,
        addVideoCommentRequest: AddVideoCommentRequest,
        onError: (ApiError) -> Unit
    ): Flow<AddCommentResponse> {
        return flow {
            val response = remoteDataSource.addCommentForVideo(videoId, addVideoCommentRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Works like addVideoComment one level down, keyed by commentId and carrying a
     * CommentReplayRequest.
     */
    override fun addCommentReplay(
        commentId: String,
        commentReplayRequest: CommentReplayRequest,
        onError: (ApiError) -> Unit
    ): Flow<ReplyToCommentResponse> {
        return flow {
            val response = remoteDataSource.addCommentReply(commentId, commentReplayRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike deleteCommentReply, the comment to delete is identified only inside the request
     * object, not by a separate id argument.
     */
    override fun deleteComment(
        deleteCommentRequest: DeleteCommentRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.deleteComment(deleteCommentRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Both commentId and the reply request are passed through; how they combine is up to the data
     * source.
     */
    override fun deleteCommentReply(
        commentId: String,
        deleteCommentReplyRequest: DeleteCommentReplyRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.deleteCommentReply(commentId,deleteCommentReplyRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Only commentId is sent, with no body built here.
     */
    override fun likeDislikeComment(
        commentId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.likeDislikeComment(commentId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Lists the videos tied to soundId, using the same page and size pass-through as the other
     * paged reads.
     */
    override fun getSoundVideos(
        soundId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<SoundVideoListResponse> {
        return flow {
            val response = remoteDataSource.getSoundVideos(soundId, page, size)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Adding and removing a favourite sound are separate calls keyed by songId alone; nothing here
     * tracks current state, so calling add twice sends two requests.
     */
    override fun addSoundToFavourite(
        songId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.addSoundToFavourite(songId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches one sound's details by songId; each collection repeats the request, since no copy is
     * kept.
     */
    override fun getSoundDetails(
        songId: String,
        onError: (ApiError) -> Unit
    ): Flow<SongDetails> {
        return flow {
            val response = remoteDataSource.getSoundDetails(songId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun removeSoundToFavourite(
        songId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.removeSoundToFavourite(songId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Sends videoId together with a MarkVideoAsViewed body. Collecting the flow again would send
     * the view request again, because each collection repeats the call.
     */
    override fun markVideoAsViewed(
        videoId: String,
        markVideoAsViewed: MarkVideoAsViewed,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.markVideoAsViewed(videoId, markVideoAsViewed)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Favourite sounds are paged by page and size only, with no id, so the remote side decides
     * whose favourites are returned.
     */
    override fun getFavouriteSound(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<FavouriteSoundListResponse> {
        return flow {
            val response = remoteDataSource.getFavouriteSound(page, size)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same paging shape as getFavouriteSound, producing a FavouriteHashTagResponse.
     */
    override fun getFavouriteHashTags(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<FavouriteHashTagResponse> {
        return flow {
            val response = remoteDataSource.getFavouriteHashTags(page, size)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Deletion is described entirely by DeleteUserVideoRequest; the repository adds nothing to it.
     */
    override fun deleteVideo(
        deleteUserVideoRequest: DeleteUserVideoRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.deleteVideo(deleteUserVideoRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Adding and removing a favourite video are separate calls keyed by videoId. No local
     * favourite set is kept, so each outcome depends only on what the remote side reports.
     */
    override fun addVideoToFavorite(
        videoId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.addVideoToFavorite(videoId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun removeVideoFromFavourite(
        videoId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.removeVideoFromFavourite(videoId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches one video's details, with a fresh request on every collection.
     */
    override fun getVideoDetails(
        videoId: String,
        onError: (ApiError) -> Unit
    ): Flow<VideoDetails> {
        return flow {
            val response = remoteDataSource.getVideoDetails(videoId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns a VideoWithLogoResponse for videoId. Like every method here, the call runs through
     * handleResponse on Dispatchers.IO.
     */
    override fun getVideoLinkWithLogo(
        videoId: String,
        onError: (ApiError) -> Unit
    ): Flow<VideoWithLogoResponse> {
        return flow {
            val response = remoteDataSource.getVideoLinkWithLogo(videoId)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
    }
}

/*
 * Declares post operations: listing all or one user's posts, creating, updating and deleting
 * posts, details, gifts, likes, likers and comments. Each method returns a Flow of a response
 * model and takes an onError callback typed with ApiError.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.comments.models.AddCommentResponse
import com.live.optube.features.comments.models.CommentList
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.comments.models.request.DeleteCommentRequest
import com.live.optube.features.gitfs.topgifters.models.response.PostGiftsListResponse
import com.live.optube.features.main.posts.models.request.AddPostRequest
import com.live.optube.features.main.posts.models.response.AddPostResponse
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.models.response.PostLikersListResponse
import com.live.optube.features.main.posts.models.response.PostsListResponse

import kotlinx.coroutines.flow.Flow

interface PostsRepository {

    /**
     * postsKind is a free-form String, and this interface defines no allowed values for it.
     */
    fun getAllPosts(
        page: Int, size: Int,
        postsKind: String,
        onError: (ApiError) -> Unit,
    ): Flow<PostsListResponse>

    fun addUserPost(
        addPostRequest: AddPostRequest,
        onError: (ApiError) -> Unit,
    ): Flow<AddPostResponse>

    /**
     * Reuses AddPostRequest for edits but, unlike addUserPost, returns a NoData flow, so the
     * caller gets no updated post back.
     */
    fun updatePost(
        postId: String,
        addPostRequest: AddPostRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun deletePost(
        postId: String,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun getUserPosts(
        userId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<PostsListResponse>

    fun getPostDetails(
        postId: String,
        onError: (ApiError) -> Unit,
    ): Flow<Post>

    fun getPostGifts(
        postId: String,
        page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<PostGiftsListResponse>

    /**
     * One method serves both like and unlike and takes only postId, so the call names no target
     * state.
     */
    fun likeUnLikePost(
        postId: String,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * Here page and size come before postId, unlike getPostGifts and getPostComments; positional
     * calls must follow this order, as in getPostLikers(1, 20, postId, onError).
     */
    fun getPostLikers(
        page: Int, size: Int,
        postId: String,
        onError: (ApiError) -> Unit,
    ): Flow<PostLikersListResponse>

    fun getPostComments(
        postId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<CommentList>

    /**
     * Adds a comment with AddVideoCommentRequest and yields an AddCommentResponse.
     */
    fun addPostComment(
        postId: String,
        addVideoCommentRequest: AddVideoCommentRequest,
        onError: (ApiError) -> Unit,
    ): Flow<AddCommentResponse>

    /**
     * Takes no postId; DeleteCommentRequest alone identifies the comment.
     */
    fun deletePostComment(
        deleteCommentRequest: DeleteCommentRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

}

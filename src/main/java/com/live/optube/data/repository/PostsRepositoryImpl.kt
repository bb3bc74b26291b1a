/*
 * Wraps each remote call for posts, comments, likers and gifts in a cold Flow. Every method
 * follows the same path: the data source call runs only when the flow is collected, and its
 * response goes to handleResponse along with the flow's collector and the caller's onError
 * callback. flowOn then moves that work onto the IO dispatcher. The only state is the injected
 * data source, so calls need no particular order, and each collection sends a fresh request.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.PostsRepository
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
import com.live.optube.network.handleResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Built by injection with a single RemoteDataSource. Every method delegates to it with no caching,
 * so collecting a returned flow twice repeats the request.
 */
class PostsRepositoryImpl @Inject constructor(private val remoteDataSource: RemoteDataSource) :
    PostsRepository {

    /**
     * page, size and postsKind are forwarded unchecked, so the values accepted are whatever the
     * data source allows.
     */
    override fun getAllPosts(
        page: Int,
        size: Int,
        postsKind: String,
        onError: (ApiError) -> Unit
    ): Flow<PostsListResponse> = flow {
        // This suspending call sits inside the flow builder, so it starts only on collection.
        // Because of flowOn below, it runs on an IO thread rather than in the collector's context.
        val response = remoteDataSource.getAllPosts(page, size, postsKind)
        // Handing over this flow's collector and onError means handleResponse decides what the
        // flow emits and when onError runs.
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun addUserPost(
        addPostRequest: AddPostRequest,
        onError: (ApiError) -> Unit
    ): Flow<AddPostResponse> = flow {
        val response = remoteDataSource.addUserPost(addPostRequest)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * The arguments come in page, size, postId order here, while getPostComments and getPostGifts
     * take postId first. Page and size are both Int, so swapping them at a call site would still
     * compile but send wrong values.
     */
    override fun getPostLikers(
        page: Int,
        size: Int,
        postId: String,
        onError: (ApiError) -> Unit
    ): Flow<PostLikersListResponse> = flow {
        val response = remoteDataSource.getPostLikers(page, size, postId)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun likeUnLikePost(
        postId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.likeUnLikePost(postId)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getPostComments(
        postId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<CommentList> = flow {
        val response = remoteDataSource.getPostComments(postId, page, size)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun addPostComment(
        postId: String,
        addVideoCommentRequest: AddVideoCommentRequest,
        onError: (ApiError) -> Unit
    ): Flow<AddCommentResponse> = flow {
        val response = remoteDataSource.addPostComment(postId,addVideoCommentRequest)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun deletePostComment(
        deleteCommentRequest: DeleteCommentRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.deletePostComment(deleteCommentRequest)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun deletePost(postId: String, onError: (ApiError) -> Unit): Flow<NoData> = flow {
        val response = remoteDataSource.deletePost(postId)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * The same AddPostRequest body used for creating a post is reused here, with postId passed
     * separately to the data source.
     */
    override fun updatePost(
        postId: String,
        addPostRequest: AddPostRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.updatePost(postId,addPostRequest)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * userId, page and size are forwarded in that order with no checks on range or emptiness.
     */
    override fun getUserPosts(
        userId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<PostsListResponse> = flow {
        val response = remoteDataSource.getUserPosts(userId,page,size)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * Yields a single Post rather than a paged list, so page and size do not apply.
     */
    override fun getPostDetails(postId: String, onError: (ApiError) -> Unit): Flow<Post> = flow {
        val response = remoteDataSource.getPostDetails(postId)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getPostGifts(
        postId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<PostGiftsListResponse> = flow {
        val response = remoteDataSource.getPostGifts(postId,page,size)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)
}

/*
 * Declares the Retrofit endpoints for posts and for their comments, likers and gifts. Each is a
 * suspend function whose result is wrapped in a sandwich ApiResponse, so HTTP errors and
 * exceptions come back as values rather than being thrown. Paths are relative and resolve against
 * the base URL the Retrofit instance is built with. List calls share a page and size query pair,
 * and per-post calls take the post id as a path segment.
 */
package com.live.optube.data.services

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
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PostsService {

    /**
     * Get all posts.
     * @param postsKind filter by post kind.
     */
    @GET("post/v1/getAllPosts")
    suspend fun getAllPosts(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("postsKind") postsKind: String
    ): ApiResponse<PostsListResponse>

    /**
     * Retrofit encodes userId and inserts it as a path segment, while page and size are sent as
     * query parameters, as in getAllPosts.
     */
    @GET("post/v1/{userId}/posts")
    suspend fun getUserPosts(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<PostsListResponse>

    @POST("post/v1/addPost")
    suspend fun addUserPost(
        @Body addPostRequest: AddPostRequest
    ): ApiResponse<AddPostResponse>

    /**
     * Reuses AddPostRequest as the body, so an update sends the same fields as a new post. Only
     * postId in the path tells the server which post is targeted.
     */
    @PUT("post/v1/{postId}/updatePost")
    suspend fun updatePost(
        @Path("postId") postId: String,
        @Body addPostRequest: AddPostRequest
    ): ApiResponse<NoData>

    @GET("post/v1/{postId}/getPostDetails")
    suspend fun getPostDetails(
        @Path("postId") postId: String
    ): ApiResponse<Post>

    @POST("comment/v1/post/{postId}/addComment")
    suspend fun addPostComment(
        @Path("postId") postId: String,
        @Body addVideoCommentRequest: AddVideoCommentRequest
    ): ApiResponse<AddCommentResponse>


    @GET("comment/v1/post/{postId}/retrievePostComments")
    suspend fun getPostComment(
        @Path("postId") postId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<CommentList>

    /**
     * The request carries only the post id and no like flag, so the server decides whether it
     * likes or unlikes.
     */
    @POST("post/v1/{postId}/likeUnlikePost")
    suspend fun likeUnlikePost(
        @Path("postId") postId: String
    ): ApiResponse<NoData>

    @HTTP(method = "DELETE", hasBody = true, path = "comment/v1/post/comment/remove")
    suspend fun deletePostComment(
        @Body deleteCommentRequest: DeleteCommentRequest
    ): ApiResponse<NoData>

    @HTTP(method = "DELETE", path = "post/v1/{postId}/removePost")
    suspend fun deletePost(
        @Path("postId") postId: String
    ): ApiResponse<NoData>

    @GET("post/v1/{postId}/retrieveLikers")
    suspend fun getPostLikers(
        @Path("postId") postId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<PostLikersListResponse>

    @GET("gift/v1/post/{postId}/getPostGifts")
    suspend fun getPostGifts(
        @Path("postId") postId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<PostGiftsListResponse>

}

/*
 * Declares the calls that fetch upload URLs and send file bytes. The four GETs differ only in
 * their path prefix; each sends a fileKey query and returns a DynamicUrl. uploadFileToS3 PUTs a
 * raw RequestBody to whatever URL the caller passes.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.request.DynamicUrl
import com.skydoves.sandwich.ApiResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface UploadService {

    @PUT
    @Streaming
    suspend fun uploadFileToS3(
        @Url url: String,
        @Body image: RequestBody
    ): ApiResponse<ResponseBody>

    @GET("media/v1/getUploadUrl")
    suspend fun getUploadLink(
        @Query("fileKey") fileKey: String
    ): ApiResponse<DynamicUrl>


    @GET("post/v1/getUploadUrl")
    suspend fun getUploadPostLink(
        @Query("fileKey") fileKey: String
    ): ApiResponse<DynamicUrl>

    @GET("user/v1/getUploadUrl")
    suspend fun getUploadUserLink(
        @Query("fileKey") fileKey: String
    ): ApiResponse<DynamicUrl>

    @GET("story/v1/getUploadUrl")
    suspend fun getUploadStoryLink(
        @Query("fileKey") fileKey: String
    ): ApiResponse<DynamicUrl>

}

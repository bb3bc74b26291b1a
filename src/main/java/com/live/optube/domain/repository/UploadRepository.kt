/*
 * Declares how upload links are requested by file key and how a file body is sent to a url.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.request.DynamicUrl

import kotlinx.coroutines.flow.Flow

import okhttp3.RequestBody
import okhttp3.ResponseBody

interface UploadRepository {

        /**
         * The four link methods each take a fileKey string and return DynamicUrl; they differ only
         * in which method is called.
         */
        fun getUploadPostLink(
            fileKey: String,
            onError: (ApiError) -> Unit,
        ): Flow<DynamicUrl>

        fun getUploadUserLink(
            fileKey: String,
            onError: (ApiError) -> Unit,
        ): Flow<DynamicUrl>

        fun getUploadStoryLink(
            fileKey: String,
            onError: (ApiError) -> Unit,
        ): Flow<DynamicUrl>

        fun getUploadLink(
            fileKey: String,
            onError: (ApiError) -> Unit,
        ): Flow<DynamicUrl>

        /**
         * Returns the raw OkHttp ResponseBody, which the caller should close after reading.
         */
        fun uploadFileToS3(
            url: String, image: RequestBody,
            onError: (ApiError) -> Unit,
        ): Flow<ResponseBody>
}

/*
 * Turns remote upload calls into cold Flows: each method's flow block calls one RemoteDataSource
 * method and passes the result, the flow's collector and the caller's onError to handleResponse.
 * flowOn moves that block to Dispatchers.IO, and every collection repeats the call.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.request.DynamicUrl
import com.live.optube.domain.repository.UploadRepository
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Holds no state beyond the injected data source.
 */
class UploadRepositoryImp @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : UploadRepository {
    override fun uploadFileToS3(
        url: String,
        image: RequestBody,
        onError: (ApiError) -> Unit
    ): Flow<ResponseBody> {
        // flowOn affects only the upstream block, so the request runs on IO while collection stays
        // in the collector's context.
        return flow {
            // Passing this hands handleResponse the FlowCollector it can emit into.
            remoteDataSource.uploadFileToS3(url, image).handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun getUploadLink(
        fileKey: String,
        onError: (ApiError) -> Unit
    ): Flow<DynamicUrl> {
        return flow {
            // The link methods differ only in which data source call receives fileKey.
            remoteDataSource.getUploadLink(fileKey).handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun getUploadPostLink(
        fileKey: String,
        onError: (ApiError) -> Unit
    ): Flow<DynamicUrl> {
        return flow {
            remoteDataSource.getUploadPostLink(fileKey).handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun getUploadStoryLink(
        fileKey: String,
        onError: (ApiError) -> Unit
    ): Flow<DynamicUrl> {
        return flow {
            remoteDataSource.getUploadStoryLink(fileKey).handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun getUploadUserLink(
        fileKey: String,
        onError: (ApiError) -> Unit
    ): Flow<DynamicUrl> {
        return flow {
            // The block has no try/catch, so anything thrown here reaches the collector.
            remoteDataSource.getUploadUserLink(fileKey).handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

}

/*
 * Implements SettingsRepository by wrapping each RemoteDataSource call in a cold flow that runs on
 * Dispatchers.IO. Every method takes the same path: collecting the flow starts the remote call,
 * and the response goes to handleResponse together with the flow's collector and the caller's
 * onError. The caller then receives the result on its own context. No state is shared between
 * calls apart from the injected data source.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.dialogs.report.ReportContentRequest
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.response.configuration.AppKeys
import com.live.optube.domain.model.response.configuration.ConfigurationSettingsResponse
import com.live.optube.domain.repository.SettingsRepository
import com.live.optube.features.settings.contactus.models.request.ContactUsRequest
import com.live.optube.features.settings.contactus.models.request.ReportProblemRequest
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SettingsRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : SettingsRepository {
    override fun sendContactUs(
        contactUsRequest: ContactUsRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        // Nothing is sent until the flow is collected, and each new collection sends the request
        // again, so collecting twice submits the contact form twice.
        return flow {
            val response = remoteDataSource.sendContactUs(contactUsRequest)
            // Emits the body on success, reports errors and exceptions to onError
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun reportProblem(
        reportProblemRequest: ReportProblemRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.reportProblem(reportProblemRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun reportContent(
        reportContentRequest: ReportContentRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.reportContent(reportContentRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This takes the same ReportContentRequest as reportContent and differs only in which
     * data-source method it calls.
     */
    override fun anonymousReportContent(
        reportContentRequest: ReportContentRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.anonymousReportContent(reportContentRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * flowOn changes only the upstream context, so the network call and handleResponse run on IO
     * while the collector keeps its own dispatcher.
     */
    override fun getAppConfiguration(onError: (ApiError) -> Unit): Flow<ConfigurationSettingsResponse> {
        return flow {
            val response = remoteDataSource.getAppConfiguration()
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Each emission is a whole array of keys, not one emission per key.
     */
    override fun getAppKeysConfiguration(onError: (ApiError) -> Unit): Flow<Array<AppKeys>> {
        return flow {
            val response = remoteDataSource.getAppKeysConfiguration()
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }
}

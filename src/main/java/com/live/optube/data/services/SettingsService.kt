/*
 * Declares the Retrofit endpoints for contact messages, problem reports, client configuration and
 * content reporting, each returning a sandwich ApiResponse. The two configuration calls are GETs
 * without a body, while each report call POSTs a request object.
 */
package com.live.optube.data.services

import com.live.optube.dialogs.report.ReportContentRequest
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.response.configuration.AppKeys
import com.live.optube.domain.model.response.configuration.ConfigurationSettingsResponse
import com.live.optube.features.settings.contactus.models.request.ContactUsRequest
import com.live.optube.features.settings.contactus.models.request.ReportProblemRequest
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SettingsService {

    @POST("general/v1/addContactUs")
    suspend fun sendContactUs(
        @Body contactUsRequest: ContactUsRequest
    ): ApiResponse<NoData>


    @POST("general/v1/support/reportProblem")
    suspend fun reportProblem(
        @Body reportProblemRequest: ReportProblemRequest
    ): ApiResponse<NoData>


    @GET("general/v1/clientConfigs")
    suspend fun getAppConfiguration(
    ): ApiResponse<ConfigurationSettingsResponse>

    /**
     * Unlike the other calls, the result is typed as an array, so the response must decode to a
     * list of AppKeys entries rather than a single object.
     */
    @GET("general/v1/retrieveClientKeys")
    suspend fun getAppKeysConfiguration(
    ): ApiResponse<Array<AppKeys>>

    /**
     * Takes the same ReportContentRequest as anonymousReportContent; the two differ only in their
     * path.
     */
    @POST("general/v1/reporting/reportContent")
    suspend fun reportContent(
        @Body reportContentRequest: ReportContentRequest
    ): ApiResponse<NoData>

    /** Submit an anonymous content report. */
    @POST("general/v1/anonymous/reporting/reportContent")
    suspend fun anonymousReportContent(
        @Body reportContentRequest: ReportContentRequest
    ): ApiResponse<NoData>
}

/*
 * Declares support messages, problem and content reports, and fetching the app configuration and
 * key list, each as a Flow with an ApiError callback.
 */
package com.live.optube.domain.repository

import com.live.optube.dialogs.report.ReportContentRequest
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.response.configuration.AppKeys
import com.live.optube.domain.model.response.configuration.ConfigurationSettingsResponse
import com.live.optube.features.settings.contactus.models.request.ContactUsRequest
import com.live.optube.features.settings.contactus.models.request.ReportProblemRequest

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {

        fun sendContactUs(
            contactUsRequest: ContactUsRequest,
            onError: (ApiError) -> Unit,
        ):Flow<NoData>

        fun reportProblem(
            reportProblemRequest: ReportProblemRequest,
            onError: (ApiError) -> Unit,
        ):Flow<NoData>

        /**
         * reportContent and anonymousReportContent take the same ReportContentRequest type, so
         * only the method chosen tells the two apart.
         */
        fun reportContent(
            reportContentRequest: ReportContentRequest,
            onError: (ApiError) -> Unit,
        ):Flow<NoData>

        fun anonymousReportContent(
            reportContentRequest: ReportContentRequest,
            onError: (ApiError) -> Unit,
        ):Flow<NoData>

        /**
         * Yields ConfigurationSettingsResponse, whose only field is forceUpdate.
         */
        fun getAppConfiguration(
            onError: (ApiError) -> Unit,
        ):Flow<ConfigurationSettingsResponse>

        /**
         * Returns an Array of AppKeys pairs with no index by key, so a caller finds a value by
         * scanning the array for its key.
         */
        fun getAppKeysConfiguration(
            onError: (ApiError) -> Unit,
        ):Flow<Array<AppKeys>>
}

/*
 * Moshi fills reportList from the JSON "details" array, one ReportDetails per entry.
 */
package com.live.optube.dialogs.otherUserOptions.models

import com.squareup.moshi.Json

data class ReportResponse(
    val success: Int,
    @Json(name = "details")
    val reportList:List<ReportDetails>
)

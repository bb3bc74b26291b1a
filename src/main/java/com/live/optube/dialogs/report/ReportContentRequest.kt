/*
 * Holds the fields of a request to report one piece of content.
 */
package com.live.optube.dialogs.report

data class ReportContentRequest(
    var contentId: String,
    var contentType: String? = null,
    var category: String? = null,
    var other: String? = null
)

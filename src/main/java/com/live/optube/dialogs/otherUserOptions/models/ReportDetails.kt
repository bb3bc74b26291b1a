/*
 * Holds one report reason: a numeric id with its display title.
 */
package com.live.optube.dialogs.otherUserOptions.models

data class ReportDetails(
    var id: Int,
    var title:String
)

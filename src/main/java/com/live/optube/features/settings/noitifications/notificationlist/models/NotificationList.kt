/*
 * One page of notifications, with its page number, page size and overall totals.
 */
package com.live.optube.features.settings.noitifications.notificationlist.models

data class NotificationList(
    var data: List<NotificationInfo>,
    var pageNumber: Int,
    var pageSize: Int,
    var totalElements: Int,
    var totalPages: Int
)

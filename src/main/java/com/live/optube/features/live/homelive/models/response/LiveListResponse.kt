/*
 * One page of Live entries with its page number, page size and total element count.
 */
package com.live.optube.features.live.homelive.models.response

data class LiveListResponse(
    var data: List<Live>,
    var pageNumber: Int,
    var pageSize: Int,
    var totalElements: Int
)

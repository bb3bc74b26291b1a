/*
 * Carries a result count that Moshi reads from the "total_count" key, null when the key is
 * missing.
 */
package com.live.optube.features.soundstripe.models

import com.squareup.moshi.Json

data class Meta(
    @Json(name = "total_count")
    val totalCount: Int?
)

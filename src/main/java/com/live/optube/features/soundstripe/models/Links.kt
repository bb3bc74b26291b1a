/*
 * Paging links where self is required and every other link may be null.
 */
package com.live.optube.features.soundstripe.models

data class Links(
    val self: String,
    val first: String? = null,
    val prev: String?=null,
    val next: String?,
    val last: String?,
    val meta: Meta?
)

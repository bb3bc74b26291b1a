/*
 * Holds a single validity flag returned as response data.
 */
package com.live.optube.features.auth.models.response

data class ValidateMobileResponse(
    val valid: Boolean
)

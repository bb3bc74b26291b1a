package com.live.optube.features.live.agora.activities

/**
 * One comment in a live's comment list, stored in the realtime database. The defaults give the
 * no-argument constructor the database needs to read it back.
 */
data class LiveComment(
    var comment: String? = null,
    var userName: String? = null,
    var userProfile: String? = null
)

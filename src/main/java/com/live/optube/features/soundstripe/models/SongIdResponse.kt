/*
 * Holds a single song id string that can be reassigned after creation.
 */
package com.live.optube.features.soundstripe.models

data class SongIdResponse(var songId: String)

/*
 * A name and a mode string, both required and non-null.
 */
package com.live.optube.features.soundstripe.models

data class Key(
    val name: String,
    val mode: String
)

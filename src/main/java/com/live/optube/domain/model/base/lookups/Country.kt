/*
 * Holds a country's name, dial code, flag and ISO code as immutable values.
 */
package com.live.optube.domain.model.base.lookups

data class Country(
    val name: String,
    val dialCode: String,
    val flag: String,
    val isoCode: String
)

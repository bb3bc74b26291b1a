/*
 * Pairs each supported app language with its two-letter code string.
 */
package com.live.optube.global

enum class AppLanguage(val value: String) {
    ENGLISH("en"), FRENCH("fr"), DUTCH("nl")
}

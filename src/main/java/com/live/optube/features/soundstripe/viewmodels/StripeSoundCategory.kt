/*
 * A fixed set of sound categories, each paired with a label string.
 */
package com.live.optube.features.soundstripe.viewmodels

enum class StripeSoundCategory(val category: String) {
    REFLECTIVE("Reflective"),
    BEAUTIFUL("Beautiful"),
    ELECTRONIC("Electronic"),
    PIANO("Piano"),
    GENERAL("General")
}

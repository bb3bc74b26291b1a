/*
 * Groups songs under a category name and URL, keeping them in a mutable ArrayList.
 */
package com.live.optube.features.soundstripe.models

import java.util.ArrayList

data class SoundStripeCategorySongs(
    var category:String,
    var categoryURL:String,
    var songs:ArrayList<SoundStripe>
)

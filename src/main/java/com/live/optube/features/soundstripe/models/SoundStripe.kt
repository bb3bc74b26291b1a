/*
 * Represents one mutable song entry. isPlay, progress and versionId have defaults, so callers
 * supply only the song details and the favorite flag.
 */
package com.live.optube.features.soundstripe.models

data class SoundStripe(

    var songId:String,
    var songName:String,
    var songUrl:String,
    var songCover:String,
    var songDuration:String,
    var isFavorite:Boolean,
    var isPlay:Boolean = false,
    var progress:Int = 0,
    var versionId:String = ""

)

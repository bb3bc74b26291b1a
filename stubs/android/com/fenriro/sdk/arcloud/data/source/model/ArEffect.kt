// Stand-in for the video-editor SDK (not served by any registry): an AR effect (mask or color filter)
// as the AR cloud lists it and the local Room table keeps it (see ArEffectDao_Impl).
package com.fenriro.sdk.arcloud.data.source.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ArEffect(
    @PrimaryKey var id: Int = 0,
    var name: String = "",
    var uri: String = "",
    var preview: String? = null,
    /**
     * Null for the effects shipped with the app, the cloud's version tag otherwise.
     */
    var eTag: String? = null,
    /**
     * 1000 for a color filter (LUT), 1001 for a mask.
     */
    var typeId: Int = 0,
    var arType: String? = null
)

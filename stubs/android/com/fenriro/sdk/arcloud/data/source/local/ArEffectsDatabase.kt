// Stand-in for the video-editor SDK (not served by any registry): the Room database of the AR effects;
// ArEffectsDatabase_Impl is its generated-style implementation, written by hand (no annotation
// processing runs in this build).
package com.fenriro.sdk.arcloud.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.fenriro.sdk.arcloud.data.source.model.ArEffect

@Database(entities = [ArEffect::class], version = 1, exportSchema = false)
abstract class ArEffectsDatabase : RoomDatabase() {
    abstract fun arEffectDao(): ArEffectDao

    companion object {
        const val NAME = "ar_effects.db"
    }
}

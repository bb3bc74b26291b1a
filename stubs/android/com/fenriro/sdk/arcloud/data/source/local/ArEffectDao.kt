// Stand-in for the video-editor SDK (not served by any registry): the Room access object of the AR
// effects table; ArEffectDao_Impl (generated-style, committed) implements it.
package com.fenriro.sdk.arcloud.data.source.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fenriro.sdk.arcloud.data.source.model.ArEffect

@Dao
interface ArEffectDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEffect(effect: ArEffect)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(effects: List<ArEffect>)

    @Delete
    suspend fun deleteEffect(arEffect: ArEffect)

    @Update
    suspend fun updateEffect(task: ArEffect): Int

    @Query("DELETE FROM areffect WHERE eTag IS NULL")
    suspend fun deleteInitialEffects()

    @Query("DELETE FROM areffect")
    suspend fun deleteEffects()

    @Query("SELECT * FROM areffect")
    fun observeEffects(): LiveData<List<ArEffect>>

    @Query("SELECT * FROM areffect WHERE name = ?")
    fun observeEffectsByName(effectName: String?): LiveData<ArEffect>

    @Query("SELECT * FROM areffect")
    suspend fun getAll(): List<ArEffect>

    @Query("SELECT * FROM areffect WHERE name = ?")
    suspend fun getEffectByName(name: String?): ArEffect?
}

// Stand-in for the video-editor SDK (not served by any registry): gives the editor the AR masks it
// can restore on a video. prepareData() loads them; arMasksData emits once they are loaded.
package com.fenriro.sdk.veui.data

import androidx.lifecycle.LiveData
import com.fenriro.sdk.arcloud.data.source.model.ArEffect

interface EditorAREffectHandler {
    val arMasksData: LiveData<List<ArEffect>>

    suspend fun prepareData()
}

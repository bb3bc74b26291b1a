// Stand-in for the video-editor SDK (not served by any registry): what the camera screen asks of
// the AR effects (masks, colour filters, beautification) on the camera preview.
package com.fenriro.sdk.cameraui.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenriro.android.sdk.camera.CameraSdkManager
import com.fenriro.sdk.arcloud.data.source.model.ArEffect
import com.fenriro.sdk.core.domain.EffectPlayerActionDataProvider
import com.fenriro.sdk.core.effects.CheckableArEffect
import com.fenriro.sdk.core.ui.Event
import kotlinx.coroutines.CoroutineScope

interface CameraAREffectHandler {
    val sdkManager: CameraSdkManager

    val canApplyAReffects: Boolean
    val isMaskApplied: Boolean
    val isLutEffectApplied: Boolean
    val lastLutEffect: ArEffect

    val effectErrorData: MutableLiveData<Event<Exception>>
    val maskEffectAppliedData: LiveData<Boolean>
    val beautificationEffectAppliedData: LiveData<Event<Boolean>>
    val lutEffectAppliedData: LiveData<Boolean>
    val maskSupportTextData: LiveData<Event<String?>>
    val checkableLutsData: LiveData<List<CheckableArEffect>>
    val checkableArMasksData: LiveData<List<CheckableArEffect>>
    val effectActionProvider: LiveData<EffectPlayerActionDataProvider>

    fun prepareData(scope: CoroutineScope)
    fun release()

    fun applyBeautyEffect()
    fun toggleBeautyEffect()
    fun setBeautyEffect(enabled: Boolean)
    suspend fun cancelBeautyEffect()

    fun toggleLastLutEffect(checkableEffect: CheckableArEffect)
    fun setLastLutEffect(checkableEffect: CheckableArEffect)
    fun toggleLastMaskEffect(checkableEffect: CheckableArEffect)
    fun setLastMaskEffect(checkableEffect: CheckableArEffect)
    fun downloadEffect(checkableEffect: CheckableArEffect, scope: CoroutineScope)

    /** The names of all masks, [namesOnTop] first (in their order), the rest in their own order. */
    fun getSortedMasksNames(namesOnTop: List<String>, nameSelector: (ArEffect) -> String): List<String>

    suspend fun applyLutEffect(colorEffectUri: String?)
    suspend fun applyMaskEffect(arEffect: ArEffect)
    suspend fun cancelLut()
    suspend fun cancelMask()
    suspend fun onEffectActivated()
}

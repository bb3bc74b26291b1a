// Stand-in for the video-editor SDK (not served by any registry): the camera's AR effects (masks,
// colour filters, beautification) applied through the camera SDK manager. There is no effect player
// or effect catalogue here: no masks or filters are offered and AR effects cannot be applied, while
// the applied-state flags and the last chosen effects are still kept and published.
package com.fenriro.sdk.ve.flow.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenriro.android.sdk.camera.CameraSdkManager
import com.fenriro.sdk.arcloud.data.source.model.ArEffect
import com.fenriro.sdk.cameraui.data.CameraAREffectHandler
import com.fenriro.sdk.core.domain.EffectPlayerActionDataProvider
import com.fenriro.sdk.core.effects.CheckableArEffect
import com.fenriro.sdk.core.ui.Event
import kotlinx.coroutines.CoroutineScope

internal class CameraAREffectHandlerImpl(
    override val sdkManager: CameraSdkManager
) : CameraAREffectHandler {

    override val canApplyAReffects: Boolean = false

    override val effectErrorData = MutableLiveData<Event<Exception>>()
    override val maskEffectAppliedData = MutableLiveData(false)
    override val lutEffectAppliedData = MutableLiveData(false)
    override val beautificationEffectAppliedData = MutableLiveData(Event(false))
    override val maskSupportTextData = MutableLiveData<Event<String?>>()
    override val checkableLutsData: LiveData<List<CheckableArEffect>> = MutableLiveData(emptyList())
    override val checkableArMasksData: LiveData<List<CheckableArEffect>> = MutableLiveData(emptyList())
    override val effectActionProvider = MutableLiveData<EffectPlayerActionDataProvider>()

    override val isMaskApplied: Boolean
        get() = maskEffectAppliedData.value == true

    override val isLutEffectApplied: Boolean
        get() = lutEffectAppliedData.value == true

    override var lastLutEffect: ArEffect = ArEffect()

    private var lastMaskEffect: ArEffect? = null
    private var beautyEnabled = false

    override fun prepareData(scope: CoroutineScope) = Unit

    override fun release() {
        lastMaskEffect = null
    }

    override fun getSortedMasksNames(namesOnTop: List<String>, name: (ArEffect) -> String): List<String> =
        namesOnTop + (checkableArMasksData.value.orEmpty().map { name(it.arEffect) } - namesOnTop.toSet()).sorted()

    override fun downloadEffect(checkableArEffect: CheckableArEffect, scope: CoroutineScope) {
        effectErrorData.postValue(Event(IllegalStateException("AR effects are not available")))
    }

    override fun applyBeautyEffect() {
        beautificationEffectAppliedData.postValue(Event(beautyEnabled))
    }

    override fun toggleBeautyEffect() {
        beautyEnabled = !beautyEnabled
    }

    override fun setBeautyEffect(enabled: Boolean) {
        beautyEnabled = enabled
    }

    override suspend fun cancelBeautyEffect() {
        beautificationEffectAppliedData.postValue(Event(false))
    }

    override fun toggleLastLutEffect(checkableEffect: CheckableArEffect) {
        lastLutEffect = if (lastLutEffect == checkableEffect.arEffect) ArEffect() else checkableEffect.arEffect
    }

    override fun setLastLutEffect(checkableEffect: CheckableArEffect) {
        lastLutEffect = checkableEffect.arEffect
    }

    override fun toggleLastMaskEffect(checkableArEffect: CheckableArEffect) {
        lastMaskEffect = if (lastMaskEffect == checkableArEffect.arEffect) null else checkableArEffect.arEffect
    }

    override fun setLastMaskEffect(checkableArEffect: CheckableArEffect) {
        lastMaskEffect = checkableArEffect.arEffect
    }

    override suspend fun applyLutEffect(colorEffectUri: String?) {
        lutEffectAppliedData.postValue(false)
    }

    override suspend fun applyMaskEffect(arEffect: ArEffect) {
        maskEffectAppliedData.postValue(false)
    }

    override suspend fun cancelMask() {
        lastMaskEffect = null
        maskEffectAppliedData.postValue(false)
    }

    override suspend fun cancelLut() {
        lutEffectAppliedData.postValue(false)
    }

    override suspend fun onEffectActivated() = Unit
}

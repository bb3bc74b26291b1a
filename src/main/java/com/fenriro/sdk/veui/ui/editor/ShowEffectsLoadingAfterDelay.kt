package com.fenriro.sdk.veui.ui.editor

import kotlinx.coroutines.delay

/**
 * Waits 100 ms and then shows the effects-loading state. If the coroutine is cancelled first, the
 * state is never shown.
 */
internal suspend fun EditorViewModel.showEffectsLoadingAfterDelay() {
    delay(100)
    _waitingState.setValue(EditorViewModel.WaitingState.EffectsLoading)
}

// Stand-in for the video-editor SDK (not served by any registry): the camera SDK's utility manager,
// which holds whether SDK statistics may be uploaded and whether the benchmark runs. Nothing is
// uploaded or measured here: there is no native camera SDK.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import com.fenriro.sdk.core.IUtilityManager
import com.fenriro.sdk.core.domain.FileCacheManager

internal class UtilityManagerImpl(
    private val context: Context,
    private val fileCacheManager: FileCacheManager
) : IUtilityManager {

    var isUploadingVeStatisticsAllowed = false
        private set

    var isBenchmarkEnabled = true
        private set

    fun allowUploadingVeStatistics(allow: Boolean) {
        isUploadingVeStatisticsAllowed = allow
    }

    fun disableBenchMark() {
        isBenchmarkEnabled = false
    }
}

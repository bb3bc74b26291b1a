// Stand-in for the video-editor SDK (not served by any registry): the utility manager used in test
// runs: no statistics, no benchmark.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import com.fenriro.sdk.core.IUtilityManager
import com.fenriro.sdk.core.domain.FileCacheManager

internal class UtilityManagerTestImpl(
    private val context: Context,
    private val fileCacheManager: FileCacheManager
) : IUtilityManager

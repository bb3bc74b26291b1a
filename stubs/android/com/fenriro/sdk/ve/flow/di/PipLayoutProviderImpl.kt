// Stand-in for the video-editor SDK (not served by any registry): the picture-in-picture layouts the
// camera offers. None are offered by default; the app's own module supplies its layouts.
package com.fenriro.sdk.ve.flow.di

import android.util.Size
import com.fenriro.sdk.cameraui.data.PipLayoutProvider
import com.fenriro.sdk.cameraui.domain.PipLayoutSettings

internal class PipLayoutProviderImpl : PipLayoutProvider {
    override fun provide(topOffset: Int, renderSize: Size): List<PipLayoutSettings> = emptyList()
}

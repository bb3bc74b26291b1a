// Stand-in for the video-editor SDK (not served by any registry): the base of the editor's screens.
// It inflates layoutId, and when window insets arrive it hands them to onApplyInsets and moves the
// views in viewsToApplyInsets down below the status bar. A screen of a restored session may stand
// for one video range.
package com.fenriro.sdk.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.fenriro.sdk.ve.domain.VideoRecordRange
import java.util.WeakHashMap

abstract class SdkBaseFragment : Fragment() {

    @get:LayoutRes
    abstract val layoutId: Int

    open val viewsToApplyInsets: Sequence<View>
        get() = emptySequence()

    open val onApplyInsets: (WindowInsets) -> Unit = {}

    /**
     * Each view's top margin before insets, so applying insets again does not add them up.
     */
    private val initialTopMargins = WeakHashMap<View, Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnApplyWindowInsetsListener { _, insets ->
            onApplyInsets(insets)
            viewsToApplyInsets.forEach { target ->
                val params = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return@forEach
                val initialTop = initialTopMargins.getOrPut(target) { params.topMargin }
                params.topMargin = initialTop + insets.systemWindowInsetTop
                target.layoutParams = params
            }
            insets
        }
        view.requestApplyInsets()
    }

    /**
     * Brings the screen back to its first state, e.g. when it is shown again.
     */
    open fun resetState() = Unit

    /**
     * The video range this screen stands for when a session is restored one range a screen (see
     * SessionManager); null for screens made otherwise.
     */
    internal var restoredVideoRecordRange: VideoRecordRange? = null

    fun getVideoRecordRange(): VideoRecordRange =
        checkNotNull(restoredVideoRecordRange) { "${javaClass.simpleName} was not restored with a video range" }
}

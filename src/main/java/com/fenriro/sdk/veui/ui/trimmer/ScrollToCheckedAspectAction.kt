/*
 * Wraps the scroll in a no-argument function object that the fragment can run later.
 */
package com.fenriro.sdk.veui.ui.trimmer

import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.veui.data.aspect.AspectSettings

// Scrolls the aspects list to the checked item
internal class ScrollToCheckedAspectAction(
    private val fragment: VideoTrimmerFragment,
    private val aspects: MutableList<CheckableData<AspectSettings>>
) : () -> Unit {

    /**
     * indexOfFirst yields -1 when no aspect is checked, and that value is passed to
     * scrollToPosition as is.
     */
    override fun invoke() {
        fragment.binding.trimmerAspectsRecyclerView.scrollToPosition(
            aspects.indexOfFirst { it.checked }
        )
    }
}

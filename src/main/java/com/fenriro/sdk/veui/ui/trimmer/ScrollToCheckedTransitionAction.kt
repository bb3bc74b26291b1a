/*
 * Works as a no-argument function object over the fragment and the shared transitions list, so the
 * scroll can be run later against the list's current state.
 */
package com.fenriro.sdk.veui.ui.trimmer

import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider

// Scrolls the transitions list to the checked item
internal class ScrollToCheckedTransitionAction(
    private val fragment: VideoTrimmerFragment,
    private val transitions: MutableList<CheckableData<TransitionEffectProvider<IEffectDrawable>>>
) : () -> Unit {

    /**
     * The list is read when invoked, not when built; indexOfFirst gives -1 if no transition is
     * checked.
     */
    override fun invoke() {
        fragment.binding.trimmerTransitionsRecyclerView.scrollToPosition(
            transitions.indexOfFirst { it.checked }
        )
    }
}

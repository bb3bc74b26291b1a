/*
 * Sorts effects in descending order of their downloaded() value.
 */
package com.fenriro.sdk.veui.ui.editor

import com.fenriro.sdk.core.effects.Effect
import com.fenriro.sdk.core.effects.downloaded

class DownloadedEffectsComparator : java.util.Comparator<Effect> {
    override fun compare(a: Effect, b: Effect): Int {
        // The arguments are swapped, which turns the ascending order into a descending one.
        return compareValues(b.downloaded(), a.downloaded())
    }
}

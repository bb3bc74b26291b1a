/*
 * Orders object effect params by creationTimestampMs, so earlier-created effects come first.
 */
package com.fenriro.sdk.veui.ui.editor

internal class CreationTimestampComparator :
    Comparator<com.fenriro.sdk.veui.domain.SerializableObjectEffectParams> {

    override fun compare(
        a: com.fenriro.sdk.veui.domain.SerializableObjectEffectParams,
        b: com.fenriro.sdk.veui.domain.SerializableObjectEffectParams
    ) = compareValues(a.creationTimestampMs, b.creationTimestampMs)
}

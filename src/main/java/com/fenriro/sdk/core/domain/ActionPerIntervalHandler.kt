/*
 * Routes each click, together with onClick, to the handler's onActionPerIntervalClick; with a null
 * handler clicks do nothing.
 */
package com.fenriro.sdk.core.domain

import android.view.View

fun View.handleOneActionPerInterval(
    handler: ActionHandler?,
    onClick: (view: View) -> Unit
) {
    setOnClickListener {
        handler?.onActionPerIntervalClick(it, onClick)
    }
}

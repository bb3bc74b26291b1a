/*
 * Debounces text edits: each change cancels the pending callback and afterTextChanged reposts it,
 * so the callback fires once with the final text after typing stops, while detaching the view
 * cancels it and unhooks the attach listener.
 */
package com.fenriro.sdk.core.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * A [TextWatcher] that passes the text of [textView] to the callback once input has paused for [delayMs].
 */
internal class DelayedTextListener(
    private val delayMs: Long,
    private val callback: (String) -> Unit,
    private val textView: TextView
) : TextWatcher {

    private val inputFinishedCallback: Runnable = Runnable {
        callback(textView.text.toString())
    }

    private val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) = onDetachedFromWindow()
    }

    init {
        textView.addOnAttachStateChangeListener(onAttachStateChangeListener)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // With a 300 ms delay, edits at 0, 100 and 200 ms cancel each earlier post, leaving one
        // callback near 500 ms.
        textView.removeCallbacks(inputFinishedCallback)
    }

    override fun afterTextChanged(s: Editable?) {
        textView.postDelayed(inputFinishedCallback, delayMs)
    }

    /**
     * Dropping the pending runnable stops the callback from firing for a view that has left the
     * window.
     */
    private fun onDetachedFromWindow() {
        textView.removeCallbacks(inputFinishedCallback)
        textView.removeOnAttachStateChangeListener(onAttachStateChangeListener)
    }
}

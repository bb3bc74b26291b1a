// Stand-in for the video-editor SDK (not served by any registry): turns the trimmer's results into
// the calls a trimmer screen handles: success, progress, or a failure with the message to show
// (none when the user stopped the task). Each result is handled once.
package com.fenriro.sdk.veui.ui

import android.content.Context
import androidx.lifecycle.Observer
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.InvalidTrimmerDurationException
import com.fenriro.sdk.veui.data.NoSpaceLeftException
import com.fenriro.sdk.veui.data.StoppedTrimmerTaskException
import com.fenriro.sdk.veui.ui.trimmer.VideoTrimmerViewModel.TrimmerResult

internal abstract class TrimmerResultObserver(
    context: Context,
    private val minDurationMs: Long,
    private val maxDurationMs: Long
) : Observer<Event<TrimmerResult>> {

    private val applicationContext: Context = context.applicationContext

    class Failure(val message: String?)

    abstract fun doOnSuccess(success: TrimmerResult.Success)
    abstract fun doOnProgress()
    abstract fun doOnFailure(failure: Failure)

    override fun onChanged(event: Event<TrimmerResult>?) {
        when (val result = event?.getContentIfNotHandled() ?: return) {
            is TrimmerResult.Success -> doOnSuccess(result)
            TrimmerResult.Progress -> doOnProgress()
            is TrimmerResult.Failure -> doOnFailure(Failure(messageFor(result.reason)))
            TrimmerResult.RANGE_ERROR -> doOnFailure(Failure(rangeErrorMessage()))
            TrimmerResult.ERROR -> doOnFailure(Failure(applicationContext.getString(R.string.err_trimmer)))
        }
    }

    private fun messageFor(reason: Exception?): String? = when (reason) {
        is StoppedTrimmerTaskException -> null
        is InvalidTrimmerDurationException -> rangeErrorMessage()
        is NoSpaceLeftException -> applicationContext.getString(R.string.err_no_space_left)
        else -> applicationContext.getString(R.string.err_trimmer)
    }

    private fun rangeErrorMessage() = applicationContext.getString(
        R.string.trimmer_video_range_error,
        CoreTimeUtils.milli2sec(minDurationMs).toString(),
        CoreTimeUtils.milli2sec(maxDurationMs).toString()
    )
}

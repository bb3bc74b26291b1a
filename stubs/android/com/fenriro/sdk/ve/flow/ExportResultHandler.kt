// Stand-in for the video-editor SDK (not served by any registry): what the video creation flow does
// when it is done: the activity finishes with RESULT_OK, and the exported result (when there is one)
// goes back in the EXTRA_EXPORTED_SUCCESS extra.
package com.fenriro.sdk.ve.flow

import android.app.Activity
import android.content.Intent
import com.fenriro.sdk.export.data.ExportResult

open class ExportResultHandler {

    open fun doAction(activity: Activity, result: ExportResult.Success? = null) {
        val data = result?.let { Intent().putExtra(EXTRA_EXPORTED_SUCCESS, it) }
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    companion object {
        const val EXTRA_EXPORTED_SUCCESS = "EXTRA_EXPORTED_SUCCESS"
    }
}

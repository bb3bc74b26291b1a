package com.live.optube.banuba

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.ve.flow.ExportResultHandler

/**
 * Starts the video editor with an intent of com.fenriro.sdk.ve.flow.VideoCreationActivity (see
 * BanubaManager) and gives back what it exported: ExportResult.Success with the exported videos,
 * or ExportResult.Inactive when the editor closed without handing back an export.
 */
class IntegrationAppExportVideoContract : ActivityResultContract<Intent, ExportResult>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ExportResult {
        if (resultCode != Activity.RESULT_OK) return ExportResult.Inactive
        return intent?.getParcelableExtra<ExportResult.Success>(ExportResultHandler.EXTRA_EXPORTED_SUCCESS)
            ?: ExportResult.Inactive
    }
}

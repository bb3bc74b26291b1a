// Stand-in for the video-editor SDK (not served by any registry): starts a sharing intent for its
// result; the sharing apps report nothing back, so the result is only that they returned.
package com.fenriro.sdk.veui.ui.sharing

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal class SharingContract : ActivityResultContract<Intent, Int>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}

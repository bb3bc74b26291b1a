package com.live.optube.dialogs

import com.live.optube.dialogs.ApiErrorDialog.Companion.withArguments

/**
 * Tells the user to update the app: a message and an update button. Closing it reports the dialog
 * tag to the activity, which opens the store listing for "UPDATE_DIALOG_TAG".
 */
class UpdateDialog : ApiErrorDialog() {

    companion object {
        @JvmStatic
        fun newInstance(
            dialogTag: String,
            callerTag: String,
            message: String,
            buttonTitle: String
        ): UpdateDialog = UpdateDialog().withArguments(dialogTag, callerTag, message, buttonTitle)
    }
}

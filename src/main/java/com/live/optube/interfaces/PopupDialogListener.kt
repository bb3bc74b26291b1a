/*
 * Tag-identified dialog callbacks, where both button callbacks also carry a caller tag and an
 * optional result that defaults to null.
 */
package com.live.optube.interfaces

interface PopupDialogListener {

    fun onDialogConfirmButtonClicked(
        callerTag: String, dialogTag: String, dialogResult: Any? = null
    )

    fun onDialogExtraButtonClicked(
        callerTag: String, dialogTag: String, dialogResult: Any? = null
    )

    fun onDialogClose(dialogTag: String)

}

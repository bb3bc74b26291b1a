// Stand-in for the video-editor SDK (not served by any registry): advises headphones when the
// camera records the microphone beside a picture-in-picture video that plays aloud.
package com.fenriro.sdk.cameraui.ui.pip

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenriro.sdk.cameraui.R

class PipHeadphonesDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.camera_pip_headphones_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        @JvmStatic
        fun newInstance() = PipHeadphonesDialog()
    }
}

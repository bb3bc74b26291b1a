// Stand-in for the video-editor SDK (not served by any registry): picks the picture-in-picture
// layout of the camera screen, and applies the actions the chosen layout offers.
package com.fenriro.sdk.cameraui.ui.pip

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.cameraui.data.EditorPipLayoutAction
import com.fenriro.sdk.cameraui.data.EditorPipLayoutSettings
import com.fenriro.sdk.cameraui.ui.CameraViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PipSettingsDialog : DialogFragment() {

    private val cameraViewModel: CameraViewModel by sharedViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val settings = cameraViewModel.pipLayoutSettingsData.value.orEmpty()
        val checked = settings.indexOfFirst { it.checked }
        val builder = AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(settings.map { it.data.javaClass.simpleName }.toTypedArray(), checked) { dialog, which ->
                cameraViewModel.selectPipSettings(settings[which].data)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
        val switchable = settings.getOrNull(checked)?.data as? EditorPipLayoutSettings.LeftRight
        if (switchable != null && EditorPipLayoutAction.SwitchHorizontal in switchable.availableActions) {
            builder.setNeutralButton(R.string.camera_pip_switch_sides) { _, _ ->
                cameraViewModel.handlePipAction(EditorPipLayoutAction.SwitchHorizontal)
            }
        }
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun newInstance() = PipSettingsDialog()
    }
}

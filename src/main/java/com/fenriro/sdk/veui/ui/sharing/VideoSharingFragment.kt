/*
 * Shows the outcome of a video export and lets the user share the finished video with several
 * targets. The arguments carry either an ExportResult or a source Uri, plus an app id.
 * onViewCreated reads them and wires each button to prepareUriAndRun, which turns the stored
 * sourceUri into a content Uri and passes it to the chosen sharing function. Export results from
 * the view model are observed once the license manager is initialized, and they drive
 * initExportView. That method updates the progress indicator and preview and, on success, stores
 * the first video's sourceUri so later taps can share it. Back and close go to the injected
 * SharingActionHandler.
 */
package com.fenriro.sdk.veui.ui.sharing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.fenriro.sdk.core.domain.ActionPerIntervalHandler
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.domain.handleOneActionPerInterval
import com.fenriro.sdk.core.ui.ext.nonNull
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.databinding.FragmentVideoSharingBinding

import java.io.File

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kotlin.LazyThreadSafetyMode

internal class VideoSharingFragment : Fragment() {

    companion object {

        /**
         * Milliseconds to wait after a Success before the interactive preview replaces the static
         * preview image.
         */
        private const val INTERACTIVE_PREVIEW_DELAY = 2000L
        private const val ARG_SOURCE_URI = "ARG_SOURCE_URI"
        private const val ARG_EXPORT_RESULT = "ARG_EXPORT_RESULT"
        private const val ARG_FB_APP_ID = "ARG_FB_APP_ID"

        const val TAG = "VideoSharingFragment"
        /**
         * Each factory sets only its own key, so the other key is absent and its getParcelable
         * returns null in onViewCreated.
         */
        fun newInstance(exportResult: ExportResult?, fbAppId: String): VideoSharingFragment {
            return VideoSharingFragment().apply {
                arguments = bundleOf(
                    ARG_EXPORT_RESULT to exportResult,
                    ARG_FB_APP_ID to fbAppId
                )
            }
        }

        fun newInstance(sourceUri: Uri?, fbAppId: String): VideoSharingFragment {
            return VideoSharingFragment().apply {
                arguments = bundleOf(
                    ARG_SOURCE_URI to sourceUri,
                    ARG_FB_APP_ID to fbAppId
                )
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentVideoSharingBinding? = null

    /**
     * When non-null, this value overrides every result later passed to initExportView. It is set
     * from the arguments or by the first Success.
     */
    private var exportResult: ExportResult? = null

    private var sourceUri: Uri? = null

    /**
     * Posts on the main thread so the delayed preview load can touch views. Its pending callbacks
     * are cleared in onDestroyView before the binding is released.
     */
    private val handler = Handler(Looper.getMainLooper())

    internal val viewModel: VideoSharingViewModel by viewModel()

    private val imageLoader: ImageLoader by inject { parametersOf(this) }

    private val sharingActionHandler : SharingActionHandler by inject()

    /**
     * One shared instance, so handleOneActionPerInterval applies a single interval across all the
     * buttons.
     */
    private val actionHandler: ActionPerIntervalHandler by lazy(LazyThreadSafetyMode.NONE) {
        ActionPerIntervalHandler()
    }

    internal val fbAppId: String by lazy(LazyThreadSafetyMode.NONE) {
        // Falls back to an empty string when the argument is absent.
        requireArguments().getString(ARG_FB_APP_ID, "")
    }

    /**
     * Enabled from the start, so every back press goes to the SharingActionHandler instead of the
     * default back behaviour.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            sharingActionHandler.onBack(requireActivity())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so the callback is removed when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    //region Sharing
    val sharingData = registerForActivityResult(SharingContract()) {}
  //endregion Sharing

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoSharingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        // The safe cast yields null both when the key is missing and when it holds another
        // Parcelable type.
        exportResult = requireArguments().getParcelable<Parcelable>(ARG_EXPORT_RESULT) as? ExportResult
        sourceUri = requireArguments().getParcelable<Parcelable>(ARG_SOURCE_URI) as? Uri
        binding.fbReelsBtn.handleOneActionPerInterval(actionHandler) {
            prepareUriAndRun(::fbReelsSharing)
        }

        binding.fbStoriesBtn.handleOneActionPerInterval(actionHandler) {
            prepareUriAndRun(::fbStoriesSharing)
        }

        binding.instagramStoriesBtn.handleOneActionPerInterval(actionHandler) {
            prepareUriAndRun(::instagramStoriesSharing)
        }

        binding.othersBtn.handleOneActionPerInterval(actionHandler) {
            prepareUriAndRun(::othersSharing)
        }
        binding.previewContainer.handleOneActionPerInterval(actionHandler) {
            prepareUriAndRun(::previewSharing)
        }

        binding.closeButton.handleOneActionPerInterval(actionHandler) {
            // exportResult only becomes Progress when it came from the arguments. In that case
            // closing is blocked with a toast. Without a finished export there is nothing to
            // close with, so closing goes back.
            if (exportResult !is ExportResult.Progress) {
                (exportResult as? ExportResult.Success)?.let { sharingActionHandler.onClose(requireActivity(), it) }
                    ?: sharingActionHandler.onBack(requireActivity())
            } else {
                Toast.makeText(
                    requireActivity(),
                    R.string.sharing_export_is_not_finished,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    private fun observeData() {
        // Observation starts only after the license manager reports initialization, and nonNull
        // drops null emissions.
        lifecycleScope.launchWhenCreated {
            EditorLicenseManager.doWhenInitialized {
                viewModel.exportResultData.nonNull().observe(viewLifecycleOwner) {
                    initExportView(it)
                }
            }
        }
    }

    // region UI
    internal fun initExportView(initialResult: ExportResult) {
        // The held result wins. For example, if the arguments held a Progress, every later
        // emission still shows progress, and after a Success later emissions are also ignored.
        val currentResult = exportResult ?: initialResult
        when (currentResult) {
            is ExportResult.Inactive, is ExportResult.Stopped -> {
                binding.exportProgressView.isGone = true
            }
            is ExportResult.Progress -> {
                binding.exportProgressView.isVisible = true
                showPreview(currentResult.preview)
            }
            is ExportResult.Success -> {
                binding.exportProgressView.isGone = true
                showPreview(currentResult.preview)

                // Takes the first video with a non-empty interactive preview. If none has one, the
                // result is Uri.EMPTY and no delayed load is scheduled.
                val interactivePreviewUri = currentResult.videoList.firstOrNull { res ->
                    res.interactivePreviewUri != Uri.EMPTY
                }?.interactivePreviewUri ?: Uri.EMPTY

                if (interactivePreviewUri != Uri.EMPTY) {
                    handler.postDelayed(
                        { loadInteractivePreview(interactivePreviewUri) },
                        INTERACTIVE_PREVIEW_DELAY
                    )
                }

                // Requires a non-empty videoList, since first() throws otherwise. Storing the
                // sourceUri here is what lets the sharing buttons run.
                sourceUri = currentResult.videoList.first().sourceUri
                exportResult = currentResult
            }
            is ExportResult.Error -> {
                binding.exportProgressView.isGone = true
                Toast.makeText(
                    requireContext(), currentResult.type.messageResId, Toast.LENGTH_SHORT
                ).show()
                // Re-enables the close button so the user can leave after a failed export.
                binding.closeButton.isEnabled = true
            }
        }
    }

    private fun ImageView.loadImage(uri: Uri) {
        // Every image load in this fragment goes through the injected loader with ignoreCache set.
        imageLoader.loadImage(this, uri, ignoreCache = true)
    }

    private fun loadInteractivePreview(interactivePreviewUri: Uri) {
        binding.previewImageView.loadImage(interactivePreviewUri)
    }

    private fun showPreview(preview: Uri) {
        binding.previewImageView.isVisible = true
        binding.previewImageView.loadImage(preview)
    }
    // endregion

    internal fun openVideo(videoUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The read grant lets the viewing app open a content Uri it has no permission for on its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(videoUri, "video/mp4")
        startActivity(intent)
    }

    // Exposes the exported file through the app's FileProvider
    private fun prepareUri(uri: Uri?): Uri {
        // Wraps the path of the given file Uri in a content Uri under the authority packageName +
        // ".provider". For example, a file Uri with path /x/v.mp4 becomes a content Uri for
        // File("/x/v.mp4").
        return FileProvider.getUriForFile(
            requireContext().applicationContext,
            requireContext().packageName + ".provider",
            File(uri?.encodedPath.toString())
        )
    }

    private fun prepareUriAndRun(sharingFun: (Uri) -> Unit) {
        // Without a sourceUri the not-finished toast is shown instead. This happens when neither
        // the arguments nor a Success supplied one. Only ActivityNotFoundException from the
        // sharing function is caught here.
        sourceUri?.let { uri ->
            try {
                sharingFun(prepareUri(uri))
            } catch (e: ActivityNotFoundException) {
                showToast(R.string.sharing_export_app_not_found)
            }
        } ?: showToast(R.string.sharing_export_is_not_finished)
    }

    private fun showToast(resId: Int) {
        Toast.makeText(requireActivity(), resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * requireNotNull throws IllegalArgumentException when this is accessed before onCreateView or
     * after onDestroyView.
     */
    private val binding: FragmentVideoSharingBinding
        get() = requireNotNull(_binding)
}

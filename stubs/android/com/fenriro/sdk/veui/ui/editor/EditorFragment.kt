// Stand-in for the video-editor SDK (not served by any registry): the editor screen
// (view_editor_overlay). It previews the ranges it was opened with, with play/pause and a seekable
// timeline, applies fx filters (with undo), shows the texts and stickers placed on the video, and
// hands the other tools (trim, music, text, stickers, pixelate, interactions) and Back/Next to the
// host activity through OnActionCallback. Next saves the draft as DraftConfig asks and prepares
// the export.
package com.fenriro.sdk.veui.ui.editor

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.domain.DraftConfig
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.ui.SdkBaseFragment
import com.fenriro.sdk.effects.ve.VideoEffectProvider
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.databinding.ViewEditorOverlayBinding
import com.fenriro.sdk.veui.domain.EditorArgs
import com.fenriro.sdk.veui.domain.StickerEffectCreationParams
import com.fenriro.sdk.veui.domain.effects.ObjectEffect
import com.fenriro.sdk.veui.domain.textonvideo.TextOnVideoAppearanceParams
import com.fenriro.sdk.veui.ui.ExportStopReason
import com.fenriro.sdk.veui.ui.OnExportHandler
import com.fenriro.sdk.veui.ui.OnObjectEffectEditorActionHandler
import com.fenriro.sdk.veui.ui.OnStickerEffectChangeHandler
import com.fenriro.sdk.veui.ui.OnTextEffectChangeHandler
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditorFragment : SdkBaseFragment(),
    OnExportHandler,
    OnTextEffectChangeHandler,
    OnStickerEffectChangeHandler {

    interface OnActionCallback {
        fun onEditorBack()
        fun onEditorNext(skipExport: Boolean)
        fun onEditorOpenTrimmer(videoRanges: VideoRangeList, trackData: TrackData?)
        fun onEditorHandleMusic(videoRanges: VideoRangeList)
        fun onEditorOpenPixelate(videoRanges: VideoRangeList, effect: ObjectEffect.PixelateEffect?)
        fun onEditorOpenInteractionOnVideo(effect: ObjectEffect.InteractionEffect)
        fun onEditorAddInteractionOnVideo()
        fun onEditorOpenInteractions()
    }

    override val layoutId: Int
        get() = R.layout.view_editor_overlay

    override val viewsToApplyInsets: Sequence<View>
        get() = sequenceOf(binding.editorSurfaceParentView)

    private val viewModel: EditorViewModel by viewModel()

    private var _binding: ViewEditorOverlayBinding? = null
    private val binding: ViewEditorOverlayBinding
        get() = requireNotNull(_binding)

    private var actionCallback: OnActionCallback? = null

    private val args: EditorArgs by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getParcelable<EditorArgs>(EXTRA_EDITOR_ARGS)) { "'EditorArgs' must be set!" }
    }

    private val fxAdapter = FxEffectsAdapter { provider ->
        viewModel.applyFxEffect(provider)
        binding.editorVisualAndTimeEffectsParentView.isVisible = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionCallback = parentFragment as? OnActionCallback ?: context as? OnActionCallback
        if (actionCallback == null) {
            Log.w(TAG, "Can not get ${OnActionCallback::class.java.simpleName} callback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate(WeakReference(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = ConstraintLayout(inflater.context)
        _binding = ViewEditorOverlayBinding.inflate(inflater, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel.isInitialState()) {
            viewModel.setup(args.range.data)
        }
        initViews()
        observeData()
        viewModel.prepare(binding.editorSurfaceView.holder, args.needRestoreEffects)
    }

    override fun onStop() {
        super.onStop()
        viewModel.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.releasePlayer(binding.editorSurfaceView.holder)
        binding.editorVisualAndTimeEffectsRv.adapter = null
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        actionCallback = null
    }

    /** Gives the surface a fresh player, as after returning from a screen shown over the editor. */
    override fun resetState() {
        val holder = binding.editorSurfaceView.holder
        viewModel.releasePlayer(holder)
        viewModel.prepare(holder, restoreEffects = false)
    }

    private fun initViews() = with(binding) {
        editorBackView.setOnClickListener { actionCallback?.onEditorBack() }
        editorTrimBtn.setOnClickListener {
            actionCallback?.onEditorOpenTrimmer(viewModel.getVideoRanges(), null)
        }
        editorEffectsPlaybackView.setOnClickListener { viewModel.togglePlay() }
        editorTimeLineView.onSeek = viewModel::seekTo
        editorEffectUndoBtn.setOnClickListener { viewModel.undoLastEffect() }
        editorEffectUndoBtn.isVisible = false
        editorColorEffectsParentView.isVisible = false
        editorVisualAndTimeEffectsParentView.isVisible = false
        editorVisualAndTimeEffectsRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        editorVisualAndTimeEffectsRv.adapter = fxAdapter
        fxAdapter.submit(viewModel.editorEffects.fxFilters)

        with(editorActionsView.binding) {
            editorMusicBtn.setOnClickListener { actionCallback?.onEditorHandleMusic(viewModel.getVideoRanges()) }
            editorVisualEffectsBtn.setOnClickListener {
                editorVisualAndTimeEffectsParentView.isVisible = !editorVisualAndTimeEffectsParentView.isVisible
            }
            editorTextBtn.setOnClickListener { addObjectEffect(ObjectEffect.TextEffect::class) }
            editorStickersBtn.setOnClickListener { addObjectEffect(ObjectEffect.StickerEffect::class) }
            editorPixelateEffectsBtn.setOnClickListener {
                actionCallback?.onEditorOpenPixelate(viewModel.getVideoRanges(), null)
            }
            editorInteractionsBtn.setOnClickListener { actionCallback?.onEditorOpenInteractions() }
            editorNextButton.setOnClickListener { onNext() }
            // Time effects, LUTs, masks and the view settings have no panel in this editor.
            editorTimeEffectsBtn.isVisible = false
            editorLutsEffectsBtn.isVisible = false
            editorMaskEffectsBtn.isVisible = false
            editorViewConfigBtn.isVisible = false
        }
    }

    private fun addObjectEffect(type: KClass<out ObjectEffect>) {
        (activity as? OnObjectEffectEditorActionHandler)?.handleAddObjectEffect(type, null)
    }

    private fun observeData() = with(viewModel) {
        playState.observe(viewLifecycleOwner) { binding.editorEffectsPlaybackView.setPlayState(it) }
        editorPositionUpdateData.observe(viewLifecycleOwner) { position ->
            binding.editorTimeLineView.setPosition(position.toLong(), totalDurationMs)
        }
        appliedEffectsStateData.observe(viewLifecycleOwner) { state ->
            binding.editorEffectUndoBtn.isVisible =
                state.hasVisualEffect || state.hasColorEffect || state.hasBeautyEffect
        }
        waitingState.observe(viewLifecycleOwner) { state ->
            binding.editorWaitDialog.isVisible = state == EditorViewModel.WaitingState.EffectsLoading
        }
        effectsRestoredData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { onEffectsRestored() }
        }
        playbackError.observe(viewLifecycleOwner) { error ->
            val message = if (error is PlaybackError.Init) R.string.err_editor_player_initializer else R.string.err_playback
            binding.editorWaitDialog.isVisible = false
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        objectEffectsData.observe(viewLifecycleOwner) { effects -> showObjectEffects(effects) }
    }

    private fun showObjectEffects(effects: List<ObjectEffect>) {
        val board = binding.editorBoardView
        (board.objectIds - effects.map { it.uuid }.toSet()).forEach(board::removeObject)
        effects.forEach { effect ->
            val view = when (effect) {
                is ObjectEffect.TextEffect -> ImageView(requireContext()).apply {
                    setImageBitmap(effect.bitmap)
                    scaleX = effect.scale
                    scaleY = effect.scale
                }
                is ObjectEffect.StickerEffect -> ImageView(requireContext()).apply {
                    setImageDrawable(effect.params.drawable)
                }
                else -> return@forEach
            }
            board.putObject(effect.uuid, view)
        }
    }

    private fun onNext() {
        viewModel.pause()
        val onActionNext: (Boolean) -> Unit = { skipExport -> actionCallback?.onEditorNext(skipExport) }
        val ranges = viewModel.getVideoRanges()
        val action: () -> Unit = if (viewModel.draftConfig == DraftConfig.DISABLED || viewModel.draftConfig == DraftConfig.NO_DRAFTS) {
            NoDraftAction(viewModel, ranges, onActionNext, skipExport = false)
        } else {
            UpdateDraftAction(viewModel, ranges, onActionNext, skipExport = false)
        }
        action()
    }

    override fun onExportStarted() {
        viewModel.pause()
    }

    override fun onExportFinished() = Unit

    override fun onExportStopped(reason: ExportStopReason) = Unit

    override fun onTextEditorEffectAdded(bitmap: Bitmap, appearanceParams: TextOnVideoAppearanceParams, defaultScale: Float) {
        viewModel.addTextEffect(bitmap, appearanceParams, defaultScale)
    }

    override fun onTextEditorEffectChanged(effect: ObjectEffect.TextEffect) {
        viewModel.updateTextEffect(effect)
    }

    override fun onTextEditorEffectRemoved(effect: ObjectEffect.TextEffect) {
        viewModel.removeObjectEffect(effect)
    }

    override fun onTextEditorDone() = Unit

    override fun onStickerEffectAdded(params: StickerEffectCreationParams) {
        viewModel.addStickerEffect(params)
    }

    /** The fx filters, by name; picking one applies it. */
    private class FxEffectsAdapter(
        private val onPicked: (VideoEffectProvider<IEffectDrawable>) -> Unit
    ) : RecyclerView.Adapter<FxEffectsAdapter.Holder>() {

        private var items: List<VideoEffectProvider<IEffectDrawable>> = emptyList()

        fun submit(providers: List<VideoEffectProvider<IEffectDrawable>>) {
            items = providers
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val padding = (ITEM_PADDING_DP * parent.resources.displayMetrics.density).toInt()
            return Holder(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
            })
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val provider = items[position]
            holder.view.setText(provider.nameRes)
            holder.view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, provider.iconRes, 0, 0)
            holder.view.setOnClickListener { onPicked(provider) }
        }

        class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

        private companion object {
            const val ITEM_PADDING_DP = 8
        }
    }

    companion object {
        const val TAG = "EditorFragment"
        private const val EXTRA_EDITOR_ARGS = "EXTRA_EDITOR_ARGS"

        fun newInstance(args: EditorArgs) = EditorFragment().apply {
            arguments = bundleOf(EXTRA_EDITOR_ARGS to args)
        }
    }
}

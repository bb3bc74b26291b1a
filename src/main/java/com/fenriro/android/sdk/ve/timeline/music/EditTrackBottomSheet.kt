/*
 * Shows a bottom sheet for trimming a selected music track, previewing it in a looping player and
 * setting its volume. The view model's selectedEffect LiveData drives musicEffectObserver, which
 * initializes the trimmer once, reloads the player only when the URI or equalizer filter graph
 * changes, and applies volume and wave data. Trimmer and seek bar listeners push range, cursor and
 * volume changes back to the view model and pause playback while a pointer is dragged. onStart
 * starts the player and feeds its position into the trimmer, onStop pauses it, and onDismiss
 * releases it.
 */
package com.fenriro.android.sdk.ve.timeline.music

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Observer
import com.fenriro.android.sdk.ve.timeline.R
import com.fenriro.android.sdk.ve.timeline.music.widget.MediaTrimmerContainerView
import com.fenriro.android.sdk.ve.timeline.music.widget.MediaTrimmerView
import com.fenriro.sdk.core.ui.ext.getResIdFromAttr
import com.fenriro.sdk.core.ui.ext.nonNull
import com.fenriro.sdk.core.ui.ext.setOneFirePerIntervalClickListener
import com.fenriro.sdk.veui.domain.effects.EditorMusicEffect
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class EditTrackBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "EditTrackBottomSheet"

        fun newInstance(): EditTrackBottomSheet = EditTrackBottomSheet()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is cloned with a ContextThemeWrapper over the activity, so the layout's
        // views pick up the style resolved from the musicEditorTrimViewStyle attribute.
        val contextThemeWrapper: Context? = activity
        val trimmerThemeResId = requireContext().getResIdFromAttr(R.attr.musicEditorTrimViewStyle)
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(contextThemeWrapper, trimmerThemeResId))
        return themedInflater.inflate(R.layout.dialog_edit_track, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.editTrackDoneBtn).setOneFirePerIntervalClickListener {
            // The range is read from the trimmer as progress fractions of the source, not as
            // milliseconds.
            val contentRange = requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).rangePositionsProgress
            if (viewModel.isEffectDurationCorrect(contentRange)) {
                // The observer is detached before saving, so later changes to selectedEffect no
                // longer reach this sheet's views and player while it is being dismissed.
                viewModel.selectedEffect.removeObserver(musicEffectObserver)
                viewModel.saveTrimmedMusicTrack(contentRange)
                viewModel.editMusicPlayer.pause()
                dismiss()
            } else {
                // The minimum length is shown in seconds: a minVoiceRecordingMs of 3000 is
                // formatted as 3.0.
                Toast.makeText(requireContext(),
                    getString(R.string.edit_track_duration_error, viewModel.musicEditorConfig.minVoiceRecordingMs / 1000f),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).setOnTrimmerChangeListener(onTrimmerChangeListener)
        requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).setOnTrimmerCursorChangeListener(onTrimmerCursorChangeListener)
        initVolumeSeekBar()
        observeData()
    }

    private val viewModel: MusicEditorViewModel by sharedViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet cannot be closed by tapping outside it. The show listener also marks the
            // Material container as non-hideable, so it cannot be swiped away.
            setCanceledOnTouchOutside(false)
            setOnShowListener {
                findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).isHideable = false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.editMusicPlayer.start()
        // Each player position in milliseconds is turned into a ratio by calculateProgress and
        // drawn as the trimmer's playhead.
        viewModel.editMusicPlayer.requestCurrentPositionUpdates { positionMs ->
            requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).playerPositionRatio =
                viewModel.calculateProgress(positionMs)
        }
    }

    override fun onStop() {
        super.onStop()
        // This undoes onStart: playback is paused and position updates stop while the sheet is not
        // visible, but the player is not released.
        viewModel.editMusicPlayer.pause()
        viewModel.editMusicPlayer.removeCurrentPositionUpdates()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The player is released only here, and any pending equalizer application is cancelled.
        viewModel.editMusicPlayer.release()
        viewModel.cancelApplyingEqualizerEffect()
    }

    /**
     * Every range change is forwarded, whether or not the user made it. Dragging either trim
     * pointer pauses playback, and releasing it resumes playback.
     */
    private val onTrimmerChangeListener = object : MediaTrimmerView.OnTrimmerChangeListener {
        override fun onRangeChanged(contentRange: Range<Float>, fromUser: Boolean) {
            viewModel.onEditableTrackRangeChanged(contentRange)
        }

        override fun onStartTrackingLeftPointer() {
            viewModel.editMusicPlayer.pause()
        }

        override fun onStopTrackingLeftPointer() {
            viewModel.editMusicPlayer.start()
        }

        override fun onStartTrackingRightPointer() {
            viewModel.editMusicPlayer.pause()
        }

        override fun onStopTrackingRightPointer() {
            viewModel.editMusicPlayer.start()
        }

    }

    /**
     * Cursor moves and time updates go to the view model. Dragging the cursor pauses playback
     * until it is released.
     */
    private val onTrimmerCursorChangeListener = object : MediaTrimmerView.OnTrimmerCursorChangeListener {
        override fun onPositionChanged(cursorProgress: Float) {
            viewModel.onEditableTrackCursorPosChanged(cursorProgress)
        }

        override fun onGetCurrentPosition(cursorProgress: Float) {
            viewModel.onEditableTrackCursorPosTimeUpdate(cursorProgress)
        }

        override fun onStartTrackingCursor() {
            viewModel.editMusicPlayer.pause()
        }

        override fun onStopTrackingCursor() {
            viewModel.editMusicPlayer.start()
        }

    }

    /**
     * This is the last effect applied by the observer. It is null until the first emission and is
     * used to tell whether the track changed.
     */
    private var currentMusicEffect: EditorMusicEffect? = null
    private val musicEffectObserver = Observer<EditorMusicEffect> { musicEffect ->
        musicEffect?.let {
            requireView().findViewById<TextView>(R.id.editTrackName).text = musicEffect.sourceTitle
            requireView().findViewById<TextView>(R.id.editTrackVolumePercentView).text = getString(
                R.string.edit_track_volume_percent,
                (musicEffect.volume * 100).toInt()
            )
            // The trimmer is initialized only once, so later emissions, such as volume changes, do
            // not reset the user's selection.
            if (!requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).isInitialized) {
                setupMusicEffect(musicEffect)
            }

            // A track counts as the same only when both the play URI and the equalizer filter
            // graph match. On the first emission, currentMusicEffect is null, so a non-null URI
            // compares unequal and the track is loaded.
            val isSameTrack = currentMusicEffect?.playUri == musicEffect.playUri &&
                    currentMusicEffect?.equalizerEffect?.filterGraph == musicEffect.equalizerEffect?.filterGraph

            if (!isSameTrack) {
                playEffect(musicEffect)
            }

            // Volume is applied on every emission, because seek bar changes arrive through
            // selectedEffect.
            viewModel.editMusicPlayer.setVolume(musicEffect.volume)
            // Wave data may be missing in an early emission and is set whenever it is present.
            if (musicEffect.waveData != null) {
                setupWaveData(musicEffect)
            }
            currentMusicEffect = musicEffect
        }
    }

    /**
     * The seek bar runs from 0 to 100 and maps linearly to a volume from 0f to 1f: progress 75
     * gives 0.75.
     */
    private fun initVolumeSeekBar() {
        requireView().findViewById<TextView>(R.id.editTrackVolumePercentView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.editTrackVolumeLabelView).visibility = View.VISIBLE
        requireView().findViewById<SeekBar>(R.id.audioVolumeSeekBar).apply {
            visibility = View.VISIBLE
            max = 100
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    val volume = progress / 100f
                    viewModel.setEditableTrackVolume(volume)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })
            // Progress is set after the listener is attached, so the initial value also passes
            // through setEditableTrackVolume. A missing effect defaults to 1f, which gives
            // progress 100.
            progress = ((viewModel.selectedEffect.value?.volume ?: 1f) * 100).toInt()
        }
    }

    private fun observeData() {
        viewModel.selectedEffect.observe(viewLifecycleOwner, musicEffectObserver)

        // The playback position label updates only for non-null values.
        viewModel.selectedSoundPlayerPosData.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.audioPositionTextView).text = toTimeText(it)
        }

        // The range is in milliseconds, and its length is last minus first: 2000..12000 shows
        // 10000 ms.
        viewModel.selectedMusicTrackPositionMsRange.nonNull().observe(viewLifecycleOwner) { range ->
            val duration = range.last - range.first
            requireView().findViewById<TextView>(R.id.audioDurationTextView).text =
                toTimeText(duration)
            setTrimmerPositionText(range)
        }
    }

    /**
     * Playback is paused and, if still playing, released before the new source is set. The source
     * is then prepared and looped before start is called.
     */
    private fun playEffect(musicEffect: EditorMusicEffect) {
        viewModel.editMusicPlayer.pause()
        if (viewModel.editMusicPlayer.isPlaying) {
            viewModel.editMusicPlayer.release()
        }
        viewModel.editMusicPlayer.setSource(
            requireContext().applicationContext,
            musicEffect.playUri,
            musicEffect.sourceDurationMs
        )
        viewModel.editMusicPlayer.prepare()
        viewModel.editMusicPlayer.repeat(true)

        // after changing effect we must apply current selection from Trimmer
        if (requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).isInitialized) {
            // A new source would otherwise ignore the current trim and cursor, so both are re-sent
            // to the view model.
            viewModel.onEditableTrackRangeChanged(requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).rangePositionsProgress)
            viewModel.onEditableTrackCursorPosChanged(requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).playerPositionProgress)
        }
        viewModel.editMusicPlayer.start()
    }

    private fun setupMusicEffect(musicEffect: EditorMusicEffect) {
        // Start and end are normalized by the source duration: a 5000 ms start, a 10000 ms
        // duration and a 60000 ms source give the range 0.083 to 0.25.
        val rangeEnd = musicEffect.startOnSourceMs + musicEffect.normalSpeedEffectDurationMs
        requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).init(
            viewModel.minContentRatio, Range(
                musicEffect.startOnSourceMs / musicEffect.sourceDurationMs.toFloat(),
                rangeEnd / musicEffect.sourceDurationMs.toFloat()
            )
        )
    }

    private fun setupWaveData(musicEffect: EditorMusicEffect) {
        // The wave is drawn against the full source duration, matching the normalized range given
        // to init.
        requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).setContentData(
            musicEffect.waveData, musicEffect.sourceDurationMs
        )
    }

    /**
     * @param time is in milliseconds
     */
    private fun toTimeText(time: Long): String = viewModel.trimmerDurationFormatter.format(time)

    private fun setTrimmerPositionText(contentRange: LongRange) {
        // the time text shown inside the trimmer depends on its current mode
        val trimmerPositionText: String? = when (requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).mode) {
            // In left mode the text shows the selection's start time, in right mode its end time,
            // and in any other mode the text is cleared with null.
            MediaTrimmerView.MODE_LEFT -> toTimeText(contentRange.first)
            MediaTrimmerView.MODE_RIGHT -> toTimeText(contentRange.last)
            else -> null
        }
        // The text is placed at the duration label's vertical offset relative to the trimmer, so
        // it lines up with that label.
        requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).setTrimmerPositionCoordinates(
            requireView().findViewById<TextView>(R.id.audioDurationTextView).y - requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).y
        )
        requireView().findViewById<MediaTrimmerContainerView>(R.id.trimmerView).setTrimmerPositionText(trimmerPositionText)
    }
}

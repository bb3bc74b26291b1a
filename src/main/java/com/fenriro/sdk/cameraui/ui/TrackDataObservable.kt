/*
 * Property delegate that, on each assignment of a track, measures the new track's audio duration
 * and stores it on the view model, showing a damaged-file toast when the measurement comes out as
 * zero.
 */
package com.fenriro.sdk.cameraui.ui

import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.ui.Event
import java.io.IOException
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TrackDataObservable(
    initialValue: TrackData?,
    private val viewModel: CameraViewModel,
) : ObservableProperty<TrackData?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: TrackData?, newValue: TrackData?) {
        // A null track gives a duration of 0 with no toast, while an IO or illegal-argument
        // failure during extraction is mapped to 0.
        val newTrackDurationMs = newValue?.let {
            try {
                viewModel.audioDurationExtractor.extractDurationMilliSec(newValue.localUri.path.toString())
            } catch (e: IOException) {
                0L
            } catch (e: IllegalArgumentException) {
                0L
            }.also { duration ->
                if (duration == 0L) {
                    viewModel.errorToastData.value =
                        Event(Exception(viewModel.context.getString(R.string.notification_damage_music_file)))
                }
            }
        } ?: 0L
        viewModel.trackDurationMs = newTrackDurationMs
    }
}

package com.live.optube.editor

import android.content.Intent
import com.fenriro.sdk.cameraui.data.CameraExposureAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraRecordingAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraTimerAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider
import com.fenriro.sdk.cameraui.ui.CameraViewModel
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.domain.ActionHandler
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.pip.PictureInPictureSourceParams
import com.fenriro.sdk.ve.flow.ExportResultHandler
import com.fenriro.sdk.ve.flow.VideoCreationActivity
import com.fenriro.sdk.ve.flow.VideoCreationViewModel
import com.live.optube.AppTestRunner
import com.live.optube.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The video editor as the main screen opens it: MainActivity.startCamera launches the intent
 * BanubaManager builds, and the editor is created from it with the app's Koin graph.
 */
@RunWith(AppTestRunner::class)
class VideoEditorTest {

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Only created: on a device an activity that finishes in onCreate is never started.
     */
    private fun openEditor(): Pair<Intent, VideoCreationActivity> {
        main.startCamera()
        val intent = shadowOf(main).nextStartedActivity
        return intent to Robolectric.buildActivity(VideoCreationActivity::class.java, intent).create().get()
    }

    /**
     * R.string.fenriro_token never becomes a licence (its native decoder is absent), so the editor
     * closes at once with nothing shown, and the main screen gets no video to post.
     */
    @Test
    fun withoutLicenceTheEditorClosesAndNothingIsPosted() {
        val (intent, editor) = openEditor()
        assertTrue(editor.isFinishing)
        assertEquals(0, editor.supportFragmentManager.fragments.size)

        shadowOf(main).receiveResult(intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * The licence stops the editor before it injects anything, so what it and its first screen
     * (CameraFragment) inject is resolved from the same Koin graph, through the editor itself.
     */
    @Test
    fun koinHasWhatTheEditorAndItsCameraScreenInject() {
        val (_, editor) = openEditor()
        editor.get<ExportResultHandler>()
        editor.get<ImageLoader> { parametersOf(editor) }
        editor.getViewModel<VideoCreationViewModel>()

        editor.get<ImageLoader> { parametersOf(editor.baseContext) }
        editor.get<DurationFormatter>(named("cameraTimelineDurationFormatter"))
        editor.get<DurationFormatter>(named("galleryDurationFormatter"))
        editor.get<CameraExposureAnimationProvider>()
        editor.get<ActionHandler>()
        editor.get<CameraRecordingAnimationProvider>()
        editor.get<CameraTimerAnimationProvider>()
        editor.get<CameraTimerUpdateProvider>()
        // Koin resolves every argument of CameraViewModel; only then does its constructor ask the
        // licence for the drawing size, and that fails.
        val failure = assertThrows(Exception::class.java) {
            editor.getViewModel<CameraViewModel> { parametersOf(PictureInPictureSourceParams.EMPTY) }
        }
        val root = generateSequence(failure as Throwable) { it.cause }.last()
        assertTrue(root is UninitializedPropertyAccessException)
        assertTrue(root.stackTrace.any { it.className == CameraViewModel::class.java.name && it.methodName == "<init>" })
    }
}

package com.live.optube

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Drives the app as a user meets it: starts the manifest's LAUNCHER activity, follows the activities
 * it hands on to until one stays, and reads the texts on screen.
 */
object AppScreens {

    /** Runs the main looper while the app's background work (network, disk) comes back. */
    fun settle(millis: Long = 2000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
        }
    }

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (activity.isFinishing) {
            activity = start(shadowOf(activity).nextStartedActivity ?: break)
        }
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    /** The texts shown by the activity and by each dialog open over it, in screen order. */
    fun texts(activity: Activity): List<String> = roots(activity).flatMap { texts(it) }

    /** The shown words that only repeat their view's id, as "Text view4" on textView4 or "Save btn" on save_btn. */
    fun idLabels(activity: Activity): List<String> = roots(activity).flatMap { views(it) }.filter { view ->
        view is TextView && view.isShown && view.id != View.NO_ID && view.id ushr 24 == 0x7f &&
            view.text.ifEmpty { view.hint ?: "" }.toString().lowercase().filter { it.isLetterOrDigit() } ==
            view.resources.getResourceEntryName(view.id).lowercase().filter { it.isLetterOrDigit() }
    }.map { describe(it) + ": \"" + (it as TextView).text.ifEmpty { it.hint } + "\"" }

    private fun roots(activity: Activity): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun texts(root: View): List<String> = views(root)
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }
        .map { describe(it) + ": \"" + (it as TextView).text + "\"" }

    /** Where [view] lies in its window. */
    fun box(view: View): Rect = IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** The views of [ids] on [screen] each show, one under the other in that order. */
    fun assertReadsDown(screen: Activity, vararg ids: Int) {
        val boxes = ids.map { box(screen.findViewById(it)) }
        assertTrue(boxes.toString(), boxes.none { it.isEmpty } && boxes.zipWithNext().all { (a, b) -> a.bottom <= b.top })
    }

    /** A finger's tap at the centre of [view]'s place on screen, sent to its window: what lies there gets it. */
    fun tap(view: View) {
        val at = box(view).also { assertFalse("$it: nothing to tap", it.isEmpty) }
        val t = SystemClock.uptimeMillis()
        for ((after, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + after, action, at.exactCenterX(), at.exactCenterY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view and all views below it, in drawing order. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun describe(view: View): String = view.javaClass.simpleName +
        if (view.id == View.NO_ID) "" else " #" + view.resources.getResourceEntryName(view.id)

    /** Runs the [service] that [screen] started, as Android would, until it stops itself. */
    fun runStartedService(screen: Activity, service: Class<out Service>) {
        val intent = startedService(screen, service)!!
        val controller = Robolectric.buildService(service, intent).create().startCommand(0, 1)
        try {
            TestSession.awaitMain { shadowOf(controller.get()).isStoppedBySelf.takeIf { it } }
        } finally {
            controller.destroy()
        }
        settle()
    }

    /** The intent of [service] among the services [screen] started since the last call. */
    fun startedService(screen: Activity, service: Class<out Service>): Intent? =
        generateSequence { shadowOf(screen).nextStartedService }.firstOrNull { it.component?.className == service.name }

    /** A picture such as the gallery hands back. */
    fun galleryImage(): File = File(RuntimeEnvironment.getApplication().cacheDir, "gallery-${System.nanoTime()}.png").also { f ->
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Camera, microphone and media storage granted, as the host grants them when the app asks. */
    fun grantCameraAndStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    )

    /** The button of the topmost open dialog that has one, as the user sees it over the activity. */
    fun dialogButton(activity: Activity, id: Int): View {
        settle(300)
        return (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .last { it.dialog?.isShowing == true && it.view?.findViewById<View>(id) != null }.requireView().findViewById(id)
    }

    /** The next activity the app starts, once its background calls are back; it must be a [cls]. */
    fun started(from: Activity, cls: Class<out Activity>): Intent =
        TestSession.awaitMain { shadowOf(from).nextStartedActivity }.also { assertEquals(cls.name, it.component!!.className) }

    fun awaitToast(text: String) = TestSession.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }
}

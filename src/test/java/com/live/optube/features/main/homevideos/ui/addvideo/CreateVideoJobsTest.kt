package com.live.optube.features.main.homevideos.ui.addvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.cameraui.data.PipConfig
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.export.data.ExportedVideo
import com.fenriro.sdk.ve.flow.ExportResultHandler
import com.fenriro.sdk.ve.flow.VideoCreationActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.UpdateDialog
import com.live.optube.dialogs.sharedialog.BottomSheetShareDialog
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectCategoryDialog
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectHashTagsDialog
import com.live.optube.features.main.profile.ProfileActivity
import com.live.optube.features.videosound.SoundVideosActivity
import com.live.optube.features.videosound.adapters.GeneralVideosAdapter
import com.live.optube.features.main.homevideos.models.response.Song
import com.live.optube.services.UploadVideoService
import com.live.optube.widget.VideoRecyclerView
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast

/**
 * Sections V and X of the jobs (J109–J111, J117), logged in as alice.walker (u1): the camera button
 * and the video editor, which refuses without its licence; behind it, the export the editor hands
 * back (a video file and its cover) opening the post screen and published through the upload
 * service; a duet from a video's share sheet; and the update prompt, with the Play Store's update
 * check answered as Play answers it ([PlayStore]). What the tests add to the stub server goes again
 * in [cleanUp].
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [CreateVideoJobsTest.PlayStore::class])
class CreateVideoJobsTest {
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var videosBefore: Set<String>
    private lateinit var hashtagsBefore: Set<String>
    private lateinit var filesBefore: Set<String>
    private var forceUpdateBefore = false

    @Before
    fun logIn() {
        synchronized(store) {
            videosBefore = store.videos.keys.toSet()
            hashtagsBefore = store.hashtags.keys.toSet()
            filesBefore = store.files.keys.toSet()
            forceUpdateBefore = store.forceUpdate
        }
        AppScreens.grantCameraAndStorage()
        TestSession.login()
    }

    @After
    fun cleanUp() {
        synchronized(store) {
            store.videos.keys.retainAll(videosBefore)
            store.hashtags.keys.retainAll(hashtagsBefore)
            store.files.keys.retainAll(filesBefore)
            store.forceUpdate = forceUpdateBefore
        }
        PlayStore.manager = null
    }

    // J109
    @Test
    fun theCameraButtonOpensTheEditorWhichClosesWithoutALicenceWhileItsExportOpensThePostScreen() {
        val main = AppScreens.launch()
        val request = openCamera(main)
        assertEquals(30_000L, GlobalContext.get().get<CameraConfig>().maxRecordedTotalVideoDurationMs)
        val editor = Robolectric.buildActivity(VideoCreationActivity::class.java, request).create().get()
        assertTrue(editor.isFinishing)
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        AppScreens.settle(300)
        assertNull(shadowOf(main).nextStartedActivity)

        // Behind the licence: the editor's export (video and cover) as the editor hands it back.
        val video = exportedVideo()
        shadowOf(main).receiveResult(openCamera(main), Activity.RESULT_OK, export(video))
        val post = AppScreens.start(started(main, PostVideoActivity::class.java))
        assertEquals(video.absolutePath, post.intent.getStringExtra("videoPath"))
        assertEquals("Alice Walker", post.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertTrue(post.findViewById<View>(R.id.btPost).isShown)
    }

    // J110
    @Test
    fun postingTheExportedVideoWithItsFormUploadsItToMyVideos() {
        val main = AppScreens.launch()
        // A song's "use this sound" opens the editor with it; the export comes back to the sound page.
        val sound = AppScreens.start(Intent(app, SoundVideosActivity::class.java)
            .putExtra("song_", synchronized(store) { store.songs["song1"]!!.let { Song(it.id, it.name, it.image) } })
            .putExtra("videoPosition", 0))
        sound.findViewById<View>(R.id.btnUseThisSound).performClick()
        val request = editorRequest(sound)
        val video = exportedVideo()
        shadowOf(sound).receiveResult(request, Activity.RESULT_OK, export(video))
        val post = AppScreens.start(started(sound, PostVideoActivity::class.java)) as FragmentActivity
        assertEquals(emptyList<String>(), AppScreens.idLabels(post))

        val description = "Harbour sunset " + System.nanoTime()
        post.findViewById<EditText>(R.id.etDescription).setText(description)
        assertEquals("${description.length}/150", post.findViewById<TextView>(R.id.tvCounter).text.toString())
        post.findViewById<View>(R.id.swPublicVideo).performClick()
        post.findViewById<View>(R.id.swAllowDuet).performClick()

        post.findViewById<View>(R.id.select_category_btn).performClick()
        val categories = sheet<BottomSheetSelectCategoryDialog>(post).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestSession.awaitMain { categories.adapter?.itemCount?.takeIf { it == synchronized(store) { store.interests.size } } }
        AppScreens.settle(300)
        row(categories, synchronized(store) { store.interests.indexOf("Travel") }, R.id.category_name, "Travel").performClick()
        sheet<BottomSheetSelectCategoryDialog>(post).requireView().findViewById<View>(R.id.tvSelect).performClick()
        assertEquals("Travel", post.findViewById<TextView>(R.id.select_category_txt).text.toString())

        post.findViewById<View>(R.id.btHashtag).performClick()
        val tags = sheet<BottomSheetSelectHashTagsDialog>(post).requireView()
        val list = tags.findViewById<RecyclerView>(R.id.rcHashTags)
        TestSession.awaitMain { list.adapter?.itemCount?.takeIf { it > 0 } }
        tags.findViewById<EditText>(R.id.etSearchHashtags).apply { setText("trav") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestSession.awaitMain { list.adapter?.itemCount?.takeIf { it == 1 } }
        AppScreens.settle(300)
        tap(row(list, 0, R.id.tvHashtagName, "travel").findViewById<CheckBox>(R.id.chbSelect))
        tags.findViewById<View>(R.id.tvSelect).performClick()
        AppScreens.settle(300)
        assertTrue(AppScreens.texts(post).any { it.contains("travel") })

        post.findViewById<View>(R.id.btPost).performClick()
        started(post, MainActivity::class.java)
        AppScreens.runStartedService(post, UploadVideoService::class.java)
        val added = TestSession.awaitMain { synchronized(store) { store.videos.values.firstOrNull { it.id !in videosBefore } } }
        synchronized(store) {
            assertEquals(listOf("u1", description, "Travel", "song1"), listOf(added.ownerId, added.title, added.category, added.songId))
            assertTrue(added.isPublic && added.duet)
            assertEquals(listOf("travel"), added.hashtagIds.map { store.hashtags[it]!!.text })
        }
        // The media host serves the uploaded file.
        assertArrayEquals(video.readBytes(), URL(added.url).readBytes())
        // The home screen tells of the end of the upload, and its upload card is gone. (Its progress
        // and thumbnail come with the broadcasts of a longer upload: here the last one has already
        // made the service's shared intent a success when they are handled.)
        TestSession.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Video Upload Successfully" } }
        assertFalse(main.findViewById<View>(R.id.cardUploadVideo).isShown)

        // My videos list it first.
        val profile = AppScreens.start(Intent(app, ProfileActivity::class.java))
        profile.findViewById<TabLayout>(R.id.tabOtherUser).getTabAt(0)!!.view.performClick()
        val mine = AppScreens.views(profile.window.decorView).single { it.id == R.id.rcUserVideos && it.isShown } as RecyclerView
        val adapter = TestSession.awaitMain { (mine.adapter as? GeneralVideosAdapter)?.takeIf { it.itemCount > 0 } }
        assertEquals(added.id, adapter.videos.first().videoInfo!!.id)
    }

    // J110: one video uploads at a time; while one is uploading Post only asks to wait
    @Test
    fun postingWhileAVideoIsUploadingAsksToWait() {
        val running = Robolectric.buildService(UploadVideoService::class.java).create()
        try {
            val post = AppScreens.start(Intent(app, PostVideoActivity::class.java).putExtra("videoPath", exportedVideo().absolutePath))
            post.findViewById<View>(R.id.btPost).performClick()
            assertEquals("Please wait finish uploading current video!", ShadowToast.getTextOfLatestToast())
            assertNull(AppScreens.startedService(post, UploadVideoService::class.java))
            assertNull(shadowOf(post).nextStartedActivity)
        } finally {
            running.destroy()
        }
    }

    // J111
    @Test
    fun duetFromAVideosShareSheetDownloadsItAndOpensTheEditorWithIt() {
        val main = AppScreens.launch() as FragmentActivity
        val shown = openShareSheet(main)
        val share = shareSheet(main)
        share.requireView().findViewById<View>(R.id.duetBtn).performClick()

        val request = editorRequest(main)
        val pip = request.getParcelableExtra<PipConfig>("EXTRA_PICTURE_IN_PICTURE_CONFIG")!!
        assertArrayEquals(URL(shown).readBytes(), File(pip.video.path!!).readBytes())
        AppScreens.settle(300)
        assertFalse(share.isAdded)

        // Without a licence the editor closes, and nothing is posted.
        val editor = Robolectric.buildActivity(VideoCreationActivity::class.java, request).create().get()
        assertTrue(editor.isFinishing)
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        AppScreens.settle(300)
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == PostVideoActivity::class.java.name })
    }

    // J111: a share sheet turned with its screen still makes the duet
    @Test
    fun aShareSheetTurnedWithItsScreenStillMakesTheDuet() {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        AppScreens.settle()
        val shown = openShareSheet(home.get())
        home.recreate()
        AppScreens.settle()
        shareSheet(home.get()).requireView().findViewById<View>(R.id.duetBtn).performClick()
        val pip = editorRequest(home.get()).getParcelableExtra<PipConfig>("EXTRA_PICTURE_IN_PICTURE_CONFIG")!!
        assertArrayEquals(URL(shown).readBytes(), File(pip.video.path!!).readBytes())
    }

    // J117
    @Test
    fun anUpdateTheServerAsksForAndPlayHasShowsTheUpdateDialogWhoseButtonOpensTheStore() {
        synchronized(store) { store.forceUpdate = true }
        PlayStore.manager = FakeAppUpdateManager(app).apply { setUpdateAvailable(2) }
        val main = AppScreens.launch() as FragmentActivity
        val dialog = TestSession.awaitMain { main.supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().singleOrNull() }
        val message = dialog.requireView().findViewById<TextView>(R.id.tvMessage).text.toString()
        assertEquals(app.getString(R.string.dear_customer, "Alice Walker") + "\n " + app.getString(R.string.update_message), message)
        val button = dialog.requireView().findViewById<TextView>(R.id.btnCancel)
        assertEquals(app.getString(R.string.update), button.text.toString())
        button.performClick()
        val store = started(main, null)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.live.optube", store.dataString)
    }

    // J117: no dialog unless both the server's client config and Play say update
    @Test
    fun withoutAnUpdateFromPlayOrTheServerNoDialogShows() {
        for ((server, play) in listOf(true to false, false to true, false to false)) {
            synchronized(store) { store.forceUpdate = server }
            PlayStore.manager = FakeAppUpdateManager(app).apply { if (play) setUpdateAvailable(2) else setUpdateNotAvailable() }
            val main = AppScreens.launch() as FragmentActivity
            AppScreens.settle()
            assertTrue(main.supportFragmentManager.fragments.none { it is UpdateDialog })
        }
    }

    /**
     * The Play Store as Play Core's update manager meets it: AppUpdateManagerFactory hands out
     * Play's own FakeAppUpdateManager, answering as the store does (no update unless a test sets
     * one).
     */
    @Implements(value = AppUpdateManagerFactory::class, isInAndroidSdk = false)
    class PlayStore {
        companion object {
            var manager: FakeAppUpdateManager? = null

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager =
                manager ?: FakeAppUpdateManager(context).also { manager = it }
        }
    }

    private fun openCamera(main: Activity): Intent {
        main.findViewById<View>(R.id.imageContainer).performClick()
        return editorRequest(main).also { started(main, VideoCreationActivity::class.java) }
    }

    /** Taps Share on the first video of [main]'s feed, and gives that video's mp4 URL. */
    private fun openShareSheet(main: FragmentActivity): String {
        val feed = TestSession.awaitMain {
            AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().firstOrNull { it.isShown && it.adapter!!.itemCount > 0 }
        }
        AppScreens.settle(500)
        val shown = (feed.adapter as HomeVideosAdapter).videos[0].videoInfo!!.mp4url!!
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linearShare).performClick()
        AppScreens.settle(300)
        return shown
    }

    private fun shareSheet(main: FragmentActivity) = main.supportFragmentManager.fragments.filterIsInstance<BottomSheetShareDialog>().single()

    /** The editor's intent, once [screen] has started it for its result. */
    private fun editorRequest(screen: Activity): Intent = TestSession.awaitMain {
        generateSequence { shadowOf(screen).nextStartedActivityForResult }.map { it.intent }
            .firstOrNull { it.component?.className == VideoCreationActivity::class.java.name }
    }

    /**
     * A video as the editor exports it: an MP4 (a seed video's bytes) whose size, length and
     * frames the device's media framework gives.
     */
    private fun exportedVideo(): File = File(app.cacheDir, "export-${System.nanoTime()}.mp4").also { f ->
        f.writeBytes(URL(synchronized(store) { store.videos["v6"]!!.url }).readBytes())
        val frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff22aa55.toInt()) }
        ShadowMediaMetadataRetriever.addMetadata(f.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
        ShadowMediaMetadataRetriever.addMetadata(f.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64")
        ShadowMediaMetadataRetriever.addMetadata(f.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        for (time in listOf(-1L, 0L, 15_000_000L)) ShadowMediaMetadataRetriever.addFrame(f.absolutePath, time, frame)
    }

    /** The editor's result: its export of [video] with a cover picture, as ExportResultHandler hands it back. */
    private fun export(video: File): Intent {
        val cover = AppScreens.galleryImage()
        val result = ExportResult.Success(listOf(ExportedVideo(Uri.fromFile(video), 64, 64, null, Uri.EMPTY, 30_000)), Uri.fromFile(cover), null)
        return Intent().putExtra(ExportResultHandler.EXTRA_EXPORTED_SUCCESS, result)
    }

    /** The next activity [activity] started (of [cls], when given), passing over the others. */
    private fun started(activity: Activity, cls: Class<*>?): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .first { cls == null || it.component?.className == cls.name }

    private inline fun <reified T : DialogFragment> sheet(screen: FragmentActivity): T {
        AppScreens.settle(300)
        return screen.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The row of [list] at [position], scrolled into view, whose [textId] shows [text]. */
    private fun row(list: RecyclerView, position: Int, textId: Int, text: String): View {
        list.scrollToPosition(position)
        AppScreens.settle(300)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
            .also { assertEquals(text, it.findViewById<TextView>(textId).text.toString()) }
    }

    /** A finger's tap: the view is pressed while it handles the click. */
    private fun tap(view: View) {
        view.isPressed = true
        view.performClick()
        view.isPressed = false
    }
}

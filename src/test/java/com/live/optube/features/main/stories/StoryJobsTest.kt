package com.live.optube.features.main.stories

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.c2m.storyviewer.data.StoryUser
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.export.data.ExportedVideo
import com.fenriro.sdk.ve.flow.ExportResultHandler
import com.fenriro.sdk.ve.flow.VideoCreationActivity
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.c2m.storyviewer.screen.StoryDisplayFragment
import com.live.optube.c2m.storyviewer.screen.StoryViewerMainActivity
import com.live.optube.dialogs.BottomSheetMediaDialog
import com.live.optube.features.main.posts.views.PostsHomeFragment
import com.live.optube.features.main.profile.dialogs.ProfileImageSheetDialog
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.main.stories.dialogs.StorySeenByBottomSheet
import com.live.optube.features.main.stories.dialogs.StoryViewOptionsSheetDialog
import com.live.optube.features.main.stories.views.AddStoryActivity
import com.live.optube.features.main.stories.views.AddStoryBottomSheetDialog
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.services.UploadStoryService
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Store

/**
 * Section E of the jobs (J36–J41), logged in as alice.walker (u1, following u2 and u3): the Posts
 * tab's stories row, watching stories in StoryViewerMainActivity (marked seen), adding a story from
 * the gallery or the camera (hosts: the tests hand back a file they made, as those do) or from the
 * video editor's export, through the upload service, who saw my story, deleting it, and another
 * user's stories from their profile. In the viewer, frames come only as the test moves the main
 * looper's clock on, so a story stays on screen until the test taps on. Stories the tests add to the
 * stub server go again in [cleanUp].
 */
@RunWith(AppTestRunner::class)
class StoryJobsTest {
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    private val storiesBefore = mutableSetOf<String>()

    @Before
    fun logIn() {
        synchronized(store) { storiesBefore += store.stories.keys }
        // The app keeps my stories in this process-wide holder; a new process starts without them.
        ProfileGlobalData.myStories = null
        TestSession.login()
    }

    @After
    fun cleanUp() {
        ShadowChoreographer.setPaused(false)
        synchronized(store) { store.stories.keys.retainAll(storiesBefore) }
    }

    // J36
    @Test
    fun thePostsTabsStoriesRowShowsMeFirstThenTheUsersIFollowWithStories() {
        val mine = addStory("u1")
        addStory("u2", minutesAgo = 20)
        addStory("u3", minutesAgo = 10)
        addStory("u4", minutesAgo = 5)
        val main = openPostsTab()
        val row = main.findViewById<RecyclerView>(R.id.rcStories)
        assertTrue(row.isShown)
        // My cell is the add-story cell; the followed users with stories follow, most recent first.
        assertNull(row.getChildAt(0).findViewById<View>(R.id.tvUserName))
        assertEquals(emptyList<String>(), AppScreens.idLabels(main))
        assertEquals(listOf("Carla Diaz", "Bob Stone"), rowNames(row))
        assertEquals(listOf(mine), ProfileGlobalData.myStories!!.stories.map { it.storyId })
    }

    // J37
    @Test
    fun tappingAStoryPlaysTheUsersStoriesMarksThemSeenAndTheRowShowsThemSeen() {
        val bobSeen = addStory("u2", minutesAgo = 30, seenBy = listOf("u1"))
        val bobImage = addStory("u2", minutesAgo = 20)
        val bobVideo = addStory("u2", type = "VIDEO", minutesAgo = 15)
        val carla = addStory("u3", minutesAgo = 40)
        val main = openPostsTab()
        val row = main.findViewById<RecyclerView>(R.id.rcStories)
        assertEquals(listOf("Bob Stone", "Carla Diaz"), rowNames(row))
        assertEquals(listOf(R.drawable.background_story_un_seen_boarder, R.drawable.background_story_un_seen_boarder), borders(row))

        row.getChildAt(1).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(StoryViewerMainActivity::class.java.name, request.intent.component!!.className)
        val viewer = openViewer(request.intent)
        // Bob's stories open at the first one I have not seen: the image.
        var page = shownPage(viewer)
        assertEquals("Bob Stone", page.findViewById<TextView>(R.id.storyDisplayNick).text.toString())
        assertTrue(page.findViewById<View>(R.id.storyDisplayImage).isShown)
        assertFalse(page.findViewById<View>(R.id.storyDisplayVideo).isShown)
        awaitSeen(bobImage, "u1")

        page.findViewById<View>(R.id.next).performClick()
        assertTrue(page.findViewById<View>(R.id.storyDisplayVideo).isShown)
        assertFalse(page.findViewById<View>(R.id.storyDisplayImage).isShown)
        awaitSeen(bobVideo, "u1")

        // After Bob's last story comes Carla's page, and after hers the viewer closes.
        page.findViewById<View>(R.id.next).performClick()
        page = shownPage(viewer)
        assertEquals("Carla Diaz", page.findViewById<TextView>(R.id.storyDisplayNick).text.toString())
        awaitSeen(carla, "u1")
        page.findViewById<View>(R.id.next).performClick()
        assertTrue(viewer.isFinishing)
        assertEquals(setOf("u1"), synchronized(store) { store.stories[bobSeen]!!.seenBy.toSet() })

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        AppScreens.settle()
        assertEquals(listOf(R.drawable.background_story_seen_boarder, R.drawable.background_story_seen_boarder),
            borders(main.findViewById(R.id.rcStories)))
    }

    // J38
    @Test
    fun addingAStoryFromTheGalleryOrTheCameraUploadsItAndMyStoriesShowIt() {
        val main = openPostsTab()
        for (camera in listOf(false, true)) {
            val before = synchronized(store) { store.stories.keys.toSet() }
            val image = imageFile()
            // Without stories of mine my cell goes straight to the photo/video choice.
            if (ProfileGlobalData.myStories!!.stories.isEmpty()) {
                tapMyCell(main)
            } else {
                tapMyCell(main)
                optionsSheet(main).requireView().findViewById<View>(R.id.btnAddStory).performClick()
                AppScreens.settle(300)
            }
            val choice = postsHome(main).childFragmentManager.fragments.filterIsInstance<AddStoryBottomSheetDialog>().single()
            choice.requireView().findViewById<View>(R.id.itemPhotos).performClick()
            AppScreens.settle(300)
            pickImage(main, image, camera)

            val add = AppScreens.start(started(main, AddStoryActivity::class.java))
            add.findViewById<View>(R.id.btAddStory).performClick()
            assertTrue(add.isFinishing)
            runUploadService(add)

            val story = synchronized(store) { store.stories.values.single { it.id !in before } }
            assertEquals(listOf("u1", "IMAGE"), listOf(story.ownerId, story.mediaType))
            val uploaded = URL(story.mediaUrl).readBytes()
            if (camera) {
                // The camera's photo comes back cropped to 3:4.
                val bitmap = android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
                assertEquals(30 * 3 / 4 to 30, bitmap.width to bitmap.height)
            } else {
                assertArrayEquals(image.readBytes(), uploaded)
            }
            TestSession.awaitMain { ProfileGlobalData.myStories!!.stories.takeIf { s -> s.any { it.storyId == story.id } } }
        }
        assertEquals(2, ProfileGlobalData.myStories!!.stories.size)
    }

    // J38: the Video option goes to the video editor (J109); without its licence it closes and adds
    // nothing. Behind it, the video the editor hands back (its export) becomes a video story.
    @Test
    fun theVideoOptionGoesThroughTheEditorAndItsExportIsAddedAsAVideoStory() {
        val main = openPostsTab()
        val before = synchronized(store) { store.stories.keys.toSet() }
        val (request, editor) = openVideoOption(main)
        assertTrue(editor.isFinishing)
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        AppScreens.settle(300)
        assertNull(shadowOf(main).nextStartedActivity)

        val video = File(app.cacheDir, "export-${System.nanoTime()}.mp4").also { it.writeBytes(ByteArray(4096) { i -> (i * 7).toByte() }) }
        val export = ExportResult.Success(listOf(ExportedVideo(Uri.fromFile(video), 64, 64, null, Uri.EMPTY, 3000)), Uri.EMPTY, null)
        val (again, _) = openVideoOption(main)
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, Intent().putExtra(ExportResultHandler.EXTRA_EXPORTED_SUCCESS, export))
        val add = AppScreens.start(started(main, AddStoryActivity::class.java))
        add.findViewById<View>(R.id.btAddStory).performClick()
        runUploadService(add)
        val story = synchronized(store) { store.stories.values.single { it.id !in before } }
        assertEquals(listOf("u1", "VIDEO"), listOf(story.ownerId, story.mediaType))
        assertArrayEquals(video.readBytes(), URL(story.mediaUrl).readBytes())
        TestSession.awaitMain { ProfileGlobalData.myStories!!.stories.takeIf { s -> s.any { it.storyId == story.id } } }
    }

    // J39
    @Test
    fun theSeenBySheetOfMyStoryListsWhoWatchedIt() {
        addStory("u1", seenBy = listOf("u2", "u3"))
        val viewer = openMyStories(openPostsTab())
        val page = shownPage(viewer)
        assertEquals("Alice Walker", page.findViewById<TextView>(R.id.storyDisplayNick).text.toString())
        page.findViewById<View>(R.id.ivMore).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSeenBy).performClick()
        frames()
        val sheet = shownFragment(viewer).childFragmentManager.fragments.filterIsInstance<StorySeenByBottomSheet>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rcLikers)
        TestSession.awaitMain { rows.adapter?.itemCount?.takeIf { it == 2 } }
        frames()
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
        assertEquals(listOf("Carla Diaz", "Bob Stone"), names)
        assertEquals(app.getString(R.string.seen_by) + " (2)", sheet.requireView().findViewById<TextView>(R.id.tvLikersCount).text.toString())
    }

    // J40
    @Test
    fun deletingMyStoryFromTheViewerRemovesItFromTheServerAndMyStories() {
        val first = addStory("u1", minutesAgo = 10)
        val second = addStory("u1", minutesAgo = 5)
        val main = openPostsTab()
        val viewer = openMyStories(main)
        val page = shownPage(viewer)
        page.findViewById<View>(R.id.ivMore).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        TestSession.awaitMain { synchronized(store) { store.stories.containsKey(first) }.takeIf { !it } }
        TestSession.awaitMain { ProfileGlobalData.myStories!!.stories.takeIf { it.size == 1 } }
        assertFalse(viewer.isFinishing)
        assertEquals(1, page.findViewById<android.view.ViewGroup>(R.id.storiesProgressView).childCount)
        assertEquals(listOf(second), ProfileGlobalData.myStories!!.stories.map { it.storyId })
        viewer.finish()

        // My stories from the row now hold only the other story.
        val again = openMyStories(main)
        assertEquals(listOf(second), again.intent.getParcelableArrayListExtra<StoryUser>("userStories")!!.single().storyItems.map { it.id })
    }

    // J41
    @Test
    fun anotherUsersProfileShowsTheirStoriesAndOpensThemInTheViewer() {
        val first = addStory("u2", minutesAgo = 20)
        val second = addStory("u2", minutesAgo = 10)
        val profile = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", "u2"))
        val photo = profile.findViewById<ImageView>(R.id.ivUserImage)
        assertEquals(R.drawable.user_have_story_bg, shadowOf(photo.background).createdFromResId)
        // Bob has a photo too: a sheet offers his photo or his stories.
        photo.performClick()
        AppScreens.settle(300)
        (profile as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ProfileImageSheetDialog>().single()
            .requireView().findViewById<View>(R.id.btViewStories).performClick()
        val viewer = openViewer(started(profile, StoryViewerMainActivity::class.java))
        val page = shownPage(viewer)
        assertEquals("Bob Stone", page.findViewById<TextView>(R.id.storyDisplayNick).text.toString())
        awaitSeen(first, "u1")
        page.findViewById<View>(R.id.next).performClick()
        awaitSeen(second, "u1")
        page.findViewById<View>(R.id.next).performClick()
        assertTrue(viewer.isFinishing)
    }

    // J37, J39, J40: another user's story offers no options; a delete the server refuses (the story
    // is gone already) shows the app's error and keeps the story
    @Test
    fun othersStoriesOfferNoOptionsAndAFailedDeleteKeepsMyStoryOnScreen() {
        addStory("u2")
        val mine = addStory("u1")
        val main = openPostsTab()
        main.findViewById<RecyclerView>(R.id.rcStories).getChildAt(1).performClick()
        val others = openViewer(shadowOf(main).nextStartedActivityForResult.intent)
        assertFalse(shownPage(others).findViewById<View>(R.id.ivMore).isShown)
        others.finish()

        val viewer = openMyStories(main)
        val page = shownPage(viewer)
        synchronized(store) { store.stories.remove(mine) }
        page.findViewById<View>(R.id.ivMore).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        TestSession.awaitMain { ShadowToast.getTextOfLatestToast() }
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast())
        assertFalse(viewer.isFinishing)
        assertEquals(listOf(mine), ProfileGlobalData.myStories!!.stories.map { it.storyId })
    }

    // J38: one story uploads at a time; while one is uploading the add button only asks to wait
    @Test
    fun addingAStoryWhileOneIsUploadingAsksToWait() {
        val running = Robolectric.buildService(UploadStoryService::class.java).create()
        try {
            val add = AppScreens.start(Intent(app, AddStoryActivity::class.java)
                .putExtra("mediaPath", Uri.fromFile(imageFile())).putExtra("isVideo", false))
            add.findViewById<View>(R.id.btAddStory).performClick()
            assertEquals("Please wait finish uploading current story!", ShadowToast.getTextOfLatestToast())
            assertFalse(add.isFinishing)
            assertNull(uploadServiceIntent(add))
        } finally {
            running.destroy()
        }
    }

    private fun addStory(owner: String, type: String = "IMAGE", minutesAgo: Long = 1, seenBy: List<String> = emptyList()): String =
        synchronized(store) {
            Store.Story().apply {
                id = "s-" + UUID.randomUUID()
                ownerId = owner
                mediaType = type
                mediaUrl = if (type == "VIDEO") store.videos["v1"]!!.url else store.posts["p1"]!!.mediaUrl
                thumb = ""
                createdAt = System.currentTimeMillis() - minutesAgo * 60_000
                this.seenBy.addAll(seenBy)
                store.stories[id] = this
            }.id
        }

    private fun openPostsTab(): FragmentActivity {
        AppScreens.grantCameraAndStorage()
        val main = AppScreens.launch() as FragmentActivity
        main.findViewById<View>(R.id.nav_posts).performClick()
        AppScreens.settle()
        return main
    }

    private fun postsHome(main: FragmentActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<PostsHomeFragment>().single()

    /** The names of the row's story cells after my own cell. */
    private fun rowNames(row: RecyclerView): List<String> =
        (1 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.tvUserName).text.toString() }

    private fun borders(row: RecyclerView): List<Int> = (1 until row.childCount).map {
        shadowOf(row.getChildAt(it).findViewById<ImageView>(R.id.story_border_image).drawable).createdFromResId
    }

    private fun tapMyCell(main: FragmentActivity) {
        main.findViewById<RecyclerView>(R.id.rcStories).getChildAt(0).performClick()
        AppScreens.settle(300)
    }

    /** My cell (no stories yet), its Video option, and the editor it starts: only created, as it closes in onCreate. */
    private fun openVideoOption(main: FragmentActivity): Pair<Intent, Activity> {
        tapMyCell(main)
        postsHome(main).childFragmentManager.fragments.filterIsInstance<AddStoryBottomSheetDialog>().single()
            .requireView().findViewById<View>(R.id.itemVideo).performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(VideoCreationActivity::class.java.name, request.component!!.className)
        assertEquals(request, shadowOf(main).nextStartedActivity)
        return request to Robolectric.buildActivity(VideoCreationActivity::class.java, request).create().get()
    }

    private fun optionsSheet(main: FragmentActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<StoryViewOptionsSheetDialog>().single()

    /** My cell's "My stories" option, and the viewer it opens. */
    private fun openMyStories(main: FragmentActivity): FragmentActivity {
        tapMyCell(main)
        optionsSheet(main).requireView().findViewById<View>(R.id.btnMyStories).performClick()
        val intent = started(main, StoryViewerMainActivity::class.java)
        assertTrue(intent.getBooleanExtra("isLoggedUser_", false))
        return openViewer(intent)
    }

    /**
     * The viewer as Android starts it. Its stories' bars move with the main looper's clock: frames
     * here come only as the test moves the clock on (a device's frames come with real time), so a
     * story stays on screen until the test taps on.
     */
    private fun openViewer(intent: Intent): FragmentActivity {
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(StoryViewerMainActivity::class.java, intent).setup().get().also { frames() }
    }

    /** A few frames (100 ms of a story's 4 s): layouts and lists are drawn, a story goes on playing. */
    private fun frames() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** The viewer's page on screen: the resumed one. */
    private fun shownFragment(viewer: FragmentActivity): StoryDisplayFragment =
        viewer.supportFragmentManager.fragments.filterIsInstance<StoryDisplayFragment>().single { it.isResumed }

    private fun shownPage(viewer: FragmentActivity): View = shownFragment(viewer).requireView()

    private fun awaitSeen(storyId: String, userId: String) {
        TestSession.awaitMain { synchronized(store) { store.stories[storyId]!!.seenBy.contains(userId) }.takeIf { it } }
    }

    private fun started(activity: Activity, cls: Class<*>): Intent =
        (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!
            .also { assertEquals(cls.name, it.component!!.className) }

    /**
     * Picks [file] through MainActivity's photo sheet: from the gallery, or from the camera, which
     * writes its photo where ImagePicker asks; each answered as those hosts answer.
     */
    private fun pickImage(main: FragmentActivity, file: File, camera: Boolean) {
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<BottomSheetMediaDialog>().single()
        sheet.requireView().findViewById<View>(if (camera) R.id.btnPhotoCamera else R.id.btnPhotoGallery).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, request.intent.component!!.className)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
        val host = shadowOf(picker).nextStartedActivityForResult
        val answer = if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.intent.action)
            val output = host.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The camera writes its photo where the content Uri points: a file under the cache root of
            // the app's FileProvider (written directly: Robolectric opens no file descriptors on JDK 17).
            assertEquals("cache", output.pathSegments.first())
            File(app.cacheDir, output.pathSegments.drop(1).joinToString("/")).writeBytes(file.readBytes())
            Intent()
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, host.intent.action)
            Intent().setData(Uri.fromFile(file))
        }
        shadowOf(picker).receiveResult(host.intent, Activity.RESULT_OK, answer)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        AppScreens.settle(300)
    }

    private fun runUploadService(screen: Activity) = AppScreens.runStartedService(screen, UploadStoryService::class.java)

    private fun uploadServiceIntent(screen: Activity): Intent? = AppScreens.startedService(screen, UploadStoryService::class.java)

    private fun imageFile(): File = AppScreens.galleryImage()
}

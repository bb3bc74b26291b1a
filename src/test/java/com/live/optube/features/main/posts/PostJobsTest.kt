package com.live.optube.features.main.posts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.android.material.tabs.TabLayout
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.BottomSheetMediaDialog
import com.live.optube.features.main.posts.views.AddPostActivity
import com.live.optube.features.main.posts.views.MyPostsActivity
import com.live.optube.features.main.posts.views.PostsFragment
import com.live.optube.features.main.posts.views.PostsFragmentGrid
import com.live.optube.features.main.profile.ProfileActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.services.UploadVideoPostService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/**
 * Section D of the jobs, the feed and a user's posts (J26, J27, J34, J35), logged in as alice.walker
 * (u1, following u2 and u3). The gallery is a host: the tests hand back a file they made, as it does.
 */
@RunWith(AppTestRunner::class)
class PostJobsTest {
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()

    // J26
    @Test
    fun publicAndSubscribedTabsListTheServersPostsOfEachKind() {
        val main = openPostsTab()
        val public = postTexts(main, 0)
        assertTrue(public.containsAll(listOf("New dance studio opens tomorrow!", "Sunday market haul")))
        assertTrue("Training notes for my followers" !in public)
        val subscribed = postTexts(main, 1)
        assertTrue(subscribed.containsAll(listOf("Sunday market haul", "Training notes for my followers")))
        assertTrue("New dance studio opens tomorrow!" !in subscribed)
    }

    // J27
    @Test
    fun addingAPostWithAGalleryImageOrAVideoUploadsItAndShowsItInTheList() {
        for ((kind, file) in listOf("IMAGE" to imageFile(), "VIDEO" to videoFile())) {
            val main = openPostsTab()
            val text = "My new $kind post " + System.nanoTime()
            val screen = openAddPost(main)
            screen.findViewById<EditText>(R.id.etDescription).setText(text)
            pickFromGallery(screen, file, image = kind == "IMAGE")
            screen.findViewById<View>(R.id.btPost).performClick()
            assertTrue(screen.isFinishing)
            runUploadService(screen)

            val post = synchronized(store) { store.posts.values.single { it.contentText == text } }
            assertEquals(listOf("u1", kind), listOf(post.ownerId, post.mediaType))
            assertArrayEquals(file.readBytes(), URL(post.mediaUrl).readBytes())
            TestSession.awaitMain { postTexts(main, 0).takeIf { text in it } }
        }
    }

    // J27: a new post needs its text and its file; without either nothing is uploaded
    @Test
    fun aPostWithoutTextOrWithoutAFileGetsTheFillAllFieldsMessage() {
        val main = openPostsTab()
        val before = synchronized(store) { store.posts.size to store.files.size }
        val screen = openAddPost(main)
        screen.findViewById<View>(R.id.btPost).performClick()
        assertEquals(app.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.etDescription).setText("Text without a file")
        screen.findViewById<View>(R.id.btPost).performClick()
        assertEquals(2, ShadowToast.shownToastCount())
        screen.findViewById<EditText>(R.id.etDescription).setText("")
        pickFromGallery(screen, imageFile(), image = true)
        screen.findViewById<View>(R.id.btPost).performClick()
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast())
        assertNull(uploadServiceIntent(screen))
        AppScreens.settle(500)
        assertEquals(before, synchronized(store) { store.posts.size to store.files.size })
    }

    // J34
    @Test
    fun myPostsListShowsMyPosts() {
        TestSession.login()
        val screen = AppScreens.start(Intent(app, MyPostsActivity::class.java))
        val shown = postTexts(screen.findViewById(R.id.rcPosts))
        assertEquals(postsOf("u1").map { it.contentText }, shown)
        assertTrue("New dance studio opens tomorrow!" in shown)
    }

    // J35: on a phone-sized screen, where the profile header leaves room for the grid
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theProfilePostsGridShowsMyOrTheOtherUsersPosts() {
        TestSession.login()
        val mine = AppScreens.start(Intent(app, ProfileActivity::class.java))
        assertEquals(postsOf("u1").map { it.likes.size.toString() }, gridLikeCounts(mine))
        val other = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", "u2"))
        assertEquals(postsOf("u2").map { it.likes.size.toString() }, gridLikeCounts(other))
    }

    private fun openPostsTab(): FragmentActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        TestSession.login()
        val main = AppScreens.launch() as FragmentActivity
        main.findViewById<View>(R.id.nav_posts).performClick()
        AppScreens.settle()
        return main
    }

    /** The texts of the posts of the Posts tab's page [tab] (0 Public, 1 Subscribed), once it is picked. */
    private fun postTexts(main: FragmentActivity, tab: Int): List<String> {
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.view.performClick()
        AppScreens.settle(500)
        val page = main.supportFragmentManager.fragments.filterIsInstance<PostsFragment>()
            .single { it.requireArguments().getBoolean("isPublic") == (tab == 0) }
        return postTexts(page.requireView().findViewById(R.id.rcPosts))
    }

    /** The text of each post of the list, scrolled to one after the other. */
    private fun postTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        AppScreens.settle(200)
        list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvPostText).text.toString()
    }

    private fun postsOf(userId: String) = synchronized(store) {
        store.posts.values.filter { it.ownerId == userId }.sortedByDescending { it.createdAt }
    }

    /** The like counts shown by the cells of the profile's posts tab, once it is picked. */
    private fun gridLikeCounts(screen: Activity): List<String> {
        screen.findViewById<TabLayout>(R.id.tabOtherUser).getTabAt(1)!!.view.performClick()
        AppScreens.settle()
        val grid = AppScreens.views(screen.window.decorView).first { it.id == R.id.rcPosts && it.isShown }
        assertTrue(FragmentManager.findFragment<Fragment>(grid) is PostsFragmentGrid)
        return AppScreens.views(grid).filter { it.id == R.id.tvLikeCount }.map { (it as TextView).text.toString() }
    }

    private fun openAddPost(main: FragmentActivity): Activity {
        main.findViewById<View>(R.id.fabAddPost).performClick()
        val intent = TestSession.awaitMain { shadowOf(main).nextStartedActivity }
        assertEquals(AddPostActivity::class.java.name, intent.component!!.className)
        return AppScreens.start(intent)
    }

    /** Picks [file] through the screen's gallery option, answering the gallery as it answers. */
    private fun pickFromGallery(screen: Activity, file: File, image: Boolean) {
        screen.findViewById<View>(if (image) R.id.btPickImage else R.id.btPickVideo).performClick()
        AppScreens.settle(300)
        val sheet = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BottomSheetMediaDialog>().single()
        sheet.requireView().findViewById<View>(R.id.btnPhotoGallery).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        var result = Intent().setData(Uri.fromFile(file))
        if (image) {
            // ImagePicker's screen opens the gallery and hands on what it returns.
            assertEquals(ImagePickerActivity::class.java.name, request.intent.component!!.className)
            val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
            val gallery = shadowOf(picker).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
            shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, result)
            assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
            result = shadowOf(picker).resultIntent
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, (request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result)
        AppScreens.settle(300)
    }

    /** Runs the upload service the screen started, as Android would, until it stops itself. */
    private fun runUploadService(screen: Activity) {
        val intent = uploadServiceIntent(screen)!!
        val service = Robolectric.buildService(UploadVideoPostService::class.java, intent).create().startCommand(0, 1)
        try {
            TestSession.awaitMain { shadowOf(service.get()).isStoppedBySelf.takeIf { it } }
        } finally {
            service.destroy()
        }
        AppScreens.settle()
    }

    /** The upload service's intent among the services started since the last call. */
    private fun uploadServiceIntent(screen: Activity): Intent? =
        generateSequence { shadowOf(screen).nextStartedService }.firstOrNull { it.component?.className == UploadVideoPostService::class.java.name }

    private fun imageFile(): File = File(app.cacheDir, "gallery-${System.nanoTime()}.png").also { f ->
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun videoFile(): File = File(app.cacheDir, "gallery-${System.nanoTime()}.mp4").also {
        it.writeBytes(ByteArray(4096) { i -> (i * 7).toByte() })
    }
}

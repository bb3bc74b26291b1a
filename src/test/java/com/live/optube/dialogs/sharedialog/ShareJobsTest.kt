/*
 * Each test logs in, opens the home feed and taps the first video's share button to get the share
 * sheet, then acts on it as a user would. The results are checked in the stub server's store, in a
 * content provider registered under the media store's authority, in the package manager's
 * started-activity queue, and on the clipboard. The server's store is shared across tests, so chat
 * ids are noted before each test and any others are dropped afterwards. The lateinit fields main
 * and video are set by openShareSheet or by the posts test.
 */
package com.live.optube.dialogs.sharedialog

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.OptubeApplication
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.sharedialog.adapater.ShareDialogFriendsAdapter
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.main.posts.views.PostsFragment
import com.live.optube.features.main.posts.views.PostsHomeFragment
import com.live.optube.features.messages.adapters.InboxMessagesAdapter
import com.live.optube.features.messages.share.MessageShareBottomSheet
import com.live.optube.features.messages.views.MessagesActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.global.DUET_VIDEO_FOLDER
import com.live.optube.managers.ApplicationManager
import com.live.optube.utils.Utils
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Section W of the jobs (J112–J116), logged in as alice.walker (u1, friends with bob_stone and
 * carla.diaz): a feed video's share sheet with its friends row, sending a video or a post to friends'
 * chats, saving the video's logo copy to the media store, handing it to other apps, and copying its
 * link. The device's media provider and the other apps are hosts, answered as they answer. Chats the
 * tests make go again in [cleanUp].
 */
@RunWith(AppTestRunner::class)
class ShareJobsTest {
    /**
     * Read through a getter on each use; the server is started once and shared by the whole JVM,
     * so its maps outlive any single test.
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * chatWith skips these ids, so it only ever finds chats made during the running test.
     */
    private lateinit var chatsBefore: Set<String>
    private lateinit var main: FragmentActivity
    private lateinit var video: VideoDetails

    @Before
    fun noteServerState() {
        // Every read of the store in this class holds its lock, so this snapshot does not
        // interleave with other code that locks the store.
        chatsBefore = synchronized(store) { store.chats.keys.toSet() }
        // The app's folders are set once per process from its files dir; each test's app is a new install.
        DUET_VIDEO_FOLDER = OptubeApplication.appRootFolder + "/optube_duet"
    }

    @After
    fun cleanUp() {
        // retainAll on the live key set removes the new chats from the map itself.
        synchronized(store) { store.chats.keys.retainAll(chatsBefore) }
    }

    // J112
    @Test
    fun theShareButtonOfAFeedVideoOpensTheShareSheetWithMyFriends() {
        val sheet = openShareSheet()
        val friends = synchronized(store) {
            // Friends are users followed in both directions: each id that u1 follows whose own
            // following map contains u1, mapped to that user's name.
            store.following["u1"]!!.keys.filter { store.following[it]?.containsKey("u1") == true }.map { store.users[it]!!.userName }
        }
        assertEquals(listOf("Bob Stone", "Carla Diaz"), friends.sorted())
        // Both lists are sorted, so the order of the sheet's row is not checked, only its members.
        assertEquals(friends.sorted(), friendNames(sheet).sorted())
        val shown = AppScreens.texts(main)
        (friends + "Other").forEach { name -> assertTrue("$name not in $shown", shown.any { it.endsWith("\"$name\"") }) }
        // The message field stays hidden until a friend is picked; compare the check after the
        // picks in the next test.
        assertFalse(sheet.requireView().findViewById<View>(R.id.etMessage).isShown)
    }

    // J112: sharing the app names the signed-in user as the one who invites
    @Test
    fun sharingTheAppNamesMeAsTheOneWhoInvites() {
        TestSession.login()
        // awaitMain is needed because the profile arrives after login returns.
        val me = TestSession.awaitMain { ApplicationManager.userDetails?.userName }
        // A bare activity is enough to start from: shareIntent starts a chooser, and the share
        // text sits inside its wrapped EXTRA_INTENT.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.shareIntent(from)
        val chooser = shadowOf(from).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Only the start of the text is fixed; the rest may change freely.
        assertTrue(text, text.startsWith("Hello there, $me "))
    }

    // J113
    @Test
    fun pickingFriendsAndSendingWithATextPutsTheVideoInEachFriendsChat() {
        val sheet = openShareSheet()
        val root = sheet.requireView()
        pickFriend(sheet, "Bob Stone")
        pickFriend(sheet, "Carla Diaz")
        // Once a friend is picked, the message field shows in place of the save row.
        assertTrue(root.findViewById<View>(R.id.etMessage).isShown)
        assertFalse(root.findViewById<View>(R.id.saveVideoBtn).isShown)
        root.findViewById<EditText>(R.id.etMessage).setText("You have to see this")
        root.findViewById<View>(R.id.btnSend).performClick()
        AppScreens.settle()
        // u2 and u3 are the two friends' ids. Each of their new chats must hold exactly one VIDEO
        // message and exactly one TEXT message.
        for (friend in listOf("u2", "u3")) {
            val messages = chatWith(friend).messages
            val shared = messages.single { it["type"] == "VIDEO" }
            // A VIDEO message carries the video id as entityId and the sender's display name as
            // its message.
            assertEquals(video.videoInfo!!.id to "Alice Walker", shared["entityId"] to shared["message"])
            assertEquals("You have to see this", messages.single { it["type"] == "TEXT" }["message"])
        }
        // The share row is back, the text gone.
        assertTrue(root.findViewById<View>(R.id.saveVideoBtn).isShown)
        assertEquals("", root.findViewById<EditText>(R.id.etMessage).text.toString())

        // The second friend logs in and taps the bubble; the viewer is started with a videoList
        // holding just the shared video.
        val viewer = openSharedBubble("15550000002", "password2", VideosListViewerActivity::class.java)
        assertEquals(video.videoInfo!!.id, viewer.getParcelableArrayListExtra<VideoDetails>("videoList")!!.single().videoInfo!!.id)
    }

    // J113: the share sheet's "Other" row
    @Test
    fun theSeeAllSheetOfTheShareSheetSendsTheVideoToAFriend() {
        val sheet = openShareSheet()
        val rows = friendRows(sheet)
        // The last adapter position is the "Other" row. It is scrolled to first because
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        AppScreens.settle(300)
        rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView.performClick()
        AppScreens.settle()
        sendFromSeeAll(main, "Carla Diaz")
        // single(): sending from the see-all sheet without text leaves only the VIDEO message in
        // the chat.
        val shared = chatWith("u3").messages.single()
        assertEquals("VIDEO" to video.videoInfo!!.id, shared["type"] to shared["entityId"])
    }

    // J113: posts, from the Posts tab and from a post's details
    @Test
    fun sharingAPostFromThePostsTabAndItsDetailsPutsItInTheFriendsChat() {
        TestSession.login()
        main = AppScreens.launch() as FragmentActivity
        main.findViewById<View>(R.id.nav_posts).performClick()
        AppScreens.settle()
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.view.performClick()
        AppScreens.settle(500)
        // The page is picked by its isPublic argument because the posts pager holds more than one
        // PostsFragment.
        val page = main.supportFragmentManager.fragments.filterIsInstance<PostsHomeFragment>().single().childFragmentManager.fragments
            .filterIsInstance<PostsFragment>().single { it.requireArguments().getBoolean("isPublic") }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rcPosts)
        // Rows only appear once the posts come back from the server, so the test waits for
        // position 0 to be bound.
        val postId = TestSession.awaitMain { list.findViewHolderForAdapterPosition(0) }.let { row ->
            row.itemView.findViewById<View>(R.id.share_btn).performClick()
            AppScreens.settle()
            sendFromSeeAll(main, "Bob Stone")
            // The POST message's entityId is passed out of the let, so the details screen and the
            // friend's bubble can be checked against the same post.
            chatWith("u2").messages.single().also { assertEquals("POST", it["type"]) }["entityId"] as String
        }
        val details = AppScreens.start(Intent(app, PostDetailsActivity::class.java).putExtra("postId", postId)) as FragmentActivity
        details.findViewById<View>(R.id.share_btn).performClick()
        AppScreens.settle()
        sendFromSeeAll(details, "Carla Diaz")
        assertEquals("POST" to postId, chatWith("u3").messages.single().let { it["type"] to it["entityId"] })

        val opened = openSharedBubble("15550000002", "password2", PostDetailsActivity::class.java)
        assertEquals(postId, opened.getStringExtra("postId"))
    }

    // J114
    @Test
    fun saveDownloadsTheLogoCopyIntoTheMediaStore() {
        // Registered before the tap, so the app's inserts, updates and file opens for the media
        // store all land in this provider.
        val media = Robolectric.setupContentProvider(MediaStoreHost::class.java, MediaStore.AUTHORITY)
        val sheet = openShareSheet()
        AppScreens.grantCameraAndStorage()
        val toasts = ShadowToast.shownToastCount()
        sheet.requireView().findViewById<View>(R.id.saveVideoBtn).performClick()
        // A row counts as saved once IS_PENDING reads 0. singleOrNull stays null while no row is
        // done, and also if two rows finish, so the wait goes on in either case.
        val row = await { media.rows.entries.singleOrNull { it.value.getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 0 } }
        assertEquals("to_duet.mp4", row.value.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("video/mp4", row.value.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("Movies/" + app.getString(R.string.app_name), row.value.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The bytes written through openFile must equal the server's logo copy byte for byte.
        assertArrayEquals(logoCopy(), media.file(row.key).readBytes())
        // The code shows no message when the copy is saved, only its download dialog, now closed.
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    // J115
    @Test
    fun instagramWhatsAppAndFacebookGetTheDownloadedVideoBySend() {
        val sheet = openShareSheet()
        AppScreens.grantCameraAndStorage()
        for ((button, target) in listOf(R.id.instagramBtn to "com.instagram.android", R.id.whatsappBtn to "com.whatsapp", R.id.facebookBtn to "com.facebook.katana")) {
            // Each target is installed just before its button is tapped, so an activity taking
            // ACTION_SEND exists to resolve.
            install(target)
            sheet.requireView().findViewById<View>(button).performClick()
            val started = await { shadowOf(main).nextStartedActivity }
            // Instagram's share goes through the chooser.
            val send = if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT)!! else started
            assertEquals(Intent.ACTION_SEND to target, send.action to send.`package`)
            val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // The stream is a content URI under the app's own authority with an external_files
            // path, and the file it names on disk holds the logo copy.
            assertEquals("com.live.optube", stream.authority)
            assertEquals("/external_files/optube_duet/to_duet.mp4", stream.path)
            assertArrayEquals(logoCopy(), File(DUET_VIDEO_FOLDER, "to_duet.mp4").readBytes())
        }
    }

    // J115: none of the three apps installed
    @Test
    fun sharingToAnAppThatIsNotInstalledStartsNothing() {
        val sheet = openShareSheet()
        AppScreens.grantCameraAndStorage()
        val toasts = ShadowToast.shownToastCount()
        val download = File(DUET_VIDEO_FOLDER, "to_duet.mp4")
        for (button in listOf(R.id.instagramBtn, R.id.whatsappBtn, R.id.facebookBtn)) {
            // Deleting first means the wait below sees this button's download, not the one left
            // over from the previous button.
            download.delete()
            sheet.requireView().findViewById<View>(button).performClick()
            // Only the length is compared, and it is compared with the expected size.
            await { download.takeIf { it.length() == logoCopy().size.toLong() } }
            AppScreens.settle()
            // The check is null because no target app is installed in this test.
            assertNull(shadowOf(main).nextStartedActivity)
        }
        // The code says nothing in this case.
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    // J116
    @Test
    fun copyLinkPutsTheVideosLinkOnTheClipboard() {
        val sheet = openShareSheet()
        sheet.requireView().findViewById<View>(R.id.llCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link is the video's mp4url.
        assertEquals(video.videoInfo!!.mp4url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("copied!", ShadowToast.getTextOfLatestToast())
    }

    /** Alice's home feed, and the share sheet of its first video. */
    private fun openShareSheet(): BottomSheetShareDialog {
        TestSession.login()
        main = AppScreens.launch() as FragmentActivity
        // Waits for a shown VideoRecyclerView whose adapter has items, since the feed loads from
        // the server after launch.
        val feed = TestSession.awaitMain {
            AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().firstOrNull { it.isShown && it.adapter!!.itemCount > 0 }
        }
        AppScreens.settle(500)
        // Drains the activities already started during launch, so later reads of
        // nextStartedActivity only see what the share actions start.
        while (shadowOf(main).nextStartedActivity != null) continue
        // Kept so the tests can compare against this video's id, url and link.
        video = (feed.adapter as HomeVideosAdapter).videos[0]
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linearShare).performClick()
        AppScreens.settle()
        // single() fails if no share sheet is open or if more than one is.
        return main.supportFragmentManager.fragments.filterIsInstance<BottomSheetShareDialog>().single()
    }

    private fun friendRows(sheet: BottomSheetShareDialog): RecyclerView = sheet.requireView().findViewById(R.id.rvFriends)

    private fun friendNames(sheet: BottomSheetShareDialog): List<String> =
        (friendRows(sheet).adapter as ShareDialogFriendsAdapter).list.map { it.userName }

    /** Taps the friend's cell in the share sheet's row. */
    private fun pickFriend(sheet: BottomSheetShareDialog, name: String) {
        val rows = friendRows(sheet)
        // indexOf gives -1 for a name not in the row; the view-holder lookup then returns null and
        // the !! fails the test.
        val position = friendNames(sheet).indexOf(name)
        rows.scrollToPosition(position)
        AppScreens.settle(300)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppScreens.settle(300)
    }

    /** Sends to the friend's row of the "see all" sheet open over [screen]. */
    private fun sendFromSeeAll(screen: FragmentActivity, name: String) {
        val sheet = screen.supportFragmentManager.findFragmentByTag("share") as MessageShareBottomSheet
        // Only attached children are searched, so the friend's row must already be laid out.
        // single() fails on a missing name and on a repeated one.
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rcFollowers)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvName).text.toString() == name }
            .findViewById<View>(R.id.btnSend).performClick()
        AppScreens.settle()
        // Dismissed so that a later call on the same screen finds the sheet opened next under the
        // "share" tag, not this one.
        sheet.dismiss()
        AppScreens.settle(300)
    }

    /** The chat the tests made between alice and [friend]. */
    private fun chatWith(friend: String) = synchronized(store) {
        // The two ids are compared as a set, so either side may have started the chat. single()
        // fails if the test made two chats with the same friend.
        store.chats.values.single { it.id !in chatsBefore && setOf(it.initiatorId, it.otherId) == setOf("u1", friend) }
    }

    /** The friend opens the chat with alice from her profile and taps the shared bubble; the screen it starts. */
    private fun openSharedBubble(mobile: String, password: String, screen: Class<out Activity>): Intent {
        // Logging in as the friend makes them the session user for the profile and chat screens
        // that follow.
        TestSession.login(mobile, password)
        val profile = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", "u1"))
        profile.findViewById<View>(R.id.message_btn).performClick()
        val chat = AppScreens.start(started(profile, MessagesActivity::class.java))
        val bubbles = chat.findViewById<RecyclerView>(R.id.rcMessages)
        // Waits for the first bubble that is not TEXT; takeIf turns indexOfFirst's -1 into null,
        // so the wait goes on until a shared bubble arrives.
        val position = await { (bubbles.adapter as InboxMessagesAdapter).messages.indexOfFirst { it.type != "TEXT" }.takeIf { it >= 0 } }
        bubbles.scrollToPosition(position)
        AppScreens.settle(300)
        // The tap goes to the bubble's media image, not to the row itself.
        bubbles.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivMediaImg).performClick()
        AppScreens.settle()
        return started(chat, screen)
    }

    /**
     * Both the screen's queue and the application's queue are checked, since the next screen may
     * be started from either context.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent =
        TestSession.awaitMain { shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .also { assertEquals(cls.name, it.component!!.className) }

    /** Runs the main looper, its clock going on (the sheet starts the download a second after the link comes), until [value] is non-null. */
    private fun <T : Any> await(value: () -> T?): T {
        // Each round runs settle(200), so 75 rounds wait about 15 seconds of wall-clock time
        // before error ends the test.
        repeat(75) { AppScreens.settle(200); value()?.let { return it } }
        error("timed out")
    }

    /** The file the media host serves for the server's logo copy of the video. */
    private fun logoCopy(): ByteArray = URL(synchronized(store) { store.videos[video.videoInfo!!.id]!!.url }).readBytes()

    /** Installs [target] as the device has it: an app with a share activity taking ACTION_SEND. */
    private fun install(target: String) {
        val pm = shadowOf(app.packageManager)
        // The package is given an ApplicationInfo carrying the same package name as well as the
        // PackageInfo.
        pm.installPackage(PackageInfo().apply { packageName = target; applicationInfo = ApplicationInfo().apply { packageName = target } })
        val share = ComponentName(target, "$target.ShareActivity")
        pm.addActivityIfNotPresent(share)
        pm.addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
    }

    /** The device's media provider, as it keeps what apps add: a row of values and a file for each item. */
    class MediaStoreHost : ContentProvider() {
        /**
         * Keyed by the URI that insert returns, in insertion order.
         */
        val rows = LinkedHashMap<Uri, ContentValues>()
        /**
         * Lazy because context is null until the provider is attached.
         */
        private val dir by lazy { File(context!!.cacheDir, "media-store").apply { mkdirs() } }

        fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)

        override fun onCreate() = true

        /**
         * Ids count up from the number of rows, so the first insert on a URI returns that URI with
         * /1 appended. The given values are copied into the row.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, rows.size + 1L).also { rows[it] = ContentValues(values) }

        /**
         * Merges the new values into an existing row, which is how IS_PENDING reaches 0, and
         * returns 1. An unknown URI changes nothing and returns 0.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
            rows[uri]?.let { it.putAll(values); 1 } ?: 0

        /**
         * The file is named after the URI's last segment, so the row .../1 is stored in
         * media-store/1.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

        /**
         * Queries always get null, as do type lookups.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

        override fun getType(uri: Uri): String? = null
    }
}

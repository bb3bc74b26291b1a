/*
 * Robolectric tests of the chat features, logged in as u1: the inbox and its search, message
 * requests, sending texts and media, live delivery over RTM, deleting, blocking, the bubbles that
 * open other screens, and voice and video calls. Each test seeds the stub server's store through
 * the chat and message helpers, drives the screens by clicks followed by AppScreens.settle, and
 * then checks both the views and the store. Reads and writes of the store are wrapped in
 * synchronized(store). Bob's side is simulated by an RTM client (bobOnline, bobSends) and by
 * writes to Firestore's call_logs (bobCalls). logIn snapshots the chats and follows before logging
 * in, and cleanUp puts them back.
 */
package com.live.optube.features.messages.views

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.live.optube.AppScreens
import com.live.optube.AppScreens.box
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.AlertDialog
import com.live.optube.dialogs.BottomSheetChatMediaDialog
import com.live.optube.dialogs.ProgressDialogFragment
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.features.calls.view.CallActivity
import com.live.optube.features.calls.view.CallType
import com.live.optube.features.imageviewer.FullScreenImageActivity
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.main.posts.views.videoplayer.FullVideoPlayerActivity
import com.live.optube.features.messages.models.Message
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.services.UploadChatMediaService
import com.live.optube.utils.moshi.JsonData
import com.live.optube.utils.moshi.moshi
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import java.io.File
import java.net.URL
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import stubserver.Store

/**
 * Sections N and O of the jobs (J67–J77), logged in as alice.walker (u1). The other party is a second
 * seed user in the same process: what they sent before is the stub server's data, they are online
 * through an Agora RTM client of their own (the RTM stand-in delivers between the clients logged in
 * here, as the app's ChatManager sends: a [Message] as JSON), and their call screen's side of a call
 * is what it writes to and hears from Firestore's `call_logs`. Chats the tests make go again in
 * [cleanUp], with the blocks.
 */
@RunWith(AppTestRunner::class)
class ChatJobsTest {
    /**
     * A getter, so each use reads the store the StubBackend server holds at that moment; callers
     * take its lock around every access to its collections.
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One document per user id: the app's call screen writes and listens there, and the tests play
     * Bob by writing the same documents.
     */
    private val callLogs get() = FirebaseFirestore.getInstance().collection("call_logs")
    /**
     * The chat ids that existed before the test. A chat the test created is found as the single
     * chat whose id is not in this set, and cleanUp keeps only these ids.
     */
    private lateinit var chatsBefore: Set<String>
    /**
     * For u1 and u2, a copy of their following map (first) and followers map (second). They are
     * copied into new LinkedHashMaps because blocking changes the store's live maps.
     */
    private lateinit var followsBefore: Map<String, Pair<Map<String, Long>, Map<String, Long>>>

    /** What the other user's RTM client has received. */
    private val received = mutableListOf<Message>()
    /**
     * Numbers the seeded messages so their dates are one second apart in call order. JUnit makes a
     * new instance per test, so the count starts at 0 in each test.
     */
    private var sent = 0

    /**
     * The snapshots are taken before login, so whatever logging in or the test changes afterwards
     * is undone by cleanUp.
     */
    @Before
    fun logIn() {
        chatsBefore = synchronized(store) { store.chats.keys.toSet() }
        followsBefore = synchronized(store) {
            // The !! requires both seed users to have following and followers entries; a missing
            // one fails the set-up with a NullPointerException.
            listOf("u1", "u2").associateWith { LinkedHashMap(store.following[it]!!) to LinkedHashMap(store.followers[it]!!) }
        }
        // Granted before any screen opens, so the camera and gallery paths do not stop at a
        // permission prompt.
        AppScreens.grantCameraAndStorage()
        TestSession.login()
    }

    /**
     * Chats are trimmed to the snapshot, and u1's blocks of u2 and u4 (the users these tests
     * block) are lifted.
     */
    @After
    fun cleanUp() {
        synchronized(store) {
            store.chats.keys.retainAll(chatsBefore)
            // The safe call leaves the store alone when u1 has no block set at all.
            store.blocks["u1"]?.removeAll(listOf("u2", "u4"))
            // Blocking ends the follows both ways.
            for ((user, follows) in followsBefore) {
                // The maps are cleared and refilled rather than replaced, so the store keeps the
                // same map objects other code already holds.
                store.following[user]!!.apply { clear(); putAll(follows.first) }
                store.followers[user]!!.apply { clear(); putAll(follows.second) }
            }
        }
    }

    // J67
    @Test
    fun theMessagesTabListsMyChatsWithTheirLastMessageAndSearchFiltersThem() {
        // Bob's message is seeded first (sent = 1, ten minutes less one second ago) and Carla's
        // second (one second later). The expected order, Carla then Bob, is newest last message
        // first.
        chat("u2", "u1").also { message(it, "u2", "See you at five") }
        chat("u1", "u3").also { message(it, "u1", "Lunch tomorrow?") }
        val main = AppScreens.launch() as FragmentActivity
        val inbox = openInbox(main)
        assertEquals(listOf("Carla Diaz" to "Lunch tomorrow?", "Bob Stone" to "See you at five"), rows(inbox))
        // The option icon opens the search field; a second tap at the end closes it and the list
        // is back to both chats.
        inbox.requireView().findViewById<View>(R.id.ivOption).performClick()
        assertTrue(inbox.requireView().findViewById<View>(R.id.searchInput).isShown)
        // Lower-case "bob" still matches "Bob Stone", so the filter is checked as case-insensitive
        // on the name.
        inbox.requireView().findViewById<EditText>(R.id.searchInput).setText("bob")
        AppScreens.settle()
        assertEquals(listOf("Bob Stone" to "See you at five"), rows(inbox))
        inbox.requireView().findViewById<View>(R.id.ivOption).performClick()
        AppScreens.settle()
        assertEquals(2, rows(inbox).size)
        // The chat list screen opens on the same chats.
        val screen = AppScreens.start(Intent(app, ChatListActivity::class.java))
        // takeIf gives null until the adapter holds exactly 2 items, so the wait lasts until the
        // list has loaded both chats.
        TestSession.awaitMain { screen.findViewById<RecyclerView>(R.id.rcChats).adapter!!.itemCount.takeIf { it == 2 } }
    }

    // J68
    @Test
    fun aFirstMessageFromSomeoneIDontFollowIsARequestUntilIAcceptItInTheChat() {
        // With accepted = false only u4 is in acceptedBy, so for u1 the chat counts as a request
        // and stays out of the inbox.
        val request = chat("u4", "u1", accepted = false).also { message(it, "u4", "Hi Alice, I loved your dance video") }
        val main = AppScreens.launch() as FragmentActivity
        val inbox = openInbox(main)
        assertEquals(emptyList<Pair<String, String>>(), rows(inbox))

        // single fails if no shown TextView carries the requests label, or if more than one does.
        val action = AppScreens.views(inbox.requireView())
            .single { it is TextView && it.isShown && it.text == app.getString(R.string.message_requests) }
        // The shared header: its title, the toolbar's action and the option icon in one row.
        val header = listOf(inbox.requireView().findViewById(R.id.toolbarTitle), action, inbox.requireView().findViewById<View>(R.id.ivOption))
        val middles = header.map { box(it).centerY() }
        // The vertical centres may differ by at most 2 px: for example 40, 41 and 42 pass, while
        // 40 and 43 fail. The failure message lists the centres.
        assertTrue(middles.toString(), middles.max() - middles.min() <= 2)
        action.performClick()
        // The requests screen is started for a result, so close can later hand its result back to
        // main.
        val requests = openStarted(main, MessageRequestsActivity::class.java) as FragmentActivity
        val list = requests.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single()
        assertEquals(listOf("Dev Patel" to "Hi Alice, I loved your dance video"), rows(list))
        val chat = openRow(requests, list, 0)
        assertTrue(chat.findViewById<View>(R.id.btnAccept).isShown)
        assertFalse(chat.findViewById<View>(R.id.etMessage).isShown)
        // Until the request is accepted, the composer is replaced by the accept prompt and the
        // Accept button.
        assertTrue(shownTexts(chat).any { it.startsWith(app.getString(R.string.accept_the_message)) })
        assertEquals(listOf("Hi Alice, I loved your dance video"), messageTexts(chat))

        chat.findViewById<View>(R.id.btnAccept).performClick()
        AppScreens.settle()
        // Accepting adds u1 to the chat's acceptedBy on the server, and the chat screen then swaps
        // the Accept button for the composer.
        assertTrue(synchronized(store) { "u1" in request.acceptedBy })
        assertFalse(chat.findViewById<View>(R.id.btnAccept).isShown)
        assertTrue(chat.findViewById<View>(R.id.etMessage).isShown)
        close(chat, requests)
        // Once the chat screen's result reaches the requests list, the accepted chat leaves it and
        // the empty-state text shows.
        assertEquals(emptyList<Pair<String, String>>(), rows(list))
        assertTrue(list.requireView().findViewById<View>(R.id.tvNoChats).isShown)
        close(requests, main)
        // Closing the requests screen into main refreshes the inbox, which now lists Dev's
        // accepted chat.
        assertEquals(listOf("Dev Patel" to "Hi Alice, I loved your dance video"), rows(inbox))
    }

    // J68: Block on a request I have not accepted blocks its sender
    @Test
    fun blockingAMessageRequestBlocksItsSender() {
        chat("u4", "u1", accepted = false).also { message(it, "u4", "Hi Alice") }
        val requests = AppScreens.start(Intent(app, MessageRequestsActivity::class.java)) as FragmentActivity
        val chat = openRow(requests, requests.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single(), 0)
        AppScreens.tap(chat.findViewById(R.id.btnBlock))
        AppScreens.settle()
        // == true turns a missing block set (null) into false.
        assertTrue(synchronized(store) { store.blocks["u1"]?.contains("u4") == true })
    }

    // J68: sending into a chat whose request the other side has not accepted (error 3004)
    @Test
    fun sendingAgainBeforeTheOtherSideAcceptsMyRequestShowsTheWaitForTheirReply() {
        // Main is launched first so the profile and chat screens open over it, as they would in
        // the app.
        AppScreens.launch()
        // Two chat screens opened from Dev's profile before the first message went out.
        val profile = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", "u4"))
        profile.findViewById<View>(R.id.message_btn).performClick()
        val intent = started(profile, MessagesActivity::class.java)
        // Both screens are built from the same intent, so both start without a chat id.
        val first = AppScreens.start(intent)
        val second = AppScreens.start(intent)
        // Opening the screens shows no toast, and neither does either send (checked again at the
        // end).
        assertEquals(0, ShadowToast.shownToastCount())
        assertShows(first, app.getString(R.string.empty_view_request_message))

        send(first, "Hi Dev, are you coming to the workshop?")
        // The first send creates the chat: u1 is the initiator, u4 the other party, and only u1
        // has accepted.
        val chat = synchronized(store) { store.chats.values.single { it.id !in chatsBefore } }
        assertEquals(listOf("u1", "u4", setOf("u1")), listOf(chat.initiatorId, chat.otherId, chat.acceptedBy))
        assertShows(first, "Please wait Dev Patel reply")
        assertFalse(first.findViewById<View>(R.id.etMessage).isShown)

        send(second, "Hello?")
        // The second screen's send is refused by the server, so the chat still holds one message;
        // that screen also switches to the wait text and hides its composer.
        assertEquals(1, synchronized(store) { chat.messages.size })
        assertShows(second, "Please wait Dev Patel reply")
        assertFalse(second.findViewById<View>(R.id.etMessage).isShown)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    // J69
    @Test
    fun openingAChatShowsItsHistoryAndMarksItOpenUntilIGoBack() {
        val chat = chat("u2", "u1").also {
            message(it, "u2", "Are you free on Saturday?")
            message(it, "u1", "Yes, after lunch")
            message(it, "u2", "Great, see you at the park")
        }
        val main = AppScreens.launch() as FragmentActivity
        val screen = openRow(main, openInbox(main), 0)
        assertEquals(listOf("Are you free on Saturday?", "Yes, after lunch", "Great, see you at the park"), messageTexts(screen))
        assertEquals("Bob Stone", screen.findViewById<TextView>(R.id.tvUserName).text.toString())
        // The server's open map, keyed by user id, is true while u1 has the chat on screen and
        // becomes false once the screen goes back.
        assertEquals(true, synchronized(store) { chat.open["u1"] })
        close(screen, main)
        assertEquals(false, synchronized(store) { chat.open["u1"] })
    }

    // J69: the chat's header
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChatHeaderIsOneRowBackPictureNameThenTheCallVideoCallAndOptionIcons() {
        AppScreens.launch()
        val screen = openChatFromProfile("u2")
        // The ids are listed in their expected left-to-right order; each must be shown for the
        // bounds to mean anything.
        val header = listOf(R.id.ivBack, R.id.ivUserImage, R.id.tvUserName, R.id.ivVoiceCall, R.id.IvVideoCall, R.id.ivMore, R.id.ivOption)
            .map { screen.findViewById<View>(it).also { v -> assertTrue(v.isShown) } }
        // Left to right, each sharing the row with the next.
        for ((a, b) in header.map(::box).zipWithNext()) assertTrue("$a $b", a.right <= b.left && a.top < b.bottom && b.top < a.bottom)
        // With the call icons hidden the name still ends before the more icon.
        screen.findViewById<View>(R.id.toolbarButtonsContainer).visibility = View.GONE
        AppScreens.settle(200)
        // header[2] is the name and header[5] the more icon; once the call icons are gone, the
        // name must still end before the more icon.
        assertTrue(box(header[2]).right <= box(header[5]).left)
    }

    // J70
    @Test
    fun sendingATextShowsItInMyChatStoresItAndReachesTheOtherUser() {
        // Bob's client logs in before the app opens, so the messages the app sends over RTM reach
        // received.
        bobOnline()
        AppScreens.launch()
        val screen = openChatFromProfile("u2")
        assertShows(screen, app.getString(R.string.empty_view_start_chat))
        send(screen, "Hi Bob, the tickets are booked")
        assertEquals(listOf("Hi Bob, the tickets are booked"), messageTexts(screen))
        val chat = synchronized(store) { store.chats.values.single { it.id !in chatsBefore } }
        assertEquals(listOf("u1", "u2"), listOf(chat.initiatorId, chat.otherId))
        // The server keeps each message as a map; _sender records who wrote it.
        assertEquals(listOf("Hi Bob, the tickets are booked" to "u1"),
            synchronized(store) { chat.messages.map { it["message"] to it["_sender"] } })
        assertEquals(listOf("Hi Bob, the tickets are booked"), received.map { it.message })

        send(screen, "Row 7, seats 3 and 4")
        assertEquals(2, synchronized(store) { chat.messages.size })
        // The second text goes over RTM with the id of the chat that the first text created.
        assertEquals(chat.id, received.last().chatId)
    }

    // J71
    @Test
    fun sendingAPhotoAndAVideoFromTheMediaSheetUploadsThemAndShowsThemOnBothSides() {
        val chat = chat("u2", "u1").also { message(it, "u2", "Send me the pictures") }
        bobOnline()
        val main = AppScreens.launch() as FragmentActivity
        val screen = openRow(main, openInbox(main), 0)

        val photo = imageFile()
        // The photo goes through ImagePicker and the gallery (see pickMedia), and the screen
        // starts the upload service, which runUploadService then runs.
        pickMedia(screen, R.id.btnPhotoGallery, photo)
        runUploadService(screen)
        val image = synchronized(store) { chat.messages.last() }
        assertEquals(listOf("IMAGE", "u1"), listOf(image["type"], image["_sender"]))
        // The server's copy at mediaUrl must be byte for byte the picked file.
        assertArrayEquals(photo.readBytes(), URL(image["mediaUrl"] as String).readBytes())
        assertEquals("IMAGE" to image["mediaUrl"], received.last().let { it.type to it.mediaUrl })

        val clip = videoFile()
        pickMedia(screen, R.id.btnVideoGallery, clip)
        runUploadService(screen)
        val video = synchronized(store) { chat.messages.last() }
        assertEquals(listOf("VIDEO_MEDIA", "u1"), listOf(video["type"], video["_sender"]))
        // For VIDEO_MEDIA the uploaded file's URL is stored in entityId, not in mediaUrl.
        assertArrayEquals(clip.readBytes(), URL(video["entityId"] as String).readBytes())
        assertEquals("VIDEO_MEDIA" to video["entityId"], received.last().let { it.type to it.entityId })
        // Both show in my chat as my media bubbles, after the text.
        val bubbles = screen.findViewById<RecyclerView>(R.id.rcMessages)
        // Three items: Bob's text and the two media bubbles.
        assertEquals(3, bubbles.adapter!!.itemCount)
        for (i in 1..2) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so each bubble is scrolled in and settled first.
            bubbles.scrollToPosition(i)
            AppScreens.settle(200)
            assertTrue(bubbles.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ivMediaImg).isShown)
        }

        // A video picked while a photo still uploads: each upload sends its own file.
        val secondPhoto = imageFile()
        pickMedia(screen, R.id.btnPhotoGallery, secondPhoto)
        // startedService only reads the intent the screen used to start the service; nothing runs
        // yet.
        val first = AppScreens.startedService(screen, UploadChatMediaService::class.java)!!
        val secondClip = videoFile()
        pickMedia(screen, R.id.btnVideoGallery, secondClip)
        val second = AppScreens.startedService(screen, UploadChatMediaService::class.java)!!
        // One service instance gets the first intent here and the second through withIntent, so
        // both commands go to the same service object.
        val service = Robolectric.buildService(UploadChatMediaService::class.java, first).create()
        try {
            // The server answers neither upload until both have started.
            synchronized(store) {
                // Start ids 1 and 2 keep the two commands apart; the sleeps give each upload time
                // to reach the server while this lock is held.
                service.startCommand(0, 1)
                Thread.sleep(100)
                service.withIntent(second).startCommand(0, 2)
                Thread.sleep(100)
            }
            // The test waits until the service has stopped itself after the lock was released.
            TestSession.awaitMain { shadowOf(service.get()).isStoppedBySelf.takeIf { it } }
        } finally {
            service.destroy()
        }
        AppScreens.settle()
        // The first three messages are Bob's text and the two earlier uploads. The two new ones
        // may finish in either order, so they are sorted by type name before comparing.
        val sent = synchronized(store) { chat.messages.drop(3) }
        assertEquals(listOf("IMAGE", "VIDEO_MEDIA"), sent.map { it["type"] }.sortedBy { it.toString() })
        // Each new message must carry its own file's bytes, not the other upload's.
        assertArrayEquals(secondPhoto.readBytes(), URL(sent.single { it["type"] == "IMAGE" }["mediaUrl"] as String).readBytes())
        assertArrayEquals(secondClip.readBytes(), URL(sent.single { it["type"] == "VIDEO_MEDIA" }["entityId"] as String).readBytes())
    }

    // J71: a photo sent first starts a new chat, and the next text goes to the same chat
    @Test
    fun aPhotoSentFirstInANewChatStartsIt() {
        bobOnline()
        AppScreens.launch()
        val screen = openChatFromProfile("u2")
        val photo = imageFile()
        pickMedia(screen, R.id.btnPhotoGallery, photo)
        runUploadService(screen)
        // No chat existed before the photo, so the upload itself created exactly one new chat with
        // the photo as its only message.
        val chat = synchronized(store) { store.chats.values.single { it.id !in chatsBefore } }
        val image = synchronized(store) { chat.messages.single() }
        assertEquals(listOf("IMAGE", "u1"), listOf(image["type"], image["_sender"]))
        assertArrayEquals(photo.readBytes(), URL(image["mediaUrl"] as String).readBytes())
        send(screen, "Both of us at the lake")
        // The text after the photo lands in that same chat rather than starting a second one.
        assertEquals(2, synchronized(store) { chat.messages.size })
    }

    // J72
    @Test
    fun aMessageArrivingOnTheMainScreenRaisesTheBadgeAndAnOpenChatAppendsIt() {
        val chat = chat("u2", "u1").also { message(it, "u2", "Did you see the game?") }
        val bob = bobOnline()
        val main = AppScreens.launch() as FragmentActivity
        val navigation = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // No badge on the messages tab before Bob writes.
        assertNull(navigation.getBadge(R.id.nav_messages))
        bobSends(bob, chat, "What a finish!")
        // A message arriving while the main screen is showing raises the messages badge.
        assertTrue(navigation.getBadge(R.id.nav_messages)!!.isVisible)

        val screen = openRow(main, openInbox(main), 0)
        // Opening the inbox and the chat clears the badge.
        assertNull(navigation.getBadge(R.id.nav_messages))
        // Main is paused, as it is while the chat screen covers it. The next message must then
        // append in the open chat without raising the badge on main.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        bobSends(bob, chat, "Call me later")
        assertEquals(listOf("Did you see the game?", "What a finish!", "Call me later"), messageTexts(screen))
        assertNull(navigation.getBadge(R.id.nav_messages))
    }

    // J73
    @Test
    fun deletingAChatRemovesItFromTheInboxAndTheServer() {
        val chat = chat("u2", "u1").also { message(it, "u2", "Old plans") }
        val main = AppScreens.launch() as FragmentActivity
        val inbox = openInbox(main)
        val screen = openRow(main, inbox, 0)
        screen.findViewById<View>(R.id.ivMore).performClick()
        sheet().findViewById<View>(R.id.tvDelete).performClick()
        AppScreens.settle(300)
        // The confirmation is an AlertDialog fragment of the chat screen; its confirm button is
        // reached through the dialog's view tree.
        val confirm = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single()
        confirm.dialog!!.findViewById<View>(R.id.btnConfirm).performClick()
        AppScreens.settle()
        // After the delete is confirmed, the chat screen finishes by itself; close then only
        // delivers its result to main.
        assertTrue(screen.isFinishing)
        close(screen, main)
        assertEquals(emptyList<Pair<String, String>>(), rows(inbox))
        // The chat stays in the store. u1's clearedUpTo becomes 1, the number of messages the chat
        // held.
        assertEquals(1, synchronized(store) { chat.clearedUpTo["u1"] })
    }

    // J74
    @Test
    fun blockingAndUnblockingFromTheChatDecidesWhoMaySendAndReportOpensTheReportSheet() {
        chat("u2", "u1").also { message(it, "u2", "Hey") }
        val main = AppScreens.launch() as FragmentActivity
        val inbox = openInbox(main)
        var screen = openRow(main, inbox, 0)
        screen.findViewById<View>(R.id.ivMore).performClick()
        sheet().findViewById<View>(R.id.tvReport).performClick()
        AppScreens.settle(300)
        // The report sheet is looked up by its fragment tag and must be a ReportBottomSheet.
        val report = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("report_dialog")
        assertTrue(report is ReportBottomSheet)

        screen.findViewById<View>(R.id.ivMore).performClick()
        sheet().findViewById<View>(R.id.tvBlock).performClick()
        AppScreens.settle()
        assertTrue(blocked())
        // Blocking also closes the chat screen.
        assertTrue(screen.isFinishing)
        close(screen, main)

        screen = openRow(main, inbox, 0)
        assertFalse(screen.findViewById<View>(R.id.etMessage).isShown)
        assertTrue(shownTexts(screen).any { it.startsWith("You’ve blocked this account") })
        // When reopened, the blocked chat shows the blocked notice and the block button reads as
        // unblock; tapping it lifts the block and brings the composer back.
        assertEquals(app.getString(R.string.unblcok), screen.findViewById<TextView>(R.id.btnBlock).text.toString())
        screen.findViewById<View>(R.id.btnBlock).performClick()
        AppScreens.settle()
        assertFalse(blocked())
        assertTrue(screen.findViewById<View>(R.id.etMessage).isShown)
        send(screen, "Sorry, wrong button")
        // The chat was seeded in this test, so it is the only one outside chatsBefore, and the new
        // text is its last message.
        assertEquals("Sorry, wrong button", synchronized(store) { store.chats.values.single { it.id !in chatsBefore }.messages.last()["message"] })
    }

    // J75
    @Test
    fun tappingSharedVideoPostLiveImageAndVideoBubblesOpensTheirScreens() {
        val video = synchronized(store) { store.videos["v1"]!! }
        val image = synchronized(store) { store.posts["p1"]!!.mediaUrl }
        chat("u1", "u2").also {
            // The bubbles are seeded in this order, so adapter positions 0 to 4 are video, post,
            // live, image and video media.
            message(it, "u1", type = "VIDEO", entityId = video.id, mediaUrl = image)
            message(it, "u1", type = "POST", entityId = "p1", mediaUrl = image)
            message(it, "u1", type = "LIVE", entityId = "live-42", mediaUrl = image)
            message(it, "u1", type = "IMAGE", mediaUrl = image)
            message(it, "u1", type = "VIDEO_MEDIA", entityId = video.url)
        }
        val main = AppScreens.launch() as FragmentActivity
        val screen = openRow(main, openInbox(main), 0)
        val bubbles = screen.findViewById<RecyclerView>(R.id.rcMessages)
        // Scrolls the bubble into view, taps its media image and returns the next started
        // activity; that record is consumed, so each tap reads only the start it caused.
        fun tap(position: Int): Intent {
            bubbles.scrollToPosition(position)
            AppScreens.settle(300)
            bubbles.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivMediaImg).performClick()
            AppScreens.settle()
            return shadowOf(screen).nextStartedActivity
        }
        tap(0).also {
            assertEquals(VideosListViewerActivity::class.java.name, it.component!!.className)
            // The shared video opens the video list holding that one video.
            assertEquals(video.id, it.getParcelableArrayListExtra<VideoDetails>("videoList")!!.single().videoInfo!!.id)
        }
        tap(1).also {
            assertEquals(PostDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("p1", it.getStringExtra("postId"))
        }
        tap(2).also {
            assertEquals(LiveActivity2::class.java.name, it.component!!.className)
            // The live screen receives the live id and the client role value the app passes for
            // it.
            assertEquals(2 to "live-42", it.getIntExtra("key_client_role", 0) to it.getStringExtra("liveId"))
            // Nothing is left over the chat for the return.
            assertTrue((screen as FragmentActivity).supportFragmentManager.fragments.none { f -> f is ProgressDialogFragment })
        }
        tap(3).also {
            assertEquals(FullScreenImageActivity::class.java.name, it.component!!.className)
            // An image bubble passes its mediaUrl as imagePath; a video-media bubble passes the
            // file URL kept in entityId as videoPath.
            assertEquals(image, it.getStringExtra("imagePath"))
        }
        tap(4).also {
            assertEquals(FullVideoPlayerActivity::class.java.name, it.component!!.className)
            assertEquals(video.url, it.getStringExtra("videoPath"))
        }
    }

    // J76
    @Test
    fun theCallButtonsCallTheOtherUserWhoAnswersOrDeclinesAndTheCallIsRecordedInTheChat() {
        val chat = chat("u2", "u1").also { message(it, "u2", "Call me") }
        bobOnline()
        AppScreens.launch()
        val screen = openChatFromProfile("u2")

        // A voice call that Bob answers and I end.
        screen.findViewById<View>(R.id.ivVoiceCall).performClick()
        var call = AppScreens.start(started(screen, CallActivity::class.java))
        // The caller's screen writes the callee's document (u2) with status ringing and isReceiver
        // true.
        val ringing = callLogs.document("u2").get().result.data!!
        assertEquals(listOf("ringing", true, "u1", CallType.VOICE_CALL.type),
            listOf(ringing["status"], ringing["isReceiver"], ringing["callerUserId"], ringing["callType"]))
        // The channel name begins with the caller's Agora id, then the callee's, then a suffix
        // that varies.
        assertTrue((ringing["channelName"] as String).startsWith("call_${agora("u1")}_${agora("u2")}_"))
        assertShows(call, app.getString(R.string.calling) + " Bob Stone")
        // The test plays Bob answering by setting the status in his document.
        callLogs.document("u2").update("status", "accepted")
        AppScreens.settle()
        assertTrue(call.findViewById<View>(R.id.tvDuration).isShown)
        call.findViewById<View>(R.id.ivMuteAudio).performClick()
        // The mute and speaker icons record their state in the view's tag.
        assertEquals("disable", call.findViewById<View>(R.id.ivMuteAudio).tag)
        call.findViewById<View>(R.id.ivEnableSpeaker).performClick()
        assertEquals("disable", call.findViewById<View>(R.id.ivEnableSpeaker).tag)
        call.findViewById<View>(R.id.ivEndCall).performClick()
        AppScreens.settle()
        assertTrue(call.isFinishing)
        // Ending the call deletes Bob's call_logs document, and a CALL message from u1 is added to
        // the chat.
        assertFalse(callLogs.document("u2").get().result.exists())
        assertEquals("CALL" to "u1", synchronized(store) { chat.messages.last().let { it["type"] to it["_sender"] } })

        // A video call: the camera goes off and on, then Bob declines.
        screen.findViewById<View>(R.id.IvVideoCall).performClick()
        call = AppScreens.start(started(screen, CallActivity::class.java))
        assertEquals(CallType.VIDEO_CALL.type, callLogs.document("u2").get().result.data!!["callType"])
        callLogs.document("u2").update("status", "accepted")
        AppScreens.settle()
        val local = call.findViewById<FrameLayout>(R.id.localVideoViewContainer)
        assertTrue(local.getChildAt(0) is SurfaceView)
        call.findViewById<View>(R.id.ivMuteVideo).performClick()
        // Turning the camera off hides the local preview; turning it on shows it again.
        assertFalse(local.isShown)
        call.findViewById<View>(R.id.ivMuteVideo).performClick()
        assertTrue(local.isShown)
        call.findViewById<View>(R.id.ivSwitchVideo).performClick()
        // Bob declining: the status becomes rejected, the call screen finishes, and a VIDEO_CALL
        // record is added.
        callLogs.document("u2").update("status", "rejected")
        AppScreens.settle()
        assertTrue(call.isFinishing)
        assertEquals("VIDEO_CALL" to "u1", synchronized(store) { chat.messages.last().let { it["type"] to it["_sender"] } })
        // Both records reach Bob's client, in this chat.
        assertEquals(listOf("CALL" to chat.id, "VIDEO_CALL" to chat.id), received.map { it.type to it.chatId })
    }

    // J77
    @Test
    fun aCallToMeOpensTheIncomingCallScreenWhichAcceptsOrDeclinesForTheCaller() {
        val main = AppScreens.launch()
        val heard = mutableListOf<String?>()
        // Records the status of u1's document on every snapshot; a snapshot without data adds
        // null, which is how a deleted document shows up.
        callLogs.document("u1").addSnapshotListener { snapshot, _ -> heard += snapshot?.data?.get("status") as String? }

        bobCalls(CallType.VOICE_CALL)
        var call = AppScreens.start(started(main, CallActivity::class.java))
        assertTrue(shownTexts(call).containsAll(listOf("Bob Stone", app.getString(R.string.voice_call))))
        assertTrue(call.findViewById<View>(R.id.ivAcceptCall).isShown)
        call.findViewById<View>(R.id.ivAcceptCall).performClick()
        AppScreens.settle()
        // Accepting writes accepted into u1's document, which the caller's side reads.
        assertEquals("accepted", heard.last())
        assertTrue(call.findViewById<View>(R.id.tvDuration).isShown)
        assertFalse(call.findViewById<View>(R.id.ivAcceptCall).isShown)
        call.findViewById<View>(R.id.ivEndCall).performClick()
        AppScreens.settle()
        assertTrue(call.isFinishing)
        // Ending the answered call first writes rejected, then deletes the document.
        assertEquals(listOf("rejected", null), heard.takeLast(2))

        bobCalls(CallType.VIDEO_CALL)
        call = AppScreens.start(started(main, CallActivity::class.java))
        assertShows(call, app.getString(R.string.video_call))
        call.findViewById<View>(R.id.ivEndCall).performClick()
        AppScreens.settle()
        assertTrue(call.isFinishing)
        // The second call is declined without being answered: u1's document goes ringing, then
        // rejected, then deleted.
        assertEquals(listOf("ringing", "rejected", null), heard.takeLast(3))
        // Declining also removes Bob's document.
        assertFalse(callLogs.document("u2").get().result.exists())
    }

    /** A chat on the server between [from], who wrote first, and [to]. */
    private fun chat(from: String, to: String, accepted: Boolean = true): Store.Chat = synchronized(store) {
        Store.Chat().apply {
            id = "ch-" + UUID.randomUUID()
            initiatorId = from
            otherId = to
            acceptedBy.add(from)
            if (accepted) acceptedBy.add(to)
            store.chats[id] = this
        }
    }

    /** A message [sender] sent into [chat] earlier, as the server keeps it. */
    private fun message(chat: Store.Chat, sender: String, text: String? = null, type: String = "TEXT",
                        entityId: String? = null, mediaUrl: String? = null) = synchronized(store) {
        // The map is addressed to the other party: userId and agoraUserId belong to the receiver,
        // not the sender.
        val to = chat.peerOf(sender)
        // With sent = 1 the date is 599 s before now, with sent = 2 it is 598 s before now, so
        // later calls always get later dates.
        val now = System.currentTimeMillis() - 600_000 + 1000L * ++sent
        // Values other than _sender and the optional fields are strings. isFirstMessage is "true"
        // only when the chat held no messages yet.
        chat.messages.add(linkedMapOf<String, Any?>("type" to type, "mediaUrl" to mediaUrl, "entityId" to entityId, "message" to text,
            "date" to now.toString(), "timestamp" to now.toString(), "agoraUserId" to agora(to),
            "userId" to to, "chatId" to chat.id, "isFirstMessage" to chat.messages.isEmpty().toString(), "_sender" to sender))
        // updatedAt follows the last message, so seeding order decides the order of chats in the
        // list.
        chat.updatedAt = now
    }

    /** Bob's RTM client, logged in under his Agora user id; what reaches it goes to [received]. */
    private fun bobOnline(): RtmClient =
        RtmClient.createInstance(app, app.getString(R.string.agora_app_id), object : RtmClientListener {
            // Only message delivery matters here; the other callbacks are left empty.
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage, peerId: String) {
                // Each RTM text is parsed as a Message JSON; the !! fails the test on text that
                // does not parse.
                received += JsonData(message.text).moshi<Message>()!!
            }
            override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}
            override fun onTokenExpired() {}
            override fun onTokenPrivilegeWillExpire() {}
        }).also { it.login("bob-rtm-token", agora("u2"), null) }

    /** Bob sends [text] into [chat]: the server keeps it, and his client sends it to mine as ChatManager does. */
    private fun bobSends(bob: RtmClient, chat: Store.Chat, text: String) {
        // The server copy goes in first, so the app finds it when it reacts to the RTM message.
        message(chat, "u2", text)
        val sent = synchronized(store) { chat.messages.last() }
        // The RTM copy reuses the stored date and timestamp, so the live message and the server's
        // copy agree.
        val message = Message(type = "TEXT", mediaUrl = "", entityId = "", message = text, date = sent["date"] as String,
            timestamp = sent["timestamp"] as String, agoraUserId = agora("u1"), userId = "u1", chatId = chat.id, isFirstMessage = "false")
        bob.sendMessageToPeer(agora("u1"), bob.createMessage().apply { this.text = moshi.adapter(Message::class.java).toJson(message) },
            SendMessageOptions(), null)
        // Gives the RTM delivery and the app's handling of it time to reach the screens.
        AppScreens.settle(500)
    }

    /** Bob's call screen starting a call to me: the two call_logs documents it writes. */
    private fun bobCalls(type: CallType) {
        // Bob's own document, the caller's side with isReceiver false.
        callLogs.document("u2").set(hashMapOf("callToken" to "Los Angeles", "channelName" to "CA", "userName" to "Bob Stone",
            "callerUserId" to "u2", "callerUserImage" to null, "callerUserName" to "Bob Stone", "otherUserId" to "u1",
            "callType" to type.type, "status" to "ringing", "isReceiver" to false))
        // u1's document, the one the app listens to: a ringing call with isReceiver true and Bob
        // as caller.
        callLogs.document("u1").set(hashMapOf("callToken" to "stub-rtc-token-bob", "channelName" to "call_2_1_" + System.nanoTime(),
            "userName" to "Alice Walker", "callerUserId" to "u2", "callerUserImage" to null, "callerUserName" to "Bob Stone",
            "callType" to type.type, "otherUserId" to "u2", "status" to "ringing", "isReceiver" to true))
        AppScreens.settle(500)
    }

    /** The user's Agora id (the server's number for them). */
    private fun agora(userId: String) = synchronized(store) { store.users[userId]!!.num.toString() }

    /**
     * Whether u1 has u2 blocked; a missing block set counts as not blocked.
     */
    private fun blocked() = synchronized(store) { store.blocks["u1"]?.contains("u2") == true }

    private fun openInbox(main: FragmentActivity): ChatListFragment {
        main.findViewById<View>(R.id.nav_messages).performClick()
        AppScreens.settle()
        // single requires exactly one chat list fragment under main.
        return main.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single()
    }

    /** Each row of a chat list: the other user's name and the last message. */
    private fun rows(list: ChatListFragment): List<Pair<String, String>> {
        val rc = list.requireView().findViewById<RecyclerView>(R.id.rcChats)
        // Every adapter position is scrolled into view and settled first, because off-screen rows
        // have no view holder to read.
        return (0 until rc.adapter!!.itemCount).map { i ->
            rc.scrollToPosition(i)
            AppScreens.settle(200)
            val row = rc.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<TextView>(R.id.tvName).text.toString() to row.findViewById<TextView>(R.id.tvLastMessage).text.toString()
        }
    }

    /** Taps the list's row [position] and opens the chat screen it starts. */
    private fun openRow(host: Activity, list: ChatListFragment, position: Int): Activity {
        val rc = list.requireView().findViewById<RecyclerView>(R.id.rcChats)
        // The row's click target is its clContainer view; a click elsewhere in the row is not
        // relied on.
        rc.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.clContainer).performClick()
        return openStarted(host, MessagesActivity::class.java)
    }

    /** Opens the screen that [host] started for its result; it must be a [cls]. */
    private fun openStarted(host: Activity, cls: Class<*>): Activity {
        // nextStartedActivityForResult consumes the record, so each call reads the next start that
        // is still pending.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(cls.name, request.intent.component!!.className)
        return AppScreens.start(request.intent)
    }

    /** The message button of the user's profile, and the chat screen it opens. */
    private fun openChatFromProfile(userId: String): Activity {
        val profile = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", userId))
        profile.findViewById<View>(R.id.message_btn).performClick()
        return AppScreens.start(started(profile, MessagesActivity::class.java))
    }

    /** Goes back from the chat screen (or the requests list) and hands its result to the list that opened it. */
    private fun close(chat: Activity, host: Activity) {
        // Back is tapped only on a screen that is not already finishing (after a delete or a block
        // it has closed itself).
        if (!chat.isFinishing) chat.findViewById<View>(R.id.ivBack).performClick()
        AppScreens.settle()
        // receiveResult finds the pending request with Intent.filterEquals, which ignores extras,
        // so a bare intent for the same class matches the one the list started.
        val request = Intent(app, chat.javaClass)
        shadowOf(host).receiveResult(request, shadowOf(chat).resultCode, shadowOf(chat).resultIntent)
        AppScreens.settle()
    }

    private fun send(chat: Activity, text: String) {
        chat.findViewById<EditText>(R.id.etMessage).setText(text)
        // Settling after the send lets the server call and the screen update finish before the
        // caller checks.
        chat.findViewById<View>(R.id.ivSend).performClick()
        AppScreens.settle()
    }

    /** The texts of the chat's text bubbles, in order. */
    private fun messageTexts(chat: Activity): List<String> {
        val rc = chat.findViewById<RecyclerView>(R.id.rcMessages)
        // mapNotNull skips bubbles that have no tvMessage view, such as media and call bubbles.
        return (0 until rc.adapter!!.itemCount).mapNotNull { i ->
            rc.scrollToPosition(i)
            AppScreens.settle(200)
            rc.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
        }
    }

    private fun assertShows(activity: Activity, text: String) {
        val texts = shownTexts(activity)
        // On failure, the message lists every shown text.
        assertTrue("\"$text\" not in $texts", text in texts)
    }

    /**
     * Only TextViews that are shown count, so hidden placeholders do not match.
     */
    private fun shownTexts(activity: Activity): List<String> = AppScreens.views(activity.window.decorView)
        .filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * The latest dialog must be showing, which guards against reading a sheet that is already
     * gone.
     */
    private fun sheet() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Waits until the activity or the application has a recorded start; starts made through the
     * application context are recorded on the app, not on the activity.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent =
        TestSession.awaitMain { shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .also { assertEquals(cls.name, it.component!!.className) }

    /** Picks [file] through the chat's media sheet, answering the gallery as it answers. */
    private fun pickMedia(screen: Activity, option: Int, file: File) {
        screen.findViewById<View>(R.id.ivAttach).performClick()
        AppScreens.settle(300)
        val sheet = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BottomSheetChatMediaDialog>().single()
        sheet.requireView().findViewById<View>(option).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        // The gallery's answer: the picked file as a file Uri.
        var result = Intent().setData(Uri.fromFile(file))
        if (option == R.id.btnPhotoGallery) {
            // ImagePicker's screen opens the gallery and hands on what it returns.
            assertEquals(ImagePickerActivity::class.java.name, request.intent.component!!.className)
            val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
            val gallery = shadowOf(picker).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
            shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, result)
            // What the chat screen receives is ImagePicker's own result, not the raw gallery
            // answer.
            result = shadowOf(picker).resultIntent
        } else {
            // For video, the screen's request wraps a GET_CONTENT intent in EXTRA_INTENT, and the
            // gallery answer goes back to the screen unchanged.
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result)
        AppScreens.settle(300)
    }

    private fun runUploadService(screen: Activity) = AppScreens.runStartedService(screen, UploadChatMediaService::class.java)

    private fun imageFile(): File = AppScreens.galleryImage()

    /** A video from the gallery; the device's media framework gives its size, length and a frame. */
    private fun videoFile(): File = File(app.cacheDir, "gallery-${System.nanoTime()}.mp4").also { f ->
        f.writeBytes(URL(synchronized(store) { store.videos["v1"]!!.url }).readBytes())
        val frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff22aa55.toInt()) }
        // The file as picked, and the copy the app makes of it in the temporary folder.
        for (path in listOf(f.absolutePath, File(System.getProperty("java.io.tmpdir"), f.name).absolutePath)) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64")
            // The duration is in milliseconds: 30000 is 30 s.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
            // Frame times are in microseconds: -1 asks for any frame, and 15,000,000 µs is 15 s,
            // halfway through the 30 s clip.
            for (time in listOf(-1L, 0L, 15_000_000L)) ShadowMediaMetadataRetriever.addFrame(path, time, frame)
        }
    }
}

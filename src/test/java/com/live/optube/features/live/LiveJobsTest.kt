/*
 * Exercises the live-streaming screens end to end under Robolectric: each test logs seed users in
 * one at a time, opens LiveActivity2 as host (goLive), as viewer (watch) or through the browse
 * list, a profile, a notification or a chat bubble, then checks both the screens and the stub
 * server's store. noteServerState snapshots the store's lives, chats, notifications and coin
 * balances before each test, and cleanUp restores them afterwards. Every read or write of the
 * store happens inside synchronized(store). When one user's action must reach another user's
 * screen through a backend push, onPhoneOf performs the action, waits for the server's result, and
 * then swaps the process session to the receiving user; login records each session in sessions so
 * that swap is possible.
 */
package com.live.optube.features.live

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.live.optube.AppScreens
import com.live.optube.AppScreens.dialogButton
import com.live.optube.AppScreens.started
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.live.browselives.BrowseLivesActivity
import com.live.optube.features.live.browselives.BrowseLivesFragment
import com.live.optube.features.live.homelive.EndLiveActivity
import com.live.optube.features.live.homelive.adapters.LiveCommentsAdapter
import com.live.optube.features.live.homelive.models.OverDueLive
import com.live.optube.features.main.notifications.NotificationHandleActivity
import com.live.optube.features.main.profile.ProfileActivity
import com.live.optube.features.main.profile.dialogs.ProfileOptionBottomSheet
import com.live.optube.features.messages.views.MessagesActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.managers.ApplicationManager
import com.live.optube.storage.ApplicationPrefs
import io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE
import io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Store

/**
 * Section P of the jobs (J78–J89): a host and viewers are seed users acting through the app's own
 * screens in this process, each logged in while they act. The Agora RTC stand-in joins their channels;
 * the backend's pushes to Firestore (live_stats, live_actions, join_request, live_publisher) are the stub
 * server's, written by the routes the screens call. Camera and microphone permissions are granted as the
 * host grants them. Lives the tests start are removed in [cleanUp].
 */
@RunWith(AppTestRunner::class)
class LiveJobsTest {
    /**
     * A getter, so each use fetches the store from StubBackend.server again rather than caching
     * one instance.
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Ids of the lives that existed before the test. cleanUp keeps only these, and
     * assertBroadcasting uses them to find the single live the test created.
     */
    private lateinit var livesBefore: Set<String>
    private lateinit var notificationsBefore: Set<String>
    private lateinit var chatsBefore: Set<String>
    /**
     * Coin balances keyed by user id. cleanUp writes them back, so gifts sent during a test do not
     * change later tests' balances.
     */
    private lateinit var coinsBefore: Map<String, Int>
    /** Each user's session, kept as their own phone keeps it (see [onPhoneOf]). */
    private val sessions = mutableMapOf<String, Pair<Authentication, UserDetails>>()

    /**
     * All four snapshots are taken under one lock, so together they describe a single moment of
     * the server's state.
     */
    @Before
    fun noteServerState() {
        synchronized(store) {
            livesBefore = store.lives.keys.toSet()
            chatsBefore = store.chats.keys.toSet()
            coinsBefore = store.users.mapValues { it.value.coins }
            notificationsBefore = store.notifications.keys.toSet()
        }
        // Granted on the shadow application before any screen opens, so screens that check these
        // permissions find them already held.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @After
    fun cleanUp() {
        synchronized(store) {
            // Calling retainAll on the key view removes the map entries themselves. Every live
            // created by the test is dropped, including the twelve seeded by the paging test.
            store.lives.keys.retainAll(livesBefore)
            store.chats.keys.retainAll(chatsBefore)
            // Gifts are matched by their liveId, not by a snapshot. Gifts with a null liveId, or
            // tied to lives that already existed, are kept.
            store.giftsSent.values.removeIf { it.liveId != null && it.liveId !in livesBefore }
            // Every user in the snapshot gets the saved balance back. The !! fails if a user that
            // existed before has since been removed.
            coinsBefore.forEach { (id, coins) -> store.users[id]!!.coins = coins }
            store.notifications.keys.retainAll(notificationsBefore)
        }
    }

    // J78
    @Test
    fun theFeedsLiveButtonListsTheServersLivesAndPreviewsTheShownOne() {
        // goLive leaves BOB logged in with his live open. joinedChannels is registered after that,
        // so it records only the joins that follow, such as the preview.
        val live = goLive(BOB, BOB_PASSWORD).liveId
        val joined = joinedChannels()
        TestSession.login(ALICE, ALICE_PASSWORD)
        val browse = openBrowse(AppScreens.launch()) as FragmentActivity
        val channel = synchronized(store) { store.lives[live]!!.channelName }
        // Both tabs are clicked in turn. Each fragment is looked up by its tag after a 500 ms
        // settle and must list exactly the one live, BOB's.
        for ((tab, tag) in listOf(R.id.tvForYou to "for_you", R.id.tvFollowing to "following")) {
            browse.findViewById<View>(tab).performClick()
            AppScreens.settle(500)
            val fragment = browse.supportFragmentManager.findFragmentByTag(tag) as BrowseLivesFragment
            assertEquals(listOf("Bob Stone"), fragment.adapter.lives.map { it.userName })
            assertTrue(AppScreens.texts(browse).any { it.contains("Bob Stone") })
        }
        // The page shown joins its live's channel as a preview.
        assertEquals(channel, joined.last())
    }

    // J78: the last live of a page loads the next page, whose lives preview as the first page's do
    @Test
    fun swipingToTheLastLiveOfAPageLoadsTheNextPage() {
        // Seeds twelve lives for u2. startedAt gets older as i grows: paged-1 is 1 s old and
        // paged-12 is 12 s old. lastSeenAt is set to now for all of them.
        synchronized(store) {
            for (i in 1..12) store.lives["paged-$i"] = Store.Live().apply {
                id = "paged-$i"
                hostId = "u2"
                channelName = "paged-channel-$i"
                startedAt = System.currentTimeMillis() - i * 1000L
                lastSeenAt = System.currentTimeMillis()
            }
        }
        // Registered before the browse screen opens, so the preview joins made while paging are
        // recorded.
        val joined = joinedChannels()
        TestSession.login(ALICE, ALICE_PASSWORD)
        val browse = openBrowse(AppScreens.launch()) as FragmentActivity
        val fragment = browse.supportFragmentManager.findFragmentByTag("for_you") as BrowseLivesFragment
        // The first page holds 10 of the 12 seeded lives.
        assertEquals(10, fragment.adapter.itemCount)
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // Jumping straight to index 9, the last item of the first page, triggers the next-page
        // load. awaitMain then polls until the adapter holds all 12.
        pager.setCurrentItem(9, false)
        TestSession.awaitMain { fragment.adapter.itemCount.takeIf { it == 12 } }
        // Index 11 is the last of the 12 lives. Its preview should join paged-channel-12, the
        // oldest seeded live.
        pager.setCurrentItem(11, false)
        AppScreens.settle(500)
        assertEquals("paged-channel-12", joined.last())
    }

    // J79
    @Test
    fun anEligibleUserGoesLiveFromTheBrowseScreen() {
        TestSession.login(BOB, BOB_PASSWORD)
        val browse = openBrowse(AppScreens.launch())
        val goLive = browse.findViewById<View>(R.id.btGoLive)
        // The go-live button must be visible to BOB, the eligible user, before it is clicked.
        assertTrue(goLive.isShown)
        goLive.performClick()
        // started returns the Intent the browse screen fired for LiveActivity2, and
        // AppScreens.start launches it, giving the host's screen.
        val host = AppScreens.start(started(browse, LiveActivity2::class.java)) as LiveActivity2
        assertBroadcasting(host)
    }

    // J79
    @Test
    fun anEligibleUserGoesLiveFromTheirProfile() {
        TestSession.login(BOB, BOB_PASSWORD)
        // Opened as the feed's avatar opens it.
        val profile = AppScreens.start(Intent(app, ProfileActivity::class.java))
        profile.findViewById<View>(R.id.ivMore).performClick()
        AppScreens.settle(500)
        // single() fails unless exactly one options sheet is attached after the click.
        val sheet = (profile as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ProfileOptionBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.itemGoLive).performClick()
        val host = AppScreens.start(started(profile, LiveActivity2::class.java)) as LiveActivity2
        assertBroadcasting(host)
    }

    // J79: the live-time timer
    @Test
    fun theHostsAppUpdatesTheLiveTimeWhenItComesBack() {
        val host = goLive(BOB, BOB_PASSWORD)
        // lastSeenAt is backdated 1 s, so any fresh write from the resumed host shows up as a
        // larger value.
        val seen = System.currentTimeMillis() - 1000
        synchronized(store) { store.lives[host.liveId]!!.lastSeenAt = seen }
        // The host leaves the app and comes back: the fresh timer ticks at once.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause and resume run together on the main thread. awaitMain then polls the store until
        // lastSeenAt passes the backdated value.
        instrumentation.runOnMainSync { instrumentation.callActivityOnPause(host); instrumentation.callActivityOnResume(host) }
        TestSession.awaitMain { synchronized(store) { store.lives[host.liveId]!!.lastSeenAt.takeIf { it > seen } } }
    }

    // J80
    @Test
    fun endingMyLiveClosesItAndShowsTheSummary() {
        val host = goLive(BOB, BOB_PASSWORD)
        watch(host.liveId, ALICE, ALICE_PASSWORD)
        // startedAt is moved 125 minutes earlier. 125 min is 2 × 60 + 5, which is why the summary
        // expects "2 H, 5 M".
        synchronized(store) { store.lives[host.liveId]!!.startedAt -= 125 * 60_000L }
        // watch left ALICE logged in; the close button must act under BOB's session.
        TestSession.login(BOB, BOB_PASSWORD)
        host.findViewById<View>(R.id.ivCloseLive).performClick()
        dialogButton(host, R.id.btnConfirm).performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { store.lives[host.liveId]!!.ended() })
        val summary = AppScreens.start(started(host, EndLiveActivity::class.java))
        assertTrue(host.isFinishing)
        assertEquals("2 H, 5 M", summary.findViewById<TextView>(R.id.tvLiveDuration).text.toString())
        // ALICE, the one viewer, makes both the total and the maximum audience 1. Nobody follows
        // BOB during the test, so new follows are 0.
        assertEquals("1", summary.findViewById<TextView>(R.id.tvTotalAudience).text.toString())
        assertEquals("1", summary.findViewById<TextView>(R.id.tvMaximunAudience).text.toString())
        assertEquals("0", summary.findViewById<TextView>(R.id.tvNewFollows).text.toString())
        assertEquals(emptyList<String>(), AppScreens.idLabels(summary))
    }

    // J81
    @Test
    fun aViewerWatchesALiveFromTheBrowseListUntilTheHostEndsIt() {
        val host = goLive(BOB, BOB_PASSWORD)
        // Uses login rather than TestSession.login, so ALICE's session is recorded for the later
        // onPhoneOf.
        login(ALICE, ALICE_PASSWORD)
        val browse = openBrowse(AppScreens.launch()) as FragmentActivity
        val fragment = browse.supportFragmentManager.findFragmentByTag("for_you") as BrowseLivesFragment
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // ViewPager2's first child is its inner RecyclerView. Position 0 holds BOB's live, the
        // only one.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        page.findViewById<View>(R.id.live_video_grid_layout).performClick()
        val viewer = AppScreens.start(started(browse, LiveActivity2::class.java)) as LiveActivity2
        assertEquals(host.liveId, viewer.liveId)
        assertFalse(viewer.isBroadcaster)
        assertEquals("Bob Stone", viewer.findViewById<TextView>(R.id.live_room_name).text.toString())
        // u1 is ALICE's id on the server. She must be the only viewer on record.
        assertEquals(setOf("u1"), synchronized(store) { store.lives[host.liveId]!!.viewers.toSet() })
        assertEquals("1", viewer.findViewById<TextView>(R.id.tvTotalAudience).text.toString())
        assertEquals("1", host.findViewById<TextView>(R.id.tvTotalAudience).text.toString())

        TestSession.login(BOB, BOB_PASSWORD)
        host.findViewById<View>(R.id.ivCloseLive).performClick()
        // The confirm click runs while the store lock is held. Once the live is marked ended, the
        // session switches to ALICE, so her screen handles the end push as her own.
        onPhoneOf(ALICE, { store.lives[host.liveId]!!.ended() }) { dialogButton(host, R.id.btnConfirm).performClick() }
        assertTrue(viewer.isFinishing)
        // After the viewer's screen closes, no unfinished live remains recorded in prefs.
        assertNull(ApplicationPrefs.overDueLive)
    }

    // J81
    @Test
    fun aViewerOpensALiveFromItsNotification() {
        val host = goLive(BOB, BOB_PASSWORD)
        TestSession.login(ALICE, ALICE_PASSWORD)
        // Picks the one notification for u1 created since the snapshot; it was created when BOB
        // went live.
        val notification = synchronized(store) { store.notifications.values.single { it.id !in notificationsBefore && it.recipientId == "u1" } }
        assertEquals("NEW_LIVE" to host.liveId, notification.actionType to notification.referenceId)
        // The handler receives the notification's action type and reference id as extras.
        val handler = AppScreens.start(Intent(app, NotificationHandleActivity::class.java)
            .putExtra("actionType", notification.actionType).putExtra("actionTypeReferenceId", notification.referenceId))
        val viewer = AppScreens.start(started(handler, LiveActivity2::class.java)) as LiveActivity2
        assertEquals(host.liveId, viewer.liveId)
        // Opening the live from the notification registers u1 as a viewer on the server.
        assertTrue(synchronized(store) { "u1" in store.lives[host.liveId]!!.viewers })
    }

    // J82
    @Test
    fun leavingALiveTellsTheServerAndTheCountDrops() {
        val host = goLive(BOB, BOB_PASSWORD)
        val viewer = watch(host.liveId, ALICE, ALICE_PASSWORD)
        assertEquals("1", host.findViewById<TextView>(R.id.tvTotalAudience).text.toString())
        // The viewer's own close button, not the host's.
        viewer.findViewById<View>(R.id.ivCloseLive).performClick()
        AppScreens.settle()
        assertTrue(viewer.isFinishing)
        // Leaving removes the viewer from the server's list, and the host's counter drops back to
        // 0.
        assertTrue(synchronized(store) { store.lives[host.liveId]!!.viewers.isEmpty() })
        assertNull(ApplicationPrefs.overDueLive)
        assertEquals("0", host.findViewById<TextView>(R.id.tvTotalAudience).text.toString())
    }

    // J83
    @Test
    fun aViewersCommentAndEmojiShowForTheHostAndOtherViewers() {
        val host = goLive(BOB, BOB_PASSWORD)
        // CARLA joins first and ALICE second, so ALICE is the logged-in user who comments.
        val carla = watch(host.liveId, CARLA, CARLA_PASSWORD)
        val alice = watch(host.liveId, ALICE, ALICE_PASSWORD)
        alice.findViewById<View>(R.id.tvAddComment).performClick()
        AppScreens.settle(500)
        // The comment input is a dialog fragment found by its tag.
        val input = alice.supportFragmentManager.findFragmentByTag("comment") as DialogFragment
        input.requireView().findViewById<EditText>(R.id.et_add_comment).setText("Great show")
        input.requireView().findViewById<View>(R.id.imgSendComment).performClick()
        AppScreens.settle(500)
        alice.findViewById<View>(R.id.ivEmojiTwo).performClick()
        AppScreens.settle(500)
        // The typed comment followed by the emoji that ivEmojiTwo sends, in that order.
        val expected = listOf("Great show", "\ud83d\udc4b")
        // The host and both viewers must show the same two entries, in order, both credited to
        // ALICE.
        for (screen in listOf(host, carla, alice)) {
            assertEquals(expected, comments(screen).map { it.comment })
            assertEquals(listOf("Alice Walker", "Alice Walker"), comments(screen).map { it.userName })
            assertTrue(AppScreens.texts(screen).any { it.contains("Great show") })
        }
    }

    // J84
    @Test
    fun aViewerSendsAGiftThatEveryoneSees() {
        val host = goLive(BOB, BOB_PASSWORD)
        val carla = watch(host.liveId, CARLA, CARLA_PASSWORD)
        val alice = watch(host.liveId, ALICE, ALICE_PASSWORD)
        // Balance read before sending, so the debit can be checked afterwards.
        val coins = synchronized(store) { store.users["u1"]!!.coins }
        // The first cell of the gift grid is the gift the store records as gift-rose; the balance
        // check shows it costs 1 coin.
        val rose = openGifts(alice).getChildAt(0)
        rose.performClick()
        // Each screen shows it for 4 s from when the backend's live_actions write reaches it.
        for (screen in listOf(host, carla, alice)) {
            // awaitMain polls each screen until its gift banner names the sender. The banner shows
            // only for a limited time, so each screen is checked as soon as it shows.
            TestSession.awaitMain { screen.findViewById<TextView>(R.id.tvUserName).text.toString().takeIf { it == "Alice Walker" } }
            assertTrue(screen.findViewById<View>(R.id.linearGiftInfo).isShown)
            assertEquals("1", screen.findViewById<TextView>(R.id.tvGiftCount).text.toString())
        }
        // Exactly one gift is recorded for this live: from u1 to u2.
        val gift = synchronized(store) { store.giftsSent.values.single { it.liveId == host.liveId } }
        assertEquals(listOf("u1", "u2", "gift-rose"), listOf(gift.senderId, gift.recipientId, gift.giftId))
        assertEquals(coins - 1, synchronized(store) { store.users["u1"]!!.coins })
    }

    // J85, J86
    @Test
    fun aViewerAsksToJoinAndTheHostAcceptsThemAsCoHost() {
        val host = goLive(BOB, BOB_PASSWORD)
        // Returns ALICE's screen once the host has accepted her join request.
        val alice = becomeCoHost(host)
        assertTrue(alice.isBroadcaster)
        assertEquals(true, alice.liveViewModel.isBroadCasterFromAudience.value)
        // On acceptance the server moves u1 from the viewers list into guests.
        assertEquals(listOf("u1"), synchronized(store) { store.lives[host.liveId]!!.guests.toList() })
        assertFalse(synchronized(store) { "u1" in store.lives[host.liveId]!!.viewers })
        // Both see the guest on stage.
        AppScreens.settle()
        // After settling, the host's screen shows the guest's area and its option menu.
        assertTrue(host.findViewById<View>(R.id.gistContainer).isShown)
        assertTrue(host.findViewById<View>(R.id.ivGistOptionMenu).isShown)
    }

    // J87
    @Test
    fun theHostMovesACoHostBackToTheAudience() {
        val host = goLive(BOB, BOB_PASSWORD)
        val alice = becomeCoHost(host)
        // becomeCoHost ends under ALICE's session; the host's menu must act as BOB. The backend's
        // push then reaches her screen.
        TestSession.login(BOB, BOB_PASSWORD)
        host.findViewById<View>(R.id.ivGistOptionMenu).performClick()
        // The backend tells the guest's app through live_publisher.
        onPhoneOf(ALICE, { store.lives[host.liveId]!!.guests.isEmpty() }) { chooseFromPopup(0) } // Move to audience
        // Her screen turns back into an audience screen and stays open, and the server lists her
        // as a viewer again.
        assertFalse(alice.isBroadcaster)
        assertEquals(false, alice.liveViewModel.isBroadCasterFromAudience.value)
        assertTrue(synchronized(store) { "u1" in store.lives[host.liveId]!!.viewers })
        assertFalse(alice.isFinishing)
    }

    // J87
    @Test
    fun aCoHostStepsDownToTheAudience() {
        val host = goLive(BOB, BOB_PASSWORD)
        val alice = becomeCoHost(host)
        AppScreens.settle()
        // ALICE is still the logged-in user, and she is both the one acting and the one whose
        // screen changes, so no session switch is needed.
        alice.findViewById<View>(R.id.ivGistOptionMenu).performClick()
        chooseFromPopup(0) // Move to audience
        AppScreens.settle()
        // Stepping down leaves no guests and puts u1 back among the viewers.
        assertTrue(synchronized(store) { store.lives[host.liveId]!!.guests.isEmpty() })
        assertTrue(synchronized(store) { "u1" in store.lives[host.liveId]!!.viewers })
        assertFalse(alice.isBroadcaster)
        assertFalse(alice.isFinishing)
    }

    // J88
    @Test
    fun aViewerOpensTheHostsInfoSheetAndReportsTheLive() {
        val host = goLive(BOB, BOB_PASSWORD)
        val alice = watch(host.liveId, ALICE, ALICE_PASSWORD)
        AppScreens.settle()
        // The avatar opens the host's profile directly; the name opens the info sheet.
        alice.findViewById<View>(R.id.live_name_board_icon).performClick()
        // The avatar click fires an OtherUserActivity intent carrying the host's id.
        assertEquals("u2", started(alice, OtherUserActivity::class.java).getStringExtra("otherUserId"))
        alice.findViewById<View>(R.id.live_room_name).performClick()
        AppScreens.settle()
        val info = alice.supportFragmentManager.findFragmentByTag("info") as DialogFragment
        val sheet = info.requireView()
        assertEquals("Bob Stone", sheet.findViewById<TextView>(R.id.tvUserName).text.toString())
        // BOB's follower and following counts are read from the store's lists; a user with no
        // entry counts as 0.
        val bob = synchronized(store) { store.followers["u2"].orEmpty().size to store.following["u2"].orEmpty().size }
        assertEquals(bob, sheet.findViewById<TextView>(R.id.tvFollowers).text.toString().toInt() to
            sheet.findViewById<TextView>(R.id.tvFollolwing).text.toString().toInt())
        sheet.findViewById<View>(R.id.ivUserHome).performClick()
        assertEquals("u2", started(alice, OtherUserActivity::class.java).getStringExtra("otherUserId"))
        sheet.findViewById<View>(R.id.report_btn).performClick()
        AppScreens.settle()
        // The report dialog is shown by the info sheet, so it sits in the sheet's child fragment
        // manager.
        val report = info.childFragmentManager.findFragmentByTag("report_dialog") as DialogFragment
        report.requireView().findViewById<View>(R.id.report_spam).performClick()
        report.requireView().findViewById<View>(R.id.report_btn).performClick()
        AppScreens.settle()
        // The newest report must name the live, its content type, the chosen category and ALICE as
        // reporter.
        val sent = synchronized(store) { store.reports.last() }
        assertEquals(listOf(host.liveId, "live", "Spam", "u1"), listOf("contentId", "contentType", "category", "reporterId").map { sent[it] })
        // Removed by hand, because cleanUp does not restore reports.
        synchronized(store) { store.reports.remove(sent) }
    }

    // J89
    @Test
    fun sharingALiveSendsItToAFriendsChat() {
        val host = goLive(BOB, BOB_PASSWORD)
        val alice = watch(host.liveId, ALICE, ALICE_PASSWORD)
        alice.findViewById<View>(R.id.ivLiveShare).performClick()
        AppScreens.settle()
        val sheet = alice.supportFragmentManager.findFragmentByTag("share") as DialogFragment
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rcFollowers)
        // Only rows already laid out are searched. single requires exactly one row with the
        // friend's name.
        val carla = (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvName).text.toString() == "Carla Diaz" }
        carla.findViewById<View>(R.id.btnSend).performClick()
        AppScreens.settle()
        // The share creates one new chat: the only id missing from chatsBefore.
        val chat = synchronized(store) { store.chats.values.single { it.id !in chatsBefore } }
        assertEquals(setOf("u1", "u3"), setOf(chat.initiatorId, chat.otherId))
        assertEquals("LIVE" to host.liveId, chat.messages.last()["type"] to chat.messages.last()["entityId"])
        // The live's share counter goes from 0 to 1.
        assertEquals(1, synchronized(store) { store.lives[host.liveId]!!.shareNumber })

        // J81: Carla opens the live from its bubble in her chat with Alice.
        TestSession.login(CARLA, CARLA_PASSWORD)
        // CARLA (u3) opens ALICE's (u1) profile and starts the chat from its message button.
        val profile = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", "u1"))
        profile.findViewById<View>(R.id.message_btn).performClick()
        val messages = AppScreens.start(started(profile, MessagesActivity::class.java))
        val bubbles = messages.findViewById<RecyclerView>(R.id.rcMessages)
        (0 until bubbles.childCount).map { bubbles.getChildAt(it).findViewById<View>(R.id.ivMediaImg) }.single { it != null }.performClick()
        // Tapping the only bubble with a media image opens the shared live as a viewer.
        val viewer = AppScreens.start(started(messages, LiveActivity2::class.java)) as LiveActivity2
        assertEquals(host.liveId, viewer.liveId)
        assertTrue(synchronized(store) { "u3" in store.lives[host.liveId]!!.viewers })
    }

    // J84: too few coins
    @Test
    fun aGiftCostingMoreCoinsThanTheViewerHasIsNotSent() {
        val host = goLive(BOB, BOB_PASSWORD)
        // DEV is u4, who holds 50 coins.
        val dev = watch(host.liveId, DEV, DEV_PASSWORD)
        // The last cell of the gift grid costs more than DEV's 50 coins.
        val rocket = openGifts(dev).let { it.getChildAt(it.childCount - 1) }
        rocket.performClick()
        AppScreens.settle()
        // DEV's balance is unchanged, no gift is recorded for this live, and the viewer's screen
        // stays open.
        assertEquals(50, synchronized(store) { store.users["u4"]!!.coins })
        assertTrue(synchronized(store) { store.giftsSent.values.none { it.liveId == host.liveId } })
        assertFalse(dev.isFinishing)
    }

    // J81: a live that ended before the viewer came (a late notification) shows the code's dialog
    @Test
    fun openingALiveThatHasEndedShowsTheEndedDialog() {
        val host = goLive(BOB, BOB_PASSWORD)
        // The live is marked ended before the viewer opens it.
        synchronized(store) { store.lives[host.liveId]!!.endedAt = System.currentTimeMillis() }
        val viewer = watch(host.liveId, ALICE, ALICE_PASSWORD)
        assertTrue(AppScreens.texts(viewer).any { it.contains("Live has been ended") })
        // Cancelling the ended dialog closes the screen without adding u1 as a viewer.
        dialogButton(viewer, R.id.btnCancel).performClick()
        AppScreens.settle(300)
        assertTrue(viewer.isFinishing)
        assertFalse(synchronized(store) { "u1" in store.lives[host.liveId]!!.viewers })
    }

    /** The gift sheet's grid, opened from the live's gift button. */
    private fun openGifts(viewer: LiveActivity2): RecyclerView {
        // Opens the gift sheet, which is found by its "gifts" tag.
        viewer.findViewById<View>(R.id.ivLiveGift).performClick()
        AppScreens.settle()
        val sheet = viewer.supportFragmentManager.findFragmentByTag("gifts") as DialogFragment
        return sheet.requireView().findViewById(R.id.rcGifts)
    }

    /** Alice asks to join [host]'s live, the host accepts her from the requests sheet, and she joins as a publisher. */
    private fun becomeCoHost(host: LiveActivity2): LiveActivity2 {
        // watch logs ALICE in; she sends the request, and the push reaches BOB's screen after the
        // switch.
        val alice = watch(host.liveId, ALICE, ALICE_PASSWORD)
        // The backend tells the host's app through join_request.
        onPhoneOf(BOB, { "u1" in store.lives[host.liveId]!!.joinRequests }) {
            alice.findViewById<View>(R.id.ivRequestToJoinButton).performClick()
        }
        // A toast confirms the request. The server then holds exactly one request, from u1, and
        // the host's counter shows 1.
        assertEquals(alice.getString(R.string.request_to_join_done), ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("u1"), synchronized(store) { store.lives[host.liveId]!!.joinRequests.keys.toSet() })
        assertEquals("1", host.findViewById<TextView>(R.id.tvTotalRequests).text.toString())
        val rows = requestRows(host)
        // The first row of the requests sheet must be ALICE's.
        assertEquals("Alice Walker", rows.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        // ... and the guest's app, which joins as a publisher.
        onPhoneOf(ALICE, { "u1" in store.lives[host.liveId]!!.accepted }) {
            // Clicked under BOB's session, restored by the previous onPhoneOf. After acceptance
            // the session switches back to ALICE.
            rows.getChildAt(0).findViewById<View>(R.id.btnAccept).performClick()
        }
        return alice
    }

    /** The rows of the host's join-requests sheet, opened from its request button. */
    private fun requestRows(host: LiveActivity2): RecyclerView {
        host.findViewById<View>(R.id.ivRequestToJoinButton).performClick()
        AppScreens.settle()
        val sheet = host.supportFragmentManager.findFragmentByTag("requests") as DialogFragment
        return sheet.requireView().findViewById(R.id.rcRequests)
    }

    /**
     * Finds the single new live that has not ended and checks it against the host's screen: hosted
     * by u2, the same live id, broadcaster role, BOB's name, and a pending-live record in prefs
     * with the broadcaster role.
     */
    private fun assertBroadcasting(host: LiveActivity2) {
        val live = synchronized(store) { store.lives.values.single { it.id !in livesBefore && !it.ended() } }
        assertEquals("u2", live.hostId)
        assertEquals(live.id, host.liveId)
        assertTrue(host.isBroadcaster)
        assertEquals("Bob Stone", host.findViewById<TextView>(R.id.live_room_name).text.toString())
        assertEquals(OverDueLive(live.id, CLIENT_ROLE_BROADCASTER), ApplicationPrefs.overDueLive)
    }

    /** [mobile] starts a live as ProfileActivity starts it; the host's screen. */
    private fun goLive(mobile: String, password: String): LiveActivity2 {
        login(mobile, password)
        // Opens LiveActivity2 through its own factory, with the broadcaster role and no live id.
        return AppScreens.start(LiveActivity2.openLiveActivity(app, CLIENT_ROLE_BROADCASTER)) as LiveActivity2
    }

    /** [mobile] opens [liveId] as the browse list, a notification and a chat bubble open it. */
    private fun watch(liveId: String, mobile: String, password: String): LiveActivity2 {
        login(mobile, password)
        // Opens the same factory with the audience role and the id of the live to watch.
        return AppScreens.start(LiveActivity2.openLiveActivity(app, CLIENT_ROLE_AUDIENCE, liveId)) as LiveActivity2
    }

    /**
     * Logs in through TestSession, then keeps the resulting session under the mobile number so
     * onPhoneOf can restore it. The !! fails if login leaves no session behind.
     */
    private fun login(mobile: String, password: String) {
        TestSession.login(mobile, password)
        sessions[mobile] = ApplicationManager.authorization!! to ApplicationManager.userDetails!!
    }

    /**
     * [act] as the user logged in now, then wait without running the screens until the server holds
     * its result ([done]): [mobile]'s phone, whose screens hear the Firestore write that came with it,
     * takes the process's one session (as it was when they logged in) before the main looper hands
     * them that write.
     */
    private fun onPhoneOf(mobile: String, done: () -> Boolean, act: () -> Unit) {
        // The server waits on its lock while the screens send what [act] asks of it.
        synchronized(store) {
            // act and the idle run inside the lock, so the server cannot handle these requests
            // before the main looper has finished the queued work.
            act()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A 15 s deadline, polled every 20 ms, with each check under the lock. If it runs out,
        // check throws with a fixed message.
        val end = System.currentTimeMillis() + 15_000
        while (!synchronized(store) { done() }) {
            check(System.currentTimeMillis() < end) { "the server never did it" }
            Thread.sleep(20)
        }
        // getValue throws if this user never logged in through login.
        val (authorization, user) = sessions.getValue(mobile)
        ApplicationManager.setAuthorization(authorization)
        ApplicationManager.setUserDetails(user)
        // With the switched session in place, settle lets the screens process the pending
        // Firestore write.
        AppScreens.settle()
    }

    /**
     * Reads the comment adapter's list directly, not the rows drawn on screen.
     */
    private fun comments(screen: Activity) =
        (screen.findViewById<RecyclerView>(R.id.rcLiveComments).adapter as LiveCommentsAdapter).list

    /** The channels the RTC engine joins from now on, in order. */
    private fun joinedChannels(): List<String> {
        val channels = mutableListOf<String>()
        // Creating an engine registers a handler that appends each later successful join. The
        // returned list keeps growing after this call returns.
        RtcEngine.create(app, app.getString(R.string.agora_app_id), object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
                channels += channel
            }
        })
        return channels
    }

    /** Picks the [position]th item of the popup menu shown last. */
    private fun chooseFromPopup(position: Int) {
        // Settles first so the popup is already shown when the latest popup window is read.
        AppScreens.settle(300)
        val popup = shadowOf(app).latestPopupWindow
        val list = AppScreens.views(popup.contentView).filterIsInstance<ListView>().first()
        // Checks the item's text before clicking, so a different menu order fails here instead of
        // picking the wrong action.
        assertEquals(app.getString(R.string.move_to_audience), list.adapter.getItem(position).toString())
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
    }

    /**
     * Returns the first view with this id that is actually shown, skipping hidden views that share
     * the id.
     */
    private fun shown(activity: Activity, id: Int): View =
        AppScreens.views(activity.window.decorView).first { it.id == id && it.isShown }

    private fun openBrowse(main: Activity): Activity {
        // The live button on the launch screen opens BrowseLivesActivity, which is then started
        // from the intent it fired.
        shown(main, R.id.tvLiveTop).performClick()
        return AppScreens.start(started(main, BrowseLivesActivity::class.java))
    }

    /**
     * Mobile numbers and passwords of the seed users. The assertions treat ALICE as u1, BOB as u2,
     * CARLA as u3 and DEV as u4.
     */
    companion object {
        const val ALICE = "15550000001"
        const val ALICE_PASSWORD = "password1"
        const val BOB = "15550000002"
        const val BOB_PASSWORD = "password2"
        const val CARLA = "15550000003"
        const val CARLA_PASSWORD = "password3"
        const val DEV = "15550000004"
        const val DEV_PASSWORD = "password4"
    }
}

/*
 * Drives the app's gift, wallet, recharge and notification screens under Robolectric against an
 * in-process stub server, and checks both what the screens show and what the server's store
 * recorded. Each test logs in through TestSession, opens a screen through AppScreens, taps views,
 * and lets the main looper run with AppScreens.settle before it reads the store under the store's
 * lock. noteServerState snapshots parts of the store before every test, and restoreServerState
 * puts them back afterwards, so a test can add gifts, purchases, comments and notifications
 * without changing what later tests see. The private helpers find rows, sheets, dialogs and
 * started activities, and PayingBillingClient replaces the billing client for the one test that
 * completes a purchase.
 */
package com.live.optube.features.main.gifts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.AlertDialog
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.gitfs.topgifters.dialogs.GiftPreviewDialogFragment
import com.live.optube.features.gitfs.topgifters.dialogs.GiftViewerBottomSheet
import com.live.optube.features.gitfs.topgifters.dialogs.GiftsBottomSheet
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.gitfs.topgifters.views.TopGiftersActivity
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.models.request.LikeVideoRequest
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.viewholder.VideoHomeViewHolder
import com.live.optube.features.main.notifications.NotificationHandleActivity
import com.live.optube.features.main.notifications.views.NotificationDetailsActivity
import com.live.optube.features.main.notifications.views.NotificationListFragment
import com.live.optube.features.main.posts.viewmodels.PostsViewModel
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.recharge.RechargeActivity
import com.live.optube.features.settings.noitifications.notificationsettings.NotificationSettingsActivity
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.follow.viewmodels.FollowersViewModel
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.wallet.WalletActivity
import com.live.optube.widget.VideoRecyclerView
import java.util.UUID
import org.junit.After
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
 * Sections Q, R and S of the jobs (J90–J99), logged in as alice.walker (u1, 500 coins), with dev.patel
 * (u4) or bob_stone (u2) as the other party: gifts to videos and posts, a post's gifts, top gifters, the
 * wallet, recharge through Play Billing (unpaid, as its stand-in answers; one test installs a paying
 * client, as only tests may), the notifications tab and its details, pushes and notification settings.
 * Coins, gifts, purchases, follows, likes, comments, notifications and settings go back as they were.
 */
@RunWith(AppTestRunner::class)
class GiftJobsTest {
    /**
     * A getter, so the store is fetched from StubBackend on every use; the tests hold this
     * object's monitor around each read or write of it.
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Coin balance per user id as it was before the test. restoreServerState writes these back,
     * and a user created during the test has no entry here, so that user keeps whatever balance
     * they have.
     */
    private lateinit var coins: Map<String, Int>
    /**
     * Key sets of three store maps as they were before the test. Afterwards, retainAll on each map
     * drops every entry that the test or the app added.
     */
    private lateinit var giftsSent: Set<String>
    private lateinit var notifications: Set<String>
    private lateinit var comments: Set<String>
    /**
     * A copy of u1's notification settings. toMap takes a snapshot, so later toggles in the store
     * do not change it; J99 compares against it to show that loading the settings screen saved
     * nothing.
     */
    private lateinit var settings: Map<String, Boolean>
    /**
     * Number of purchases before the test. Restoring pops entries off the end of the list until it
     * is this long again, which removes only purchases that were appended.
     */
    private var purchases = 0
    /**
     * Captured when JUnit builds the test instance, before any test swaps in PayingBillingClient.
     * It is reinstalled after every test, so the paying factory cannot leak into a later one.
     */
    private val unpaidFactory = BillingClient.factory

    /**
     * Runs before each test. The whole snapshot is taken under one lock, so the maps and counts
     * all describe the same moment of the store.
     */
    @Before
    fun noteServerState() = synchronized(store) {
        coins = store.users.values.associate { it.id to it.coins }
        giftsSent = store.giftsSent.keys.toSet()
        notifications = store.notifications.keys.toSet()
        comments = store.comments.keys.toSet()
        settings = store.users["u1"]!!.notificationSettings.toMap()
        purchases = store.purchases.size
    }

    /**
     * Runs after each test, whether it passed or failed. The billing factory is reset first,
     * outside the lock, because it is not part of the store.
     */
    @After
    fun restoreServerState() {
        BillingClient.factory = unpaidFactory
        synchronized(store) {
            // Only users known at the start get their balance back. For example, u1 at 490 after
            // J91, or at 3 after the insufficient-coins test, returns to 500.
            store.users.values.forEach { u -> coins[u.id]?.let { u.coins = it } }
            store.giftsSent.keys.retainAll(giftsSent)
            store.notifications.keys.retainAll(notifications)
            store.comments.keys.retainAll(comments)
            store.users["u1"]!!.notificationSettings.putAll(settings)
            while (store.purchases.size > purchases) store.purchases.removeAt(store.purchases.size - 1)
            // devActsOnAlice and J97 leave likes and follow links in nested lists and maps that
            // the key snapshots do not cover. So u4's likes on every video and the u1–u4 follow
            // links in both directions are removed by hand.
            store.videos.values.forEach { it.likes.remove("u4") }
            store.following["u4"]?.remove("u1")
            store.followers["u1"]?.remove("u4")
            store.following["u1"]?.remove("u4")
            store.followers["u4"]?.remove("u1")
        }
    }

    // J90
    @Test
    fun sendingAGiftFromAVideoTakesItsPriceAndCreditsTheCreator() {
        // login() with no arguments signs in as u1, whose 500 coins the first assertion expects.
        TestSession.login()
        val main = AppScreens.launch() as FragmentActivity
        val page = videoWithSound(main)
        val owner = page.videoDetails.userInfo!!.userId!!
        // The lambda performs the tap that should open the sheet. openGiftsSheet then settles and
        // returns the sheet that is on screen.
        val sheet = openGiftsSheet(main) { page.binding.ivSendVideoGift.performClick() }
        assertEquals("500", sheet.requireView().findViewById<TextView>(R.id.tvRemainingCoins).text.toString())
        assertEquals(app.getString(R.string.gifts_title), sheet.requireView().findViewById<TextView>(R.id.tvCount).text.toString())
        val gifts = giftRows(sheet)
        // The grid shows one row per gift the store holds, and its first row is expected to be
        // priced at 1 coin.
        assertEquals(synchronized(store) { store.gifts.size }, gifts.size)
        assertEquals(app.getString(R.string.x_coin, 1), gifts[0].findViewById<TextView>(R.id.tvGiftPrice).text.toString())

        // A long press previews the gift.
        gifts[1].performLongClick()
        AppScreens.settle(300)
        // The preview is looked up by the fragment tag the app gives it. Its "gifUrl" argument
        // must be the Heart's image, which ties gifts[1] to gift-heart.
        val preview = main.supportFragmentManager.findFragmentByTag("DIALOG_TAG_PROGRESS") as GiftPreviewDialogFragment
        assertEquals(synchronized(store) { store.gifts["gift-heart"]!!.imageUrl }, preview.requireArguments().getString("gifUrl"))
        // Dismissed and settled so that the following tap reaches the grid rather than the
        // preview.
        preview.dismiss()
        AppScreens.settle(300)

        gifts[1].performClick() // the Heart, 5 coins
        AppScreens.settle()
        // A successful send shows a toast, closes the sheet, leaves 500 − 5 = 495 coins, and adds
        // exactly one record linking u1, the video's owner, gift-heart and the video. single fails
        // if there are no new records or more than one.
        assertEquals(app.getString(R.string.gift_send_successfully), ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isAdded)
        synchronized(store) {
            assertEquals(495, store.users["u1"]!!.coins)
            val sent = store.giftsSent.values.single { it.id !in giftsSent }
            assertEquals(listOf("u1", owner, "gift-heart", page.videoDetails.videoInfo!!.id), listOf(sent.senderId, sent.recipientId, sent.giftId, sent.videoId))
        }

        // The sheet's Recharge button opens recharge.
        val again = openGiftsSheet(main) { page.binding.ivSendVideoGift.performClick() }
        // A newly opened sheet shows the balance after the gift, 495. Its Recharge button must
        // start RechargeActivity.
        assertEquals("495", again.requireView().findViewById<TextView>(R.id.tvRemainingCoins).text.toString())
        again.requireView().findViewById<View>(R.id.btRecharge).performClick()
        started(main, RechargeActivity::class.java)
    }

    // J91
    @Test
    fun sendingAGiftFromAPostTakesItsPriceAndCreditsItsOwner() {
        TestSession.login()
        // Post p2 belongs to u2, so its gift icon opens the sending sheet and the gift credits u2.
        // A POST_GIFT notification for u2 must also appear among the new notifications.
        val details = AppScreens.start(Intent(app, PostDetailsActivity::class.java).putExtra("postId", "p2")) as FragmentActivity
        val sheet = openGiftsSheet(details) { details.findViewById<View>(R.id.ivGift).performClick() }
        assertEquals("500", sheet.requireView().findViewById<TextView>(R.id.tvRemainingCoins).text.toString())
        // Row 2 is the Star: 500 − 10 = 490 coins expected.
        giftRows(sheet)[2].performClick() // the Star, 10 coins
        AppScreens.settle()
        assertEquals(app.getString(R.string.gift_send_successfully), ShadowToast.getTextOfLatestToast())
        synchronized(store) {
            assertEquals(490, store.users["u1"]!!.coins)
            val sent = store.giftsSent.values.single { it.id !in giftsSent }
            assertEquals(listOf("u1", "u2", "gift-star", "p2"), listOf(sent.senderId, sent.recipientId, sent.giftId, sent.postId))
            assertTrue(store.notifications.values.any { it.id !in notifications && it.recipientId == "u2" && it.actionType == "POST_GIFT" })
        }
    }

    // J90, J91: with too few coins the gift is refused, nothing is taken, and the dialog's Charge opens the wallet
    @Test
    fun aGiftCostingMoreThanMyCoinsShowsTheDialogThatOpensTheWallet() {
        // Set before login so the app reads 3 coins. The Heart's 5 coins is then more than the
        // balance, on both the video path and the post path.
        synchronized(store) { store.users["u1"]!!.coins = 3 }
        TestSession.login()
        val main = AppScreens.launch() as FragmentActivity
        val page = videoWithSound(main)
        // Same path as J90, with the Heart tapped: instead of sending, the app's
        // insufficient-coins dialog must appear, and its confirm button must lead to the wallet.
        giftRows(openGiftsSheet(main) { page.binding.ivSendVideoGift.performClick() })[1].performClick()
        AppScreens.settle()
        confirmInsufficientCoins(main)

        val details = AppScreens.start(Intent(app, PostDetailsActivity::class.java).putExtra("postId", "p2")) as FragmentActivity
        giftRows(openGiftsSheet(details) { details.findViewById<View>(R.id.ivGift).performClick() })[1].performClick()
        AppScreens.settle()
        confirmInsufficientCoins(details)
        // Neither refused attempt may change the balance or add anything to giftsSent.
        synchronized(store) {
            assertEquals(3, store.users["u1"]!!.coins)
            assertTrue(store.giftsSent.keys.all { it in giftsSent })
        }
    }

    // J92
    @Test
    fun myPostsGiftsSheetListsTheSendersAndOpensTheirProfile() {
        // Two gifts are recorded straight into the store on u1's own post p1: the Heart from u2
        // and the Crown from u3. The app's send path is not used.
        giftFrom("u2", "gift-heart", postId = "p1")
        giftFrom("u3", "gift-crown", postId = "p1")
        TestSession.login()
        val details = AppScreens.start(Intent(app, PostDetailsActivity::class.java).putExtra("postId", "p1")) as FragmentActivity
        // On the viewer's own post, the same gift icon opens the "giftViewer" sheet that lists
        // senders, instead of the sheet for sending.
        details.findViewById<View>(R.id.ivGift).performClick()
        AppScreens.settle()
        val sheet = details.supportFragmentManager.findFragmentByTag("giftViewer") as GiftViewerBottomSheet
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rcLikers)
        val shown = texts(rows, R.id.tvName).zip(texts(rows, R.id.tvCoins))
        // Senders are listed with the coins they gave: the Crown's 50 above the Heart's 5. That
        // order makes row 1 the sender u2, whose profile the tap opens.
        assertEquals(listOf("Carla Diaz" to "50", "Bob Stone" to "5"), shown)
        row(rows, 1).performClick()
        assertEquals("u2", started(details, OtherUserActivity::class.java).getStringExtra("otherUserId"))
    }

    // J93
    @Test
    fun topGiftersListsMyFansByWhatTheyGaveAndOpensOne() {
        // u2 gives 5 + 10 = 15 coins across a video and a post, and u3 gives 10, so u2 must come
        // first with 15 shown. Gifts on posts and on videos therefore count together.
        giftFrom("u2", "gift-heart", videoId = "v1")
        giftFrom("u3", "gift-star", videoId = "v1")
        giftFrom("u2", "gift-star", postId = "p1")
        TestSession.login()
        val screen = AppScreens.start(Intent(app, TopGiftersActivity::class.java))
        val rows = screen.findViewById<RecyclerView>(R.id.rcGifters)
        val shown = texts(rows, R.id.tvUserName)
        assertEquals(listOf("Bob Stone", "Carla Diaz"), shown)
        assertEquals("15", row(rows, 0).findViewById<TextView>(R.id.tvStars).text.toString())
        // Row 1 is u3, and tapping it opens u3's profile.
        row(rows, 1).performClick()
        assertEquals("u3", started(screen, OtherUserActivity::class.java).getStringExtra("otherUserId"))
    }

    // J94
    @Test
    fun theWalletShowsMyBalanceAndPurchaseHistory() {
        synchronized(store) {
            // Two purchases for u1, one stamped a minute earlier than the other. The wallet must
            // list the newer 550-coin purchase first.
            store.purchases.add(Store.Purchase().apply { userId = "u1"; productId = "coins_100"; purchaseTrxId = "trx-" + UUID.randomUUID(); createdAt = System.currentTimeMillis() - 60_000 })
            store.purchases.add(Store.Purchase().apply { userId = "u1"; productId = "coins_550"; purchaseTrxId = "trx-" + UUID.randomUUID(); createdAt = System.currentTimeMillis() })
        }
        TestSession.login()
        val wallet = AppScreens.start(Intent(app, WalletActivity::class.java))
        // The balance stays at 500 because these purchases are put straight into the store without
        // touching coins.
        assertEquals("500", wallet.findViewById<TextView>(R.id.tvRemainingCoins).text.toString())
        assertEquals(emptyList<String>(), AppScreens.idLabels(wallet))
        val rows = wallet.findViewById<RecyclerView>(R.id.purchases_recycler)
        assertEquals(listOf(550, 100).map { app.getString(R.string.x_coin, it) },
            texts(rows, R.id.tvCoinCount))
        wallet.findViewById<View>(R.id.recharge_btn).performClick()
        started(wallet, RechargeActivity::class.java)
    }

    // J95: the store answers unpaid, so nothing is bought and the code's message shows
    @Test
    fun rechargingThroughTheUnpaidStoreAddsNoCoinsAndShowsTheMessage() {
        TestSession.login()
        val recharge = AppScreens.start(Intent(app, RechargeActivity::class.java)) as FragmentActivity
        // With the unpaid billing client, the "Payment service not available." message appears as
        // soon as the screen opens and again after Charge, so it is dismissed twice. The three
        // products are still listed as 100, 550 and 1200 coins.
        assertEquals("500", recharge.findViewById<TextView>(R.id.coins_balance).text.toString())
        val rows = productRows(recharge)
        assertEquals(listOf(100, 550, 1200).map { app.getString(R.string.x_coin, it) }, rows.map { it.findViewById<TextView>(R.id.tvCoinCount).text.toString() })
        dismissPaymentMessage(recharge)
        rows[0].findViewById<View>(R.id.btnCharge).performClick()
        AppScreens.settle()
        dismissPaymentMessage(recharge)
        // No coins were added and the purchase list is back at its starting size.
        synchronized(store) {
            assertEquals(500, store.users["u1"]!!.coins)
            assertEquals(purchases, store.purchases.size)
        }
    }

    // J95: a test plays a paying store: the purchase reaches the server and the balance grows
    @Test
    fun rechargingThroughAPayingStoreAddsTheProductsCoins() {
        // Installed before RechargeActivity starts, so the screen builds its client through this
        // factory.
        BillingClient.factory = BillingClient.Factory { PayingBillingClient(it) }
        TestSession.login()
        val recharge = AppScreens.start(Intent(app, RechargeActivity::class.java))
        // Row 1 is the 550-coin product; its Charge button shows the price that
        // PayingBillingClient builds from the store.
        val product = productRows(recharge)[1]
        assertEquals("$4.99", product.findViewById<TextView>(R.id.btnCharge).text.toString())
        product.findViewById<View>(R.id.btnCharge).performClick()
        AppScreens.settle()
        synchronized(store) {
            // 500 + 550 = 1050. The stored transaction id carries the "token-" prefix of the
            // purchase token that PayingBillingClient made up.
            assertEquals(1050, store.users["u1"]!!.coins)
            val bought = store.purchases.last()
            assertEquals(listOf("u1", "coins_550"), listOf(bought.userId, bought.productId))
            assertTrue(bought.purchaseTrxId.startsWith("token-"))
        }
        // The screen's own balance label must update too, not only the server.
        assertEquals("1050", recharge.findViewById<TextView>(R.id.coins_balance).text.toString())
    }

    // J96
    @Test
    fun theNotificationsTabListsWhatDevDidAndATapOpensItsScreen() {
        // devActsOnAlice leaves four notifications for u1 from u4, created a few milliseconds
        // apart. The list shows them newest first: gift, comment, like, follow.
        devActsOnAlice()
        val main = openNotificationsTab()
        val list = main.findViewById<RecyclerView>(R.id.rcNotifications)
        val messages = texts(list, R.id.tvMessageBody)
        assertEquals(listOf("Dev Patel sent a gift to your post", "Dev Patel commented: Great moves", "Dev Patel liked your video", "Dev Patel started following you"), messages)
        // The empty view lives in the list's parent and must be hidden. The unseen marker is
        // checked only on the first three rows.
        assertFalse((list.parent as View).findViewById<View>(R.id.llEmptyView).isShown)
        assertEquals(listOf(true, true, true), (0..2).map { row(list, it).findViewById<View>(R.id.isSeen).isShown })

        // Row 2 is the like. Tapping it marks the notification seen on the server, hides its
        // marker, and opens the viewer with v1 as its only video.
        row(list, 2).performClick() // the like: seen, and its video opens
        AppScreens.settle()
        val like = synchronized(store) { store.notifications.values.single { it.senderId == "u4" && it.actionType == "VIDEO_LIKE" } }
        assertTrue(synchronized(store) { like.seen })
        assertFalse(row(list, 2).findViewById<View>(R.id.isSeen).isShown)
        val viewer = started(main, VideosListViewerActivity::class.java)
        assertEquals("v1", viewer.getParcelableArrayListExtra<VideoDetails>("videoList")!!.single().videoInfo!!.id)

        row(list, 0).performClick() // the gift: its post opens
        AppScreens.settle()
        assertEquals("p1", started(main, PostDetailsActivity::class.java).getStringExtra("postId"))
        // Row 3, the follow, opens NotificationDetailsActivity with is_followers set.
        row(list, 3).performClick() // the follows: their details open
        AppScreens.settle()
        assertTrue(started(main, NotificationDetailsActivity::class.java).getBooleanExtra("is_followers", false))
        // The three tapped notifications are now seen on the server. The comment was never tapped,
        // so it is not among them.
        assertEquals(listOf("POST_GIFT", "VIDEO_LIKE", "USER_FOLLOW").sorted(),
            synchronized(store) { store.notifications.values.filter { it.senderId == "u4" && it.seen }.map { it.actionType }.sorted() })
    }

    // J97
    @Test
    fun aNotificationsDetailsListItsUsersAndFollowingBackWorks() {
        devActsOnAlice()
        val main = openNotificationsTab()
        val list = main.findViewById<RecyclerView>(R.id.rcNotifications)
        // The last row is the oldest notification, the follow.
        row(list, list.adapter!!.itemCount - 1).performClick()
        AppScreens.settle()
        // The recorded intent is started for real to get the details screen.
        val details = AppScreens.start(started(main, NotificationDetailsActivity::class.java))
        val rows = details.findViewById<RecyclerView>(R.id.rcNotifications)
        // Only u4 followed u1 in this test, so the details list has one row.
        assertEquals(1, rows.adapter!!.itemCount)
        val first = row(rows, 0)
        assertEquals("Dev Patel", first.findViewById<TextView>(R.id.tvuserName).text.toString())
        assertTrue(first.findViewById<View>(R.id.followBtn).isShown)
        // Following back records u1 → u4 in the store. It makes the button INVISIBLE rather than
        // GONE, so the button keeps its space in the row.
        first.findViewById<View>(R.id.followBtn).performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { store.following["u1"]!!.containsKey("u4") })
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById<View>(R.id.followBtn).visibility)
        row(rows, 0).performClick()
        assertEquals("u4", started(details, OtherUserActivity::class.java).getStringExtra("otherUserId"))
    }

    // J98
    @Test
    fun openingTheAppFromAPushOpensTheRightScreen() {
        TestSession.login()
        // Starts NotificationHandleActivity with the two extras a push carries and returns that
        // activity, whose started intents are then inspected.
        fun push(type: String, id: String) = AppScreens.start(Intent(app, NotificationHandleActivity::class.java)
            .putExtra("actionType", type).putExtra("actionTypeReferenceId", id))

        // Both video types open the viewer with the referenced video alone, and the handler
        // finishes itself.
        for (type in listOf("VIDEO_LIKE", "VIDEO_COMMENT")) {
            val handler = push(type, "v2")
            assertEquals("v2", started(handler, VideosListViewerActivity::class.java).getParcelableArrayListExtra<VideoDetails>("videoList")!!.single().videoInfo!!.id)
            assertTrue(handler.isFinishing)
        }
        // USER_FOLLOW opens the profile of the given id, NEW_LIVE opens the live screen, and the
        // three post types open the post.
        assertEquals("u4", started(push("USER_FOLLOW", "u4"), OtherUserActivity::class.java).getStringExtra("otherUserId"))
        started(push("NEW_LIVE", "live-1"), LiveActivity2::class.java)
        for (type in listOf("POST_LIKE", "POST_COMMENT", "POST_GIFT")) {
            assertEquals("p2", started(push(type, "p2"), PostDetailsActivity::class.java).getStringExtra("postId"))
        }

        // The same extras on MainActivity, handled after its delay.
        val main = AppScreens.start(Intent(app, MainActivity::class.java).putExtra("actionType", "POST_COMMENT").putExtra("actionTypeReferenceId", "p2"))
        // MainActivity acts on the same extras only after a delay, so the looper is run for 1000
        // ms before the check.
        AppScreens.settle(1000)
        assertEquals("p2", started(main, PostDetailsActivity::class.java).getStringExtra("postId"))
        val follow = AppScreens.start(Intent(app, MainActivity::class.java).putExtra("actionType", "USER_FOLLOW").putExtra("actionTypeReferenceId", "u3"))
        AppScreens.settle(1000)
        assertEquals("u3", started(follow, OtherUserActivity::class.java).getStringExtra("otherUserId"))

        // The deep link opens its video; back goes to MainActivity.
        val link = AppScreens.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://videoapp.example/share?video=v3")).setClass(app, NotificationHandleActivity::class.java))
        // A VIEW intent with a share link, routed to the handler, opens the viewer with
        // IS_FROM_DEEP_LINK set.
        val viewerIntent = started(link, VideosListViewerActivity::class.java)
        assertTrue(viewerIntent.getBooleanExtra("IS_FROM_DEEP_LINK", false))
        val viewer = AppScreens.start(viewerIntent)
        // From a deep link, back starts MainActivity and finishes the viewer.
        viewer.onBackPressed()
        started(viewer, MainActivity::class.java)
        assertTrue(viewer.isFinishing)
    }

    // J99
    @Test
    fun notificationSettingsLoadSaveAndShowTheSavedState() {
        val main = openNotificationsTab()
        // The option icon on the notification list fragment opens the settings screen.
        main.supportFragmentManager.fragments.filterIsInstance<NotificationListFragment>().single().requireView().findViewById<View>(R.id.ivOption).performClick()
        val intent = started(main, NotificationSettingsActivity::class.java)
        val screen = AppScreens.start(intent)
        // With the seed settings, all seven switches start checked, and loading them leaves u1's
        // stored map equal to the snapshot.
        assertTrue(switches(screen).all { it.isChecked })
        // Loading the values saves nothing.
        assertEquals(settings, synchronized(store) { store.users["u1"]!!.notificationSettings.toMap() })
        // Each switch tap is saved at once. After the two taps, post-gift and new-live are false
        // while video-like is still true.
        screen.findViewById<CompoundButton>(R.id.swPostGift).performClick()
        AppScreens.settle()
        screen.findViewById<CompoundButton>(R.id.swNewLive).performClick()
        AppScreens.settle()
        synchronized(store) {
            val saved = store.users["u1"]!!.notificationSettings
            assertEquals(false, saved["allowPostGiftNotification"])
            assertEquals(false, saved["allowNewLiveNotification"])
            assertEquals(true, saved["allowVideoLikeNotification"])
            assertEquals(8, saved.size)
        }
        // A newly started screen reads back the saved values. In this order, the fifth switch (new
        // live) and the seventh (post gift) are off.
        val reopened = AppScreens.start(Intent(app, NotificationSettingsActivity::class.java))
        assertEquals(listOf(true, true, true, true, false, true, false),
            listOf(R.id.swVideoLike, R.id.swVideoComment, R.id.swPostLike, R.id.swPostComment, R.id.swNewLive, R.id.swNewFollow, R.id.swPostGift)
                .map { reopened.findViewById<CompoundButton>(it).isChecked })
    }

    /**
     * The seven switches of the settings screen in one fixed order; J99 checks all of them.
     */
    private fun switches(screen: Activity) = listOf(R.id.swVideoLike, R.id.swVideoComment, R.id.swPostLike, R.id.swPostComment,
        R.id.swNewLive, R.id.swNewFollow, R.id.swPostGift).map { screen.findViewById<CompoundButton>(it) }

    /** dev.patel, through the app's own view models, follows alice, likes and comments on her video v1 and sends a gift to her post p1. */
    private fun devActsOnAlice() {
        // Signs in with u4's credentials, so the app's view models act as u4. Each action waits on
        // its LiveData through awaitMain before the next one starts, and the method signs back in
        // as u1 at the end.
        TestSession.login("15550000004", "password4")
        val follows = TestSession.viewModel<FollowersViewModel>()
        follows.followUser(FollowUserRequest("u1"))
        TestSession.awaitMain { follows.followUser.value }
        // The short pauses keep each notification's timestamp later than the one before it, which
        // fixes the newest-first order that J96 asserts.
        Thread.sleep(5)
        val videos = TestSession.viewModel<HomeVideosViewModel>()
        videos.likeDislikeVideo(LikeVideoRequest("v1", "LIKE"))
        TestSession.awaitMain { videos.videolikeStatus.value }
        Thread.sleep(5)
        videos.addVideoComment("v1", AddVideoCommentRequest("Great moves", ""))
        TestSession.awaitMain { videos.addCommentList.value }
        Thread.sleep(5)
        val posts = TestSession.viewModel<PostsViewModel>()
        // One gift-rose on p1, sent and paid for as u4.
        posts.sendGiftToPost(SendGiftToPostRequest("gift-rose", 1, "p1"))
        TestSession.awaitMain { posts.sendGiftPost.value }
        TestSession.login()
    }

    private fun openNotificationsTab(): FragmentActivity {
        TestSession.login()
        // After the nav_myprofile tab is tapped, these tests find the notifications list on
        // screen.
        val main = AppScreens.launch() as FragmentActivity
        main.findViewById<View>(R.id.nav_myprofile).performClick()
        AppScreens.settle()
        return main
    }

    /** A gift recorded by the server as sent by [from] to alice (u1) on her video or post. */
    private fun giftFrom(from: String, gift: String, videoId: String? = null, postId: String? = null) = synchronized(store) {
        // Takes the price from the store's gift, so totalCoins matches one unit. An unknown gift
        // id fails on the !!.
        val price = store.gifts[gift]!!.priceInCoins.toInt()
        Store.GiftSent().apply {
            id = "g-" + UUID.randomUUID()
            giftId = gift
            senderId = from
            recipientId = "u1"
            this.videoId = videoId
            this.postId = postId
            quantity = 1
            totalCoins = price
            createdAt = System.currentTimeMillis()
            // Stored under its fresh random id while the lock is still held.
            store.giftsSent[id] = this
        }
        // Keeps the createdAt values of successive gifts apart.
        Thread.sleep(5)
    }

    private fun videoWithSound(main: FragmentActivity): VideoHomeViewHolder {
        // Waits until a shown VideoRecyclerView has at least one video, then gives the first page
        // 500 ms to bind.
        val feed = TestSession.awaitMain {
            AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().singleOrNull { it.isShown && it.adapter!!.itemCount > 0 }
        }
        AppScreens.settle(500)
        // The gift button acts on videos with a sound (VideoHomeViewHolder's condition).
        val position = (feed.adapter as HomeVideosAdapter).videos.indexOfFirst { it.songDetails != null && it.userInfo?.userId != "u1" }
        // Position 0 is already on screen. Any later position is scrolled to so that a view holder
        // is bound there.
        if (position > 0) {
            feed.smoothScrollToPosition(position)
            AppScreens.settle()
        }
        return feed.findViewHolderForAdapterPosition(position) as VideoHomeViewHolder
    }

    /**
     * Performs the click, settles, and returns the one GiftsBottomSheet that is still added. A
     * sheet from an earlier send that is no longer added is skipped.
     */
    private fun openGiftsSheet(screen: FragmentActivity, click: () -> Unit): GiftsBottomSheet {
        click()
        AppScreens.settle()
        return screen.supportFragmentManager.fragments.filterIsInstance<GiftsBottomSheet>().single { it.isAdded }
    }

    private fun giftRows(sheet: GiftsBottomSheet): List<View> {
        // Each row is fetched through row, so it is scrolled into view and bound before use.
        val grid = sheet.requireView().findViewById<RecyclerView>(R.id.rcGifts)
        return (0 until grid.adapter!!.itemCount).map { row(grid, it) }
    }

    private fun productRows(recharge: Activity): List<View> {
        val list = recharge.findViewById<RecyclerView>(R.id.purchases_recycler)
        return (0 until list.adapter!!.itemCount).map { row(list, it) }
    }

    private fun dismissPaymentMessage(screen: FragmentActivity) {
        // The message must be on screen. Then every DialogFragment is dismissed, not only the
        // message.
        assertTrue(AppScreens.texts(screen).any { it.contains("Payment service not available.") })
        screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        AppScreens.settle(300)
    }

    private fun confirmInsufficientCoins(screen: FragmentActivity) {
        // The app's own AlertDialog class. Exactly one must be shown with the insufficient-coins
        // text, and its confirm button must start WalletActivity.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single()
        assertTrue(AppScreens.texts(screen).any { it.contains(app.getString(R.string.insuffecient_coins)) })
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        AppScreens.settle(500)
        started(screen, WalletActivity::class.java)
    }

    /** The list's row at [position], scrolled to (the placeholder rows are tall). */
    private fun row(list: RecyclerView, position: Int): View {
        // Scrolls first because a row off screen has no view holder and the !! would fail; the 200
        // ms let layout run.
        list.scrollToPosition(position)
        AppScreens.settle(200)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the view with the given id from every row, in adapter order, scrolling each row into
     * place.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(id).text.toString() }

    /**
     * Takes intents recorded on the activity's shadow, falling back to the application's, and
     * returns the first one for cls. Intents for other classes are consumed and lost; when both
     * queues are empty the sequence ends and first throws.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .first { it.component?.className == cls.name }

    /** Play Billing as the Play Store answers when the user pays: products priced, the purchase completed and consumed. */
    private inner class PayingBillingClient(listener: PurchasesUpdatedListener) : BillingClient(listener) {
        /**
         * Answers on the main handler rather than inline, so the caller's code after
         * startConnection runs before the setup callback.
         */
        override fun startConnection(listener: BillingClientStateListener) {
            mainHandler.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
        }

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            // Returns every product in the store, whatever the params ask for, each priced as "$"
            // followed by the stored price.
            val details = synchronized(store) { store.products.values.map { SkuDetails(it.productId, "$" + it.price) } }
            mainHandler.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
        }

        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // Reads the chosen SkuDetails from BillingFlowParams' private field by reflection. It
            // builds a purchase with a random "token-" token and delivers it to the listener
            // later, while the flow itself reports OK at once.
            val sku = BillingFlowParams::class.java.getDeclaredField("skuDetails").apply { isAccessible = true }.get(params) as SkuDetails
            val purchase = Purchase(sku.sku, "token-" + UUID.randomUUID())
            mainHandler.post { purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase)) }
            return BillingResult(BillingResponseCode.OK)
        }

        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            // Reads the token the app asks to consume by reflection and reports it consumed with
            // OK.
            val token = ConsumeParams::class.java.getDeclaredField("purchaseToken").apply { isAccessible = true }.get(params) as String
            mainHandler.post { listener.onConsumeResponse(BillingResult(BillingResponseCode.OK), token) }
        }
    }
}

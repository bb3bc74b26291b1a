/*
 * Robolectric tests of the discovery, QR and hashtag screens, run while logged in, that check each
 * screen against the stub server's in-memory store. Screens are opened by their intents or by
 * tapping. started() asserts which activity each tap launched, and AppScreens.start brings that
 * activity up. The store is shared by every test, so logIn records u1's favourites and the hashtag
 * ids beforehand. cleanUp then undoes favourites and hashtags added since, and the follow test
 * undoes its own follow in a finally block. QR images are made with the app's encoder and read
 * with ZXing. Scanning runs the scanner library's activity with a gallery result handed to it by
 * the test.
 */
package com.live.optube.features.main.discovery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.features.favourite.FavouriteActivity
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.discovery.adapters.HashTagsAdapter
import com.live.optube.features.main.discovery.adapters.PeopleListAdapter
import com.live.optube.features.main.discovery.util.QRGEncoderOpTube
import com.live.optube.features.main.discovery.views.DiscoveryActivity
import com.live.optube.features.main.discovery.views.QrCodeActivity
import com.live.optube.features.main.discovery.views.SearchHashtagActivity
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.settings.AccountSettingsActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.ApplicationManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.Store

/**
 * Sections I, J and K of the jobs (J52, J53, J55–J59), logged in as alice.walker (u1): Discovery from the
 * feed's icon with its Hashtags, Sounds and People tabs, people search, my QR code and scanning another
 * user's (the scanner's image pick is the host: the tests hand back a picture of bob's code made by the
 * app's encoder), trending and searched hashtags, a hashtag's videos and favouriting it. Pixels of the
 * codes are real only under native graphics. Favourites the tests make go again in [cleanUp].
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiscoveryJobsTest {
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Ids of hashtags u1 had favourited before the test; cleanUp leaves those favourites alone.
     */
    private lateinit var myFavourites: Set<String>
    /**
     * Hashtag ids in the store before the test, so cleanUp can drop any that tests added.
     */
    private lateinit var hashtagsBefore: Set<String>

    @Before
    fun logIn() {
        myFavourites = synchronized(store) { store.hashtags.values.filter { "u1" in it.favouriteOf }.map { it.id }.toSet() }
        hashtagsBefore = synchronized(store) { store.hashtags.keys.toSet() }
        TestSession.login()
    }

    @After
    fun cleanUp() {
        synchronized(store) {
            // Unfavouriting runs first, across all hashtags including new ones, and then retainAll
            // on the key view drops the added entries from the map.
            store.hashtags.values.filter { it.id !in myFavourites }.forEach { it.favouriteOf.remove("u1") }
            store.hashtags.keys.retainAll(hashtagsBefore)
        }
    }

    // J52
    @Test
    fun theFeedsDiscoveryIconOpensHashtagsSoundsAndPeopleTabsFromTheServer() {
        val main = AppScreens.launch()
        main.findViewById<View>(R.id.ivDiscovery).performClick()
        // started() asserts that DiscoveryActivity was the activity launched by the tap;
        // AppScreens.start then brings it up from that intent.
        val discovery = AppScreens.start(started(main, DiscoveryActivity::class.java))
        val tabs = discovery.findViewById<TabLayout>(R.id.discoveryTabLayout)
        assertEquals(listOf("Hashtags", "Sounds", "People"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The Hashtags tab must list as many rows as the server's trending list holds.
        assertEquals(trendingTexts().size, list(discovery, R.id.rcHashTags).adapter!!.itemCount)
        select(tabs, 1)
        val sounds = list(discovery, R.id.rcCategories)
        // The block returns null until the Sounds adapter has at least one row.
        TestSession.awaitMain { sounds.adapter?.itemCount?.takeIf { it > 0 } }
        AppScreens.settle(500)
        assertTrue(AppScreens.texts(discovery).any { it.contains("Quiet Harbour") })
        select(tabs, 2)
        // Everyone but me, the seed users first (the server may also hold users that other tests signed up).
        val people = (list(discovery, R.id.rcPeople).adapter as PeopleListAdapter).list.map { it.userName }
        assertEquals(listOf("Bob Stone", "Carla Diaz", "Dev Patel"), people.take(3))
        assertTrue("Alice Walker" !in people)

        discovery.findViewById<View>(R.id.ivBarCode).performClick()
        // Only checks that the barcode icon launches QrCodeActivity.
        started(discovery, QrCodeActivity::class.java)
    }

    // J53
    @Test
    fun searchingPeopleByNameListsTheMatchAndATapOpensTheirProfile() {
        val discovery = openDiscoveryTab(2)
        val people = list(discovery, R.id.rcPeople)
        // The full list is waited for first (more than one row), so that the later count of 1
        // comes from the search.
        TestSession.awaitMain { people.adapter!!.itemCount.takeIf { it > 1 } }
        searchField(people).setText("bob")
        TestSession.awaitMain { people.adapter!!.itemCount.takeIf { it == 1 } }
        AppScreens.settle(300)
        assertEquals(listOf("Bob Stone"), rowTexts(people, R.id.tvName))
        people.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val profile = started(discovery, OtherUserActivity::class.java)
        // The profile is opened for bob's id, passed as the "otherUserId" extra.
        assertEquals("u2", profile.getStringExtra("otherUserId"))
    }

    // J53: Follow on someone I don't follow, and who doesn't follow me, follows them
    @Test
    fun followOnAPeopleRowFollowsThatUser() {
        val discovery = openDiscoveryTab(2)
        val people = list(discovery, R.id.rcPeople)
        TestSession.awaitMain { people.adapter!!.itemCount.takeIf { it > 1 } }
        AppScreens.settle(300)
        // indexOfFirst gives -1 if Dev Patel is missing, and the list lookup on the next line then
        // throws.
        val dev = (people.adapter as PeopleListAdapter).list.indexOfFirst { it.userName == "Dev Patel" }
        assertEquals("FOLLOW", (people.adapter as PeopleListAdapter).list[dev].friendType)
        try {
            people.findViewHolderForAdapterPosition(dev)!!.itemView.findViewById<View>(R.id.btnFollow).performClick()
            // Waits until the store shows u1 following u4. The !! fails if u1 has no following map
            // at all.
            TestSession.awaitMain { synchronized(store) { store.following["u1"]!!.containsKey("u4").takeIf { it } } }
        } finally {
            // Runs even when the wait fails. It removes the follow from both sides, and the safe
            // calls skip a side whose map is absent.
            synchronized(store) { store.following["u1"]?.remove("u4"); store.followers["u4"]?.remove("u1") }
        }
    }

    // J55
    @Test
    fun myQrCodeFromAccountSettingsHoldsMyIdAndScanningBobsCodeOpensHisProfile() {
        val qr = openMyQrCode()
        // The QR bitmap on screen must decode to u1, the logged-in user's id.
        assertEquals("u1", decode((qr.findViewById<ImageView>(R.id.ivUserQrCode).drawable as BitmapDrawable).bitmap))
        assertTrue(AppScreens.texts(qr).any { it.contains(ApplicationManager.userDetails!!.userName!!) })

        // Scans an image of u2's code made by the same encoder, and expects RESULT_OK with u2's
        // profile opened.
        val scanned = scan(qr, codeImage("u2"))
        assertEquals(Activity.RESULT_OK, scanned)
        assertEquals("u2", started(qr, OtherUserActivity::class.java).getStringExtra("otherUserId"))
    }

    // J56
    @Test
    fun trendingHashtagsListTheServersTagsWithTheirCountsAndVideos() {
        val discovery = openDiscoveryTab(0)
        val rows = list(discovery, R.id.rcHashTags)
        // Checks the order as well as the texts: the adapter must match trendingTexts() item by
        // item.
        assertEquals(trendingTexts(), (rows.adapter as HashTagsAdapter).hashTags.map { it.hashtag.text })
        val food = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("food", food.findViewById<TextView>(R.id.tv_hash_tag_name).text.toString())
        assertEquals("2", food.findViewById<TextView>(R.id.tv_hashtags_count).text.toString())
        assertEquals(app.getString(R.string.trending_hashtag), food.findViewById<TextView>(R.id.tv_hashtag_trending).text.toString())
        // The row's inner list shows one item per video with the tag, 2 for food, matching the
        // count text above.
        assertEquals(2, food.findViewById<RecyclerView>(R.id.rc_hashtags_holder).adapter!!.itemCount)
        food.performClick()
        assertEquals("food", started(discovery, HashTagVideosActivity::class.java).getParcelableExtra<HashTag>("hashtag")!!.text)
    }

    // J57
    @Test
    fun searchingHashtagsListsTheMatchesAndATapOpensTheHashtag() {
        val search = openHashtagSearch()
        val input = search.findViewById<EditText>(R.id.searchInput)
        input.setText("foo")
        // The search runs from the keyboard's search action, not the tvSearch button used
        // elsewhere.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val rows = list(search, R.id.rcHashTags)
        TestSession.awaitMain { rows.adapter!!.itemCount.takeIf { it > 0 } }
        AppScreens.settle(300)
        // "foo" matches two tags, which must be listed as food then football.
        assertEquals(listOf("food", "football"), rowTexts(rows, R.id.tvHashtagName))
        assertEquals("2 Videos", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvVideoCount).text.toString())
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("football", started(search, HashTagVideosActivity::class.java).getParcelableExtra<HashTag>("hashtag")!!.text)
    }

    // J58
    @Test
    fun aVideosHashtagChipOpensTheHashtagsVideosAndATapPlaysThem() {
        val main = AppScreens.launch()
        val chip = TestSession.awaitMain {
            // Takes the first shown TextView whose text starts with "#"; the block returns null
            // until such a chip exists.
            AppScreens.views(main.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.startsWith("#") } as TextView?
        }
        val tag = chip.text.toString().removePrefix("#")
        chip.performClick()
        val videos = AppScreens.start(started(main, HashTagVideosActivity::class.java))
        // Videos whose hashtag ids lead to a tag with this text. The !! throws if a video refers
        // to a hashtag id the store lacks.
        val tagged = synchronized(store) { store.videos.values.filter { v -> v.hashtagIds.any { store.hashtags[it]!!.text == tag } }.map { it.id } }
        assertEquals(tag, videos.findViewById<TextView>(R.id.tvHashTagName).text.toString())
        // Expected header text, e.g. 3 tagged videos → "3 videos".
        assertEquals("${tagged.size} videos", videos.findViewById<TextView>(R.id.tvVideoCount).text.toString())
        val grid = list(videos, R.id.rcHashtagVideos)
        assertEquals(tagged.size, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = started(videos, VideosListViewerActivity::class.java)
        // Tapping the first grid cell must open the viewer at position 0.
        assertEquals(0, viewer.getIntExtra("videoPosition", -1))
        // Both id lists are sorted, so the viewer may hold the tagged videos in any order.
        assertEquals(tagged.sorted(), viewer.getParcelableArrayListExtra<VideoDetails>("videoList")!!.map { it.videoInfo!!.id }.sorted())
    }

    // J59
    @Test
    fun favouritingAHashtagPutsItInSavedHashtagsAndUnfavouritingTakesItOut() {
        // Starts the screen with a HashTag carrying only its text, "music".
        val videos = AppScreens.start(Intent(app, HashTagVideosActivity::class.java).putExtra("hashtag", HashTag(text = "music")))
        val button = videos.findViewById<ImageView>(R.id.btnAddToFav)
        // createdFromResId tells which drawable resource the button shows: the empty bookmark
        // before the tap, the selected one after.
        assertEquals(R.drawable.ic_bookmark_empty, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { musicTag().favouriteOf.contains("u1") })
        assertEquals(R.drawable.ic_selected_favorite, shadowOf(button.drawable).createdFromResId)
        // savedHashtags opens a fresh Saved screen, so this reads the server's list at this
        // moment.
        assertEquals(listOf("music"), savedHashtags())

        button.performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { !musicTag().favouriteOf.contains("u1") })
        assertEquals(R.drawable.ic_bookmark_empty, shadowOf(button.drawable).createdFromResId)
        assertEquals(emptyList<String>(), savedHashtags())
    }

    // J57: a search with more than a page of hashtags loads the next page at the end of the list
    @Test
    fun aHashtagSearchLoadsItsNextPageAtTheEndOfTheList() {
        // Adds pagetag01 to pagetag25 under the lock; the %02d padding gives every name two
        // digits.
        synchronized(store) { (1..25).forEach { addHashtag("pagetag%02d".format(it)) } }
        val search = openHashtagSearch()
        search.findViewById<EditText>(R.id.searchInput).setText("pagetag")
        search.findViewById<View>(R.id.tvSearch).performClick()
        AppScreens.settle()
        val rows = list(search, R.id.rcHashTags)
        // The first page holds 20 rows. Scrolling to row 19, the last one, must fetch the other 5,
        // for 25 in all.
        assertEquals(20, rows.adapter!!.itemCount)
        rows.scrollToPosition(19)
        TestSession.awaitMain { rows.adapter!!.itemCount.takeIf { it == 25 } }
    }

    // J66, J59: two quick deletes in Saved → Hashtags each take out their own row
    @Test
    fun deletingTwoSavedHashtagsQuicklyTakesOutBothOfThem() {
        // Three new tags favourited by u1. Their ids, such as "h-quicka", are not in
        // hashtagsBefore, so cleanUp drops them.
        synchronized(store) { listOf("quicka", "quickb", "quickc").forEach { addHashtag(it).favouriteOf.add("u1") } }
        val saved = AppScreens.start(Intent(app, FavouriteActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        select(saved.findViewById(R.id.favTabLayout), 2)
        val rows = list(saved, R.id.rcHashTags)
        val before = rowTexts(rows, R.id.tvHahtagName)
        // Both deletes are tapped with no settle in between. With rows [quicka, quickb, quickc, …]
        // the first two must go from both the store and the list.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        AppScreens.settle()
        assertEquals(before.drop(2), synchronized(store) { store.hashtags.values.filter { "u1" in it.favouriteOf }.map { it.text } })
        assertEquals(before.drop(2), rowTexts(rows, R.id.tvHahtagName))
    }

    // J53, J57, J55
    @Test
    fun searchesWithoutAMatchListNothingAndAnImageWithoutACodeOpensNoProfile() {
        val discovery = openDiscoveryTab(2)
        val people = list(discovery, R.id.rcPeople)
        TestSession.awaitMain { people.adapter!!.itemCount.takeIf { it > 1 } }
        searchField(people).setText("nobody-by-this-name")
        AppScreens.settle()
        // A name nothing matches must leave the people list empty.
        assertEquals(0, people.adapter!!.itemCount)

        val search = openHashtagSearch()
        search.findViewById<EditText>(R.id.searchInput).setText("nosuchtag")
        search.findViewById<View>(R.id.tvSearch).performClick()
        AppScreens.settle()
        assertEquals(0, list(search, R.id.rcHashTags).adapter!!.itemCount)

        val qr = openMyQrCode()
        // A 200×200 bitmap filled with white, holding no code.
        val blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xffffffff.toInt()) }
        assertEquals(Activity.RESULT_CANCELED, scan(qr, blank))
        // Drains every recorded start until none is left, and none may be OtherUserActivity.
        assertTrue(generateSequence { shadowOf(qr).nextStartedActivity }.none { it.component?.className == OtherUserActivity::class.java.name })
    }

    /** DiscoveryActivity as the feed's icon opens it, on the tab at [position]. */
    private fun openDiscoveryTab(position: Int): Activity {
        val discovery = AppScreens.start(Intent(app, DiscoveryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        select(discovery.findViewById(R.id.discoveryTabLayout), position)
        return discovery
    }

    /** SearchHashtagActivity from a tap on the Hashtags tab's search field. */
    private fun openHashtagSearch(): Activity {
        val discovery = openDiscoveryTab(0)
        // Tapping the Hashtags tab's search field opens SearchHashtagActivity rather than
        // searching in place.
        searchField(list(discovery, R.id.rcHashTags)).performClick()
        return AppScreens.start(started(discovery, SearchHashtagActivity::class.java))
    }

    /** My QR code from Account settings' QR row, once the profile loaded at login is in. */
    private fun openMyQrCode(): Activity {
        // Waits until the profile loaded at login has a user id, since the QR screen shows the
        // user's data.
        TestSession.awaitMain { ApplicationManager.userDetails?.userId }
        val settings = AppScreens.start(Intent(app, AccountSettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        settings.findViewById<View>(R.id.itemQr).performClick()
        val qr = AppScreens.start(started(settings, QrCodeActivity::class.java))
        // Waits until the code image has been drawn as a BitmapDrawable, which decode() needs.
        TestSession.awaitMain { qr.findViewById<ImageView>(R.id.ivUserQrCode).drawable as? BitmapDrawable }
        return qr
    }

    /**
     * Taps the scan button with the camera and storage granted; the scanner asks the gallery for an image
     * and gets [image], as the gallery answers. Its result goes back to [qr]; returns its result code.
     */
    private fun scan(qr: Activity, image: Bitmap): Int {
        // Permissions are granted before the tap, so the scan button goes straight to the scanner.
        AppScreens.grantCameraAndStorage()
        qr.findViewById<View>(R.id.scan_qr_code).performClick()
        val request = shadowOf(qr).nextStartedActivityForResult
        // The request must target the scanner library's QrCodeActivity, not the app's screen of
        // the same name.
        assertEquals(com.blikoon.qrcodescanner.QrCodeActivity::class.java.name, request.intent.component!!.className)
        // Builds the scanner from the requested intent. Set up, it asks the gallery for an image.
        val scanner = Robolectric.buildActivity(com.blikoon.qrcodescanner.QrCodeActivity::class.java, request.intent).setup().get()
        val gallery = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // A new file name on each call, from System.nanoTime(), so two scans in one test never
        // share a file.
        val file = File(app.cacheDir, "gallery-${System.nanoTime()}.png")
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the scanner's gallery request with RESULT_OK and the file's URI, as a gallery
        // would.
        shadowOf(scanner).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The scanner must have finished after handling the image, whether or not it found a code.
        assertTrue(scanner.isFinishing)
        // Passes the scanner's result code and intent back to the QR screen's pending request.
        shadowOf(qr).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        AppScreens.settle(300)
        return shadowOf(scanner).resultCode
    }

    /** Another user's code as their QR screen draws it: the app's encoder with the same colour. */
    private fun codeImage(userId: String): Bitmap =
        QRGEncoderOpTube(userId, null, "TEXT_TYPE", 240, app.getColor(R.color.amaranth)).bitmap

    private fun decode(bitmap: Bitmap): String {
        // Copies the ARGB pixels row by row, with the width as the stride. From these ZXing builds
        // its luminance source and binarizer. QRCodeReader throws if it finds no code.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /** The hashtags of Saved → Hashtags, opened as the profile sheet's Saved row opens it. */
    private fun savedHashtags(): List<String> {
        val saved = AppScreens.start(Intent(app, FavouriteActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        select(saved.findViewById(R.id.favTabLayout), 2)
        val rows = list(saved, R.id.rcHashTags)
        val names = rowTexts(rows, R.id.tvHahtagName)
        // An empty list must come with the empty view shown.
        if (names.isEmpty()) assertTrue(saved.findViewById<View>(R.id.llEmptyView).isShown)
        return names
    }

    /** A hashtag added to the stub server, as a video's upload adds one; [cleanUp] takes it out. */
    private fun addHashtag(text: String) = Store.Hashtag().also { it.id = "h-$text"; it.text = text; store.hashtags[it.id] = it }

    /**
     * single() throws unless exactly one hashtag has the text "music". Callers hold the store
     * lock.
     */
    private fun musicTag() = store.hashtags.values.single { it.text == "music" }

    /** The server's trending hashtags in its order: those with videos, the most videos first. */
    private fun trendingTexts(): List<String> = synchronized(store) {
        // Counts the videos for each hashtag, drops those with none and sorts by count, most
        // first. For example food 2, music 1, x 0 gives [food, music]. Equal counts keep the
        // store's order, and at most 10 are kept.
        store.hashtags.values.map { h -> h.text to store.videos.values.count { h.id in it.hashtagIds } }
            .filter { it.second > 0 }.sortedByDescending { it.second }.map { it.first }.take(10)
    }

    private fun select(tabs: TabLayout, position: Int) {
        // Taps the tab's own view, as a user would, then lets its content load.
        tabs.getTabAt(position)!!.view.performClick()
        AppScreens.settle()
    }

    /** The shown list with [id] on the screen (a Discovery tab's list is shown once its tab is selected). */
    private fun list(activity: Activity, id: Int): RecyclerView =
        AppScreens.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.id == id && it.isShown }

    /** The search field of the tab that shows [list]. */
    private fun searchField(list: RecyclerView): EditText = (list.parent as View).findViewById(R.id.searchInput)

    /**
     * findViewHolderForAdapterPosition gives null for rows not laid out, so the !! fails unless
     * every row is on screen.
     */
    private fun rowTexts(rows: RecyclerView, id: Int): List<String> =
        (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }

    /**
     * Reads the activity's next recorded start, or the application's if the activity has none. The
     * !! fails if neither recorded one, and the assertion checks the started class.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent =
        (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!
            .also { assertEquals(cls.name, it.component!!.className) }
}

/*
 * Drives the app's sound, song-catalogue, favourite and Saved screens under Robolectric against
 * the stub backend, and checks both what the screens show and what the server's store holds
 * afterwards. Most tests log in, start an activity through AppScreens, click real views, let the
 * main looper settle and then read the store under its lock. The store is shared by all tests, so
 * a snapshot of its song ids and every favourite set is taken before each test and written back
 * after it. The private helpers find shown lists, rows and started intents; `started` consumes the
 * next started intent, so each call must follow the click it checks.
 */
package com.live.optube.features.videosound

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.data.TrackType
import com.fenriro.sdk.core.domain.ProvideTrackContract
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.ve.flow.VideoCreationActivity
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayout
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.banuba.BanubaManager
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.favourite.FavouriteActivity
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.discovery.views.DiscoveryActivity
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.models.response.Song
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.viewholder.VideoHomeViewHolder
import com.live.optube.features.sound.AwesomeAudioContentActivity
import com.live.optube.features.soundstripe.adapter.SoundStripeCategoriesAdapter
import com.live.optube.features.soundstripe.adapter.SoundStripeSongsAdapter
import com.live.optube.features.soundstripe.fragments.SearchSoundStripeFragment
import com.live.optube.features.videosound.adapters.GeneralVideosAdapter
import com.live.optube.features.videosound.models.SongDetails
import com.live.optube.widget.VideoRecyclerView
import java.io.File
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Sections L and M of the jobs (J60–J66), logged in as alice.walker (u1): a sound's page from the feed,
 * favourite sounds and catalogue songs, the SoundStripe catalogue of the Sounds tab and the editor's
 * picker with previews, "use this sound" (the audio downloaded, the editor opened with it, where its
 * licence check refuses), the picker handing the editor a track, saved videos and the Saved screen.
 * Favourites and the songs the catalogue's id mapping adds go again in [restoreServerState].
 */
@RunWith(AppTestRunner::class)
class SoundJobsTest {
    /**
     * Read through a getter on every use rather than cached; the tests lock on the returned object
     * around each read and write of it.
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Song ids present before the test; any song added during it, such as the one the catalogue
     * mapping creates in J61, is dropped on restore.
     */
    private lateinit var seedSongs: Set<String>
    /**
     * Copies of every favourite set in the order allFavouriteSets lists them; the restore pairs
     * them back by position, so that order must match at both ends.
     */
    private lateinit var favourites: List<MutableSet<String>>

    /** The songs and favourites as the test found them; the tests play the host and grant camera and storage. */
    @Before
    fun noteServerState() {
        // Taken under the lock so the keys and sets come from one moment; toMutableSet copies each
        // set, so later changes to the live sets leave the snapshot as it was.
        synchronized(store) {
            seedSongs = store.songs.keys.toSet()
            favourites = allFavouriteSets().map { it.toMutableSet() }
        }
        AppScreens.grantCameraAndStorage()
    }

    @After
    fun restoreServerState() {
        synchronized(store) {
            // Removing from the key set removes those map entries. This runs before the zip so the
            // song list has the same length and members as at the snapshot, and the positional
            // pairing lines up.
            store.songs.keys.retainAll(seedSongs)
            // Each live set is cleared and refilled in place rather than replaced, because the
            // videos, songs and hashtags keep these sets as their own fields.
            allFavouriteSets().zip(favourites).forEach { (now, before) -> now.clear(); now.addAll(before) }
        }
    }

    // J60
    @Test
    fun tappingAVideosSoundNameOpensTheSongsPageWithTheVideosUsingIt() {
        TestSession.login()
        val main = AppScreens.launch()
        // The view holder of the feed's first video that carries a song; its songDetails id is the
        // song the sound page should show.
        val page = pageWithSound(main)
        val songId = page.videoDetails.songDetails!!.id
        page.binding.tvSoundName.performClick()
        // `started` asserts the click launched SoundVideosActivity, and AppScreens.start then runs
        // that very intent.
        val sound = AppScreens.start(started(main, SoundVideosActivity::class.java))
        // The expected grid, taken from the server: every video whose songId matches, whatever
        // order the page uses.
        val using = synchronized(store) { store.videos.values.filter { it.songId == songId }.map { it.id } }

        assertEquals(synchronized(store) { store.songs[songId]!!.name }, sound.findViewById<TextView>(R.id.tvSoundName).text.toString())
        // With three such videos the count reads "3 Videos".
        assertEquals("${using.size} Videos", sound.findViewById<TextView>(R.id.tvVideoCount).text.toString())
        val grid = sound.findViewById<RecyclerView>(R.id.rcSoundVideos)
        // Both sides are sorted because only membership is checked, not the grid's order.
        assertEquals(using.sorted(), videosOf(grid).sorted())
        assertTrue(sound.findViewById<View>(R.id.btnUseThisSound).isShown)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = started(sound, VideosListViewerActivity::class.java)
        // The first cell opens the viewer at position 0 with the whole list of videos using the
        // sound.
        assertEquals(0, viewer.getIntExtra("videoPosition", -1))
        assertEquals(using.sorted(), viewer.getParcelableArrayListExtra<VideoDetails>("videoList")!!.map { it.videoInfo!!.id }.sorted())
    }

    // J61
    @Test
    fun favouritingASoundAndACatalogueSongSavesThemAndUnfavouritingTakesThemOut() {
        TestSession.login()
        val sound = openSound("song3")
        val button = sound.findViewById<ImageView>(R.id.btnAddToFav)
        // createdFromResId names the drawable resource last set on the view, so it tells which
        // icon is shown: empty, then selected after the first tap, then empty again.
        assertEquals(R.drawable.ic_bookmark_empty, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { "u1" in store.songs["song3"]!!.favouriteOf })
        assertEquals(R.drawable.ic_selected_favorite, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        AppScreens.settle()
        assertFalse(synchronized(store) { "u1" in store.songs["song3"]!!.favouriteOf })
        assertEquals(R.drawable.ic_bookmark_empty, shadowOf(button.drawable).createdFromResId)

        // A catalogue song the server has no id for yet: its SoundStripe id is mapped first.
        val rows = soundsTab()
        val lanterns = row(rows, "Paper Lanterns")
        lanterns.findViewById<View>(R.id.ivAddToFav).performClick()
        AppScreens.settle()
        // single fails unless exactly one server song has externalId "103", so favouriting a
        // catalogue song created one song record for it.
        val mapped = synchronized(store) { store.songs.values.single { it.externalId == "103" } }
        assertEquals("1004", mapped.versionId)
        assertTrue(synchronized(store) { "u1" in mapped.favouriteOf })
        // The row is fetched again because the list may rebind its view after the favourite
        // changes.
        assertEquals(R.drawable.ic_selected_favorite, shadowOf(row(rows, "Paper Lanterns").findViewById<ImageView>(R.id.ivAddToFav).drawable).createdFromResId)
        row(rows, "Paper Lanterns").findViewById<View>(R.id.ivAddToFav).performClick()
        AppScreens.settle()
        assertFalse(synchronized(store) { "u1" in mapped.favouriteOf })
        // Unfavouriting reuses the mapped song instead of mapping again, so still exactly one song
        // has that externalId.
        assertEquals(1, synchronized(store) { store.songs.values.count { it.externalId == "103" } })
    }

    // J62
    @Test
    fun theSoundsTabAndThePickerBrowseSearchAndPreviewTheCatalogueAndListFavourites() {
        TestSession.login()
        val rows = soundsTab()
        // The tab's default query: songs with vocals and a lead vocal take of 10 to 30 seconds.
        assertEquals(listOf("Quiet Harbour", "Neon Drive", "Paper Lanterns", "Glass Steps", "Pixel Hearts"), names(rows))
        // The search field sits in the same parent layout as the list.
        val search = (rows.parent as View).findViewById<EditText>(R.id.searchInput)
        search.setText("lena")
        // Sends the keyboard's search action, which is what starts the query, rather than the text
        // change alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppScreens.settle()
        // Looked up afresh after the search, because the results can be in a different shown list
        // with the same id.
        val found = shownList(rows.rootView, R.id.rcCategories)
        assertEquals(listOf("Quiet Harbour", "Glass Steps"), names(found))

        // The preview (a two-second tone) plays, its row shows the pause icon; a second tap pauses it.
        row(found, "Glass Steps").findViewById<View>(R.id.ivPlay).performClick()
        // The adapter's action listener is the fragment that owns the preview player.
        val fragment = (found.adapter as SoundStripeSongsAdapter).soundStripeActionListener as SearchSoundStripeFragment
        assertTrue(player(fragment).playWhenReady)
        // Running the main looper's pending tasks lets the player's state callbacks run before the
        // row's icon is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_pause_sound, shadowOf(row(found, "Glass Steps").findViewById<ImageView>(R.id.ivPlay).drawable).createdFromResId)
        row(found, "Glass Steps").findViewById<View>(R.id.ivPlay).performClick()
        assertFalse(player(fragment).playWhenReady)
        search.setText("no such song")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppScreens.settle()
        assertEquals(0, shownList(rows.rootView, R.id.rcCategories).adapter!!.itemCount)

        // The editor's picker: the catalogue's categories, my favourites, and a category's "View all".
        synchronized(store) { store.songs["song2"]!!.favouriteOf.add("u1") }
        val picker = AppScreens.start(AwesomeAudioContentActivity.buildPickMusicResourceIntent(app, Bundle()))
        val categories = shownList(picker.window.decorView, R.id.rcCategories)
        // The lambda yields null until the adapter reports exactly five categories; awaitMain's
        // result is used as soon as it is non-null.
        TestSession.awaitMain { categories.adapter?.itemCount?.takeIf { it == 5 } }
        AppScreens.settle(500)
        // The five categories come in the order their answers arrive; the first is on screen with its songs.
        val shown = (categories.adapter as SoundStripeCategoriesAdapter).categories
        // Compared as a set because the categories arrive in whatever order their answers come
        // back.
        assertEquals(setOf("Reflective", "Beautiful", "Electronic", "Piano", "General"), shown.map { it.category }.toSet())
        val texts = AppScreens.texts(picker)
        // Looks for shown texts ending in the quoted first category and its first song name; on
        // failure the message lists all the texts.
        assertTrue(texts.toString(), texts.any { it.endsWith("\"${shown[0].category}\"") } && texts.any { it.endsWith("\"${shown[0].songs[0].songName}\"") })
        picker.findViewById<View>(R.id.btnFavorite).performClick()
        AppScreens.settle()
        assertEquals(listOf("Neon Drive"), rowTexts(shownList(picker.window.decorView, R.id.rcSounds), R.id.tvSoundName))
        picker.findViewById<View>(R.id.btnDiscovery).performClick()
        AppScreens.settle(300)
        // The index is looked up by name because the category order varies between runs.
        val piano = (categories.adapter as SoundStripeCategoriesAdapter).categories.indexOfFirst { it.category == "Piano" }
        // Scrolling first makes sure the category's view holder is bound before it is fetched.
        categories.scrollToPosition(piano)
        AppScreens.settle(300)
        categories.findViewHolderForAdapterPosition(piano)!!.itemView.findViewById<View>(R.id.tvViewAll).performClick()
        AppScreens.settle()
        val all = shownList(picker.window.decorView, R.id.rcCategories)
        assertEquals(listOf("Quiet Harbour", "Glass Steps"), names(all))
        // childCount counts the row views actually laid out, not adapter items, so both rows were
        // built on screen.
        assertEquals(2, all.childCount) // laid out on screen, rows and all
    }

    // J63
    @Test
    fun usingASoundDownloadsItsAudioAndOpensTheEditorWithThatTrack() {
        TestSession.login()
        val sound = openSound("song1")
        sound.findViewById<View>(R.id.btnUseThisSound).performClick()
        // The editor starts only after the audio has been downloaded, so this waits for the next
        // start-for-result from the sound page.
        val editor = TestSession.awaitMain { shadowOf(sound).nextStartedActivityForResult }.intent
        assertEquals(VideoCreationActivity::class.java.name, editor.component!!.className)
        val track = editor.getParcelableExtra<TrackData>("EXTRA_AUDIO_TRACK_DATA")!!
        assertEquals("Quiet Harbour", track.title)
        // The local file behind the track must hold the server's seed audio byte for byte.
        assertArrayEquals(serverFile("seed/song-101-a.wav"), File(track.localUri.path!!).readBytes())

        // From Discovery's Sounds tab: the editor's track is also the song the new video is posted with.
        val rows = soundsTab()
        row(rows, "Glass Steps").findViewById<View>(R.id.ivPickSound).performClick()
        // The list's context wraps the Discovery activity, and that activity is the one that
        // starts the editor.
        val fromTab = TestSession.awaitMain { shadowOf((rows.context as ContextWrapper).baseContext as Activity).nextStartedActivityForResult }.intent
        assertEquals("Glass Steps", fromTab.getParcelableExtra<TrackData>("EXTRA_AUDIO_TRACK_DATA")!!.title)
        // BanubaManager.sound holds the song the new video will be posted with; it must be the
        // server song mapped for externalId "104", compared as an id and name pair.
        assertEquals(synchronized(store) { store.songs.values.single { it.externalId == "104" }.id } to "Glass Steps",
            BanubaManager.sound?.let { it.id to it.name })
    }

    // J64
    @Test
    fun theEditorsMusicButtonPicksASongAndHandsTheEditorItsTrack() {
        TestSession.login()
        // The app's start fetches the client keys, the catalogue's among them, as before any editor.
        AppScreens.launch()
        // The host activity and fragment stand in for the editor's camera screen, so the provider
        // is inited before any request.
        val (host, fragment) = editorHost()
        val provider = fragment.provider
        // A bundle asking for any track type; the cast fails the test unless the provider answers
        // with a UI request.
        val request = provider.requestContent(app, ProvideTrackContract.createBundle(TrackType.ALL, null, 0L))
                as ContentFeatureProvider.Result.RequestUi
        var handed: TrackData? = null
        // Registers the callback that stores the picked track in handed; the picker is started
        // from the fragment's host activity.
        provider.handleResult(WeakReference(fragment), request.intent) { handed = it }
        val launched = shadowOf(host).nextStartedActivityForResult
        assertEquals(AwesomeAudioContentActivity::class.java.name, launched.intent.component!!.className)

        // The picker runs from exactly the intent the provider launched, extras included.
        val picker = AppScreens.start(launched.intent)
        val categories = shownList(picker.window.decorView, R.id.rcCategories)
        TestSession.awaitMain { categories.adapter?.itemCount?.takeIf { it == 5 } }
        AppScreens.settle(500)
        // The search row at the top opens the search in place of the tabs; Back returns to the categories.
        AppScreens.tap(picker.findViewById(R.id.linearSearchContainer))
        AppScreens.settle(300)
        assertTrue(AppScreens.views(picker.window.decorView).any { it.id == R.id.searchInput && it.isShown })
        assertFalse(picker.findViewById<View>(R.id.buttons).isShown)
        (picker as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        AppScreens.settle(300)
        // The first category's first song (categories come in the order their answers arrive); its pick
        // button shows while its preview plays.
        val chosen = (categories.adapter as SoundStripeCategoriesAdapter).categories[0].songs[0]
        // The server's file key is the part of the song URL after "/files/", so
        // ".../files/seed/a.wav" gives "seed/a.wav".
        val file = chosen.songUrl.substringAfter("/files/")
        songRow(categories, chosen.songName).findViewById<View>(R.id.ivPlay).performClick()
        // The pick button only shows while its row's preview plays, so this waits for a shown pick
        // button whose row names the chosen song.
        TestSession.awaitMain {
            AppScreens.views(categories).firstOrNull { it.id == R.id.ivPickSound && it.isShown && songName(it) == chosen.songName }
        }.performClick()
        TestSession.awaitMain { picker.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Hands the picker's result back to the host as the framework would; that is what runs the
        // provider's callback and fills handed.
        shadowOf(host).receiveResult(launched.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppScreens.settle(300)

        assertEquals(chosen.songName, handed!!.title)
        assertArrayEquals(serverFile(file), File(handed!!.localUri.path!!).readBytes())
        // The song duration is turned into a float, cut to whole seconds and multiplied by 1000,
        // so a duration of 27.6 caps recording at 27000 ms.
        assertEquals(chosen.songDuration.toFloat().toLong() * 1000, GlobalContext.get().get<CameraConfig>().maxRecordedTotalVideoDurationMs)
    }

    // J65
    @Test
    fun theFeedsSaveButtonSavesAndUnsavesTheVideo() {
        TestSession.login()
        val main = AppScreens.launch()
        val page = pageWithSound(main)
        // The server's own record of the shown video, so its favourite set can be read after each
        // tap.
        val video = synchronized(store) { store.videos[page.videoDetails.videoInfo!!.id]!! }
        page.binding.ivSaveFav.performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { "u1" in video.favouriteOf })
        assertEquals(R.drawable.ic_selected_favorite, shadowOf(page.binding.ivSaveFav.drawable).createdFromResId)
        page.binding.ivSaveFav.performClick()
        AppScreens.settle()
        assertFalse(synchronized(store) { "u1" in video.favouriteOf })
        // Once unsaved, the feed shows ic_home_save, not the empty bookmark of the sound page.
        assertEquals(R.drawable.ic_home_save, shadowOf(page.binding.ivSaveFav.drawable).createdFromResId)
    }

    // J66
    @Test
    fun savedListsMySavedVideosSoundsAndHashtagsAndRemovingOneTakesItOffTheServer() {
        TestSession.login()
        // Seeds one saved video, sound and hashtag straight on the server before the Saved screen
        // loads.
        synchronized(store) {
            store.videos["v2"]!!.favouriteOf.add("u1")
            store.songs["song3"]!!.favouriteOf.add("u1")
            store.hashtags.values.single { it.text == "food" }.favouriteOf.add("u1")
        }
        // The activity is started from the application context, which needs the new-task flag.
        val saved = AppScreens.start(Intent(app, FavouriteActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val tabs = saved.findViewById<TabLayout>(R.id.favTabLayout)

        val videos = shownList(saved.window.decorView, R.id.rcLikedVideos)
        assertEquals(listOf("v2"), videosOf(videos))
        videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("v2"), started(saved, VideosListViewerActivity::class.java)
            .getParcelableArrayListExtra<VideoDetails>("videoList")!!.map { it.videoInfo!!.id })
        videos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivMore).performClick()
        AppScreens.settle(300)
        val sheet = ShadowDialog.getLatestDialog()
        // The option in the sheet that removes the saved video; the server and the list must both
        // drop it.
        sheet.findViewById<View>(R.id.tvBlock).performClick()
        AppScreens.settle()
        assertFalse(synchronized(store) { "u1" in store.videos["v2"]!!.favouriteOf })
        assertEquals(0, videos.adapter!!.itemCount)

        // Tab 1 holds saved sounds and tab 2 saved hashtags.
        select(tabs, 1)
        val sounds = shownList(saved.window.decorView, R.id.rcSounds)
        // song3 is listed under the name the server gives it.
        assertEquals(listOf("Original sound - Bob Stone"), rowTexts(sounds, R.id.tvSoundName))
        sounds.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivShowVideos).performClick()
        // The sound page gets the saved song under the "song_" extra.
        assertEquals("song3", started(saved, SoundVideosActivity::class.java).getParcelableExtra<SongDetails>("song_")!!.id)
        sounds.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        AppScreens.settle()
        assertFalse(synchronized(store) { "u1" in store.songs["song3"]!!.favouriteOf })
        assertEquals(0, sounds.adapter!!.itemCount)

        select(tabs, 2)
        val hashtags = shownList(saved.window.decorView, R.id.rcHashTags)
        assertEquals(listOf("food"), rowTexts(hashtags, R.id.tvHahtagName))
        hashtags.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("food", started(saved, HashTagVideosActivity::class.java).getParcelableExtra<HashTag>("hashtag")!!.text)
        hashtags.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        AppScreens.settle()
        assertFalse(synchronized(store) { "u1" in store.hashtags.values.single { it.text == "food" }.favouriteOf })
        assertEquals(0, hashtags.adapter!!.itemCount)
    }

    // J60, J65
    @Test
    fun aGuestsSoundNameAndSaveButtonOpenTheSignInChooser() {
        // No login, so the user is a guest.
        val main = AppScreens.launch()
        val page = pageWithSound(main)
        page.binding.tvSoundName.performClick()
        // Each call consumes one started intent, so the second call checks a second, separate
        // sign-in start.
        started(main, CreateAccountActivity::class.java)
        page.binding.ivSaveFav.performClick()
        AppScreens.settle()
        started(main, CreateAccountActivity::class.java)
        // No video on the server gained a favourite from the guest's tap.
        assertTrue(synchronized(store) { store.videos.values.none { it.favouriteOf.isNotEmpty() } })

    }

    /** SoundVideosActivity for the server's song [id], as the feed's sound name opens it. */
    private fun openSound(id: String): Activity {
        // Built from the server's song with the same id, name and image the feed passes, under the
        // same extras as the sound name's click.
        val song = synchronized(store) { store.songs[id]!!.let { Song(it.id, it.name, it.image) } }
        return AppScreens.start(Intent(app, SoundVideosActivity::class.java).putExtra("song_", song).putExtra("videoPosition", 0))
    }

    /** The Sounds tab of Discovery (the feed's discovery icon), once the catalogue's songs are in. */
    private fun soundsTab(): RecyclerView {
        val discovery = AppScreens.start(Intent(app, DiscoveryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Tab 1 is the Sounds tab.
        select(discovery.findViewById(R.id.discoveryTabLayout), 1)
        val rows = shownList(discovery.window.decorView, R.id.rcCategories)
        // Waits until the catalogue has filled at least one row, then lets layout finish.
        TestSession.awaitMain { rows.adapter?.itemCount?.takeIf { it > 0 } }
        AppScreens.settle(500)
        return rows
    }

    /** A host fragment in an activity of its own, as the editor's camera screen hosts the music provider. */
    private fun editorHost(): Pair<FragmentActivity, CameraHost> {
        // setup() drives the activity through create, start and resume.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CameraHost()
        // commitNow runs the transaction at once, so the fragment's onCreate, and with it the
        // provider's init, has run before this returns.
        host.supportFragmentManager.beginTransaction().add(fragment, "camera").commitNow()
        return host to fragment
    }

    /** Stands where the editor's CameraFragment stands: it takes the app's music provider from Koin and inits it in onCreate. */
    class CameraHost : Fragment() {
        /**
         * Resolved from Koin by its qualifier when the fragment is constructed, which is before
         * onCreate uses it.
         */
        val provider = GlobalContext.get().get<ContentFeatureProvider<TrackData, Fragment>>(named("musicTrackProvider"))

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The provider gets a weak reference to the fragment, so it does not keep the fragment
            // alive.
            provider.init(WeakReference(this))
        }
    }

    /** The feed's first video that has a sound, swiped to. */
    private fun pageWithSound(main: Activity): VideoHomeViewHolder {
        val feed = TestSession.awaitMain {
            // The first shown feed list that has videos; hidden or empty lists are skipped.
            AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().firstOrNull { it.isShown && it.adapter!!.itemCount > 0 }
        }
        AppScreens.settle(500)
        // Searches the adapter's data, not laid-out views, so off-screen videos count; with no
        // such video the index is -1 and the cast of the null holder fails the test.
        val at = (feed.adapter as HomeVideosAdapter).videos.indexOfFirst { it.songDetails != null }
        // At index 0 the video is already on screen, so no scroll is needed.
        if (at > 0) {
            feed.smoothScrollToPosition(at)
            AppScreens.settle()
        }
        return feed.findViewHolderForAdapterPosition(at) as VideoHomeViewHolder
    }

    /** The preview player the fragment holds (its own field; the fragment shows no player view). */
    private fun player(fragment: SearchSoundStripeFragment) =
        SearchSoundStripeFragment::class.java.getDeclaredField("simpleExoPlayer").apply { isAccessible = true }.get(fragment) as Player

    /**
     * Video ids from the adapter's data in adapter order, including cells not on screen.
     */
    private fun videosOf(list: RecyclerView): List<String> =
        (list.adapter as GeneralVideosAdapter).videos.map { it.videoInfo!!.id!! }

    /** The row of the first category list that shows the song [name]. */
    private fun songRow(categories: RecyclerView, name: String): View =
        AppScreens.views(categories).first { it.id == R.id.tvSoundName && (it as TextView).text == name }.parent as View

    /**
     * Given a view inside a row, reads the song name shown in that same row.
     */
    private fun songName(inRow: View) = (inRow.parent as View).findViewById<TextView>(R.id.tvSoundName).text.toString()

    /**
     * Song names from the adapter's data, in list order.
     */
    private fun names(rows: RecyclerView) = (rows.adapter as SoundStripeSongsAdapter).songs.map { it.songName }

    private fun row(rows: RecyclerView, name: String): View {
        val at = names(rows).indexOf(name)
        // Scrolling to the row makes sure its view holder is bound before it is fetched.
        rows.scrollToPosition(at)
        AppScreens.settle(200)
        return rows.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /**
     * The bytes the stub server serves under that file key.
     */
    private fun serverFile(name: String): ByteArray = synchronized(store) { store.files[name]!!.bytes }

    /**
     * Videos, then songs, then hashtags; the snapshot and the restore both rely on this order.
     */
    private fun allFavouriteSets(): List<MutableSet<String>> =
        store.videos.values.map { it.favouriteOf } + store.songs.values.map { it.favouriteOf } + store.hashtags.values.map { it.favouriteOf }

    private fun select(tabs: TabLayout, position: Int) {
        // Clicks the tab's own view, as a user would, so the tab's listeners run.
        tabs.getTabAt(position)!!.view.performClick()
        AppScreens.settle()
    }

    private fun shownList(root: View, id: Int): RecyclerView =
        AppScreens.views(root).filterIsInstance<RecyclerView>().first { it.id == id && it.isShown }

    private fun rowTexts(rows: RecyclerView, id: Int): List<String> =
        (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }

    private fun started(activity: Activity, cls: Class<*>): Intent =
        (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!
            .also { assertEquals(cls.name, it.component!!.className) }
}

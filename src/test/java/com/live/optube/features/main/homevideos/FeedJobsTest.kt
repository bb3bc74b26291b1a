package com.live.optube.features.main.homevideos

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.viewholder.VideoHomeViewHolder
import com.live.optube.features.main.notifications.NotificationHandleActivity
import com.live.optube.widget.VideoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J15–J19: the signed-in home feed (For You, Following), views, likes and the full-screen viewer. */
@RunWith(AppTestRunner::class)
class FeedJobsTest {

    private val store get() = StubBackend.server.store()
    private lateinit var views: Map<String, Int>
    private lateinit var notifications: Set<String>

    /** The server's view counts and notifications (a like notifies the owner) as the tests found them. */
    @Before
    fun noteServerCounts() {
        synchronized(store) {
            views = store.videos.values.associate { it.id to it.views }
            notifications = store.notifications.keys.toSet()
        }
    }

    @After
    fun restoreServerCounts() {
        synchronized(store) {
            store.videos.values.forEach { video -> views[video.id]?.let { video.views = it } }
            store.notifications.keys.retainAll(notifications)
        }
    }

    @Test
    fun homeTabShowsForYouThenFollowingFeeds() { // J15, J16
        TestSession.login() // alice.walker (u1), who follows bob_stone and carla.diaz
        val main = AppScreens.launch()
        val forYou = awaitFeed(main)
        val others = synchronized(store) { store.videos.values.filter { it.ownerId != "u1" && it.isPublic }.map { it.title } }
        assertEquals(others.sorted(), titles(forYou).sorted())
        assertTrue(AppScreens.texts(main).any { it.contains(titles(forYou)[0]) })

        main.findViewById<View>(R.id.tvFollowingTop).performClick()
        val following = awaitFeed(main)
        val followed = synchronized(store) { store.following["u1"]!!.keys.toSet() }
        val theirs = synchronized(store) { store.videos.values.filter { it.ownerId in followed }.map { it.title } }
        assertEquals(theirs.sorted(), titles(following).sorted())
        assertTrue(AppScreens.texts(main).any { it.contains(titles(following)[0]) })
    }

    @Test
    fun watchingAVideoAndSwipingOnReportsItsView() { // J17
        TestSession.login()
        val main = AppScreens.launch()
        val feed = awaitFeed(main)
        val (watched, next) = (feed.adapter as HomeVideosAdapter).videos.map { it.videoInfo!!.id!! }
        AppScreens.settle()
        swipeTo(feed, 1)
        synchronized(store) {
            assertEquals(views[watched]!! + 1, store.videos[watched]!!.views)
            assertEquals(views[next], store.videos[next]!!.views)
        }
    }

    @Test
    fun likeButtonAndDoubleTapLikeAndUnlikeAVideo() { // J18
        TestSession.login()
        val main = AppScreens.launch()
        val page = page(awaitFeed(main), 0)
        val video = synchronized(store) { store.videos[page.videoDetails.videoInfo!!.id]!! }
        val (liked, count) = synchronized(store) { ("u1" in video.likes) to video.likes.size }

        page.binding.ivHomeHeart.performClick()
        AppScreens.settle()
        assertLikeShown(page, !liked, if (liked) count - 1 else count + 1)
        assertEquals(!liked, synchronized(store) { "u1" in video.likes })

        AppScreens.settle(1000) // the heart's animation ends before the next double tap
        doubleTap(page.binding.playerview)
        AppScreens.settle()
        assertLikeShown(page, liked, count)
        assertEquals(liked, synchronized(store) { "u1" in video.likes })
    }

    @Test
    fun viewerPlaysAHashtagsListAndAVideoOpenedFromANotification() { // J19
        TestSession.login()
        val app = RuntimeEnvironment.getApplication()
        val hashtag = AppScreens.start(Intent(app, HashTagVideosActivity::class.java).putExtra("hashtag", HashTag(text = "food")))
        val grid = hashtag.findViewById<RecyclerView>(R.id.rcHashtagVideos)
        val tagged = synchronized(store) { store.videos.values.filter { v -> v.hashtagIds.any { store.hashtags[it]!!.text == "food" } }.map { it.title } }
        assertEquals(tagged.size, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val viewer = AppScreens.start(shadowOf(hashtag).nextStartedActivity)
        val list = shownFeed(viewer)
        assertEquals(tagged.sorted(), titles(list).sorted())
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
        assertPlaying(viewer, page(list, 1))
        assertTrue(viewer.findViewById<View>(R.id.ivBackx).isShown)

        val notification = Intent(app, NotificationHandleActivity::class.java)
            .putExtra("actionType", "VIDEO_LIKE").putExtra("actionTypeReferenceId", "v3")
        val single = AppScreens.start(shadowOf(AppScreens.start(notification)).nextStartedActivity)
        val one = shownFeed(single)
        assertEquals(listOf(synchronized(store) { store.videos["v3"]!!.title }), titles(one))
        assertPlaying(single, page(one, 0))
    }

    @Test
    fun followingTabOfAUserWhoFollowsNobodyShowsNoVideos() { // J16
        TestSession.login("15550000004", "password4") // dev.patel, who follows nobody
        val main = AppScreens.launch()
        awaitFeed(main)
        main.findViewById<View>(R.id.tvFollowingTop).performClick()
        AppScreens.settle()
        val following = shownFeed(main)
        assertEquals(0, following.adapter!!.itemCount)
        assertTrue(AppScreens.views(main.window.decorView).none { it.id == R.id.loadingVideosProgress && it.isShown })
    }

    @Test
    fun aVideoLeftTwiceIsReportedViewedOnce() { // J17
        TestSession.login()
        val main = AppScreens.launch()
        val feed = awaitFeed(main)
        val watched = (feed.adapter as HomeVideosAdapter).videos[0].videoInfo!!.id!!
        for (position in listOf(1, 0, 1)) swipeTo(feed, position)
        assertEquals(views[watched]!! + 1, synchronized(store) { store.videos[watched]!!.views })
    }

    private fun shownFeed(activity: Activity): VideoRecyclerView =
        AppScreens.views(activity.window.decorView).filterIsInstance<VideoRecyclerView>().single { it.isShown }

    /** The feed on screen once the server's list has come in. */
    private fun awaitFeed(activity: Activity): VideoRecyclerView =
        TestSession.awaitMain { shownFeed(activity).takeIf { it.adapter!!.itemCount > 0 } }.also { AppScreens.settle(500) }

    private fun titles(feed: VideoRecyclerView) = (feed.adapter as HomeVideosAdapter).videos.map { it.videoInfo?.title.toString() }

    private fun page(feed: VideoRecyclerView, position: Int) =
        feed.findViewHolderForAdapterPosition(position) as VideoHomeViewHolder

    private fun swipeTo(feed: VideoRecyclerView, position: Int) {
        feed.smoothScrollToPosition(position)
        AppScreens.settle()
    }

    private fun assertLikeShown(page: VideoHomeViewHolder, liked: Boolean, count: Int) {
        assertEquals(count.toString(), page.binding.tvLikes.text.toString())
        val heart = if (liked) R.drawable.ic_baseline_favorite_like_24 else R.drawable.ic_home_heart
        assertEquals(ContextCompat.getDrawable(page.itemView.context, heart)!!.constantState, page.binding.ivHomeHeart.drawable.constantState)
    }

    private fun assertPlaying(activity: Activity, page: VideoHomeViewHolder) {
        assertNotNull(page.binding.playerview.player)
        assertTrue(AppScreens.texts(activity).any { it.contains(page.videoDetails.videoInfo!!.title!!) })
    }

    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, view.width / 2f, view.height / 2f, 0))
        }
    }
}

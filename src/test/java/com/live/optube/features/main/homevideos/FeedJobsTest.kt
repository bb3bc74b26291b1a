/*
 * Tests the home feed and the comments sheet by driving the real screens under Robolectric against
 * the stub server and comparing what the views show with the store. There are tests for the For
 * You and Following lists, view counting on swipe, likes by button and by double tap, the
 * full-screen viewer opened from a hashtag or a notification, and adding, replying to, liking and
 * deleting comments; one test builds the title-and-hashtags row directly. The comment tests first
 * call openHomeFeed, which fills the main, feed and videoId fields, then seed comments with
 * serverComment, open the sheet with openComments, and find views to tap with row and replyRow.
 * noteServerState and restoreServerState bracket every test, so view counts, notifications,
 * comments and replies return to the seed.
 */
package com.live.optube.features.main.homevideos

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.features.comments.CommentFragment
import com.live.optube.features.comments.CommentInputFragment
import com.live.optube.features.comments.adapters.CommentsAdapter
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.viewholder.VideoHomeViewHolder
import com.live.optube.features.main.notifications.NotificationHandleActivity
import com.live.optube.managers.HashTagsBuilder
import com.live.optube.widget.FlowLayout
import com.live.optube.widget.VideoRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.Store

/**
 * J15–J25: the signed-in home feed (For You, Following), views, likes and the full-screen viewer, and a
 * video's comments from the feed's comment button (alice, u1): reading, adding, replying, expanding
 * replies, likes and deletes.
 */
@RunWith(AppTestRunner::class)
class FeedJobsTest {

    private val store get() = StubBackend.server.store()
    /**
     * View count per video id before the test, written back afterwards so J17's +1 does not carry
     * over.
     */
    private lateinit var views: Map<String, Int>
    private lateinit var notifications: Set<String>
    private var seedComments = emptySet<String>()
    private var seedReplies = emptySet<String>()
    /**
     * Set by openHomeFeed and read by the comment helpers, which therefore need openHomeFeed
     * called first.
     */
    private lateinit var main: FragmentActivity
    private lateinit var feed: VideoRecyclerView
    private lateinit var videoId: String
    /**
     * Counts serverComment calls in this test to space their timestamps a minute apart. JUnit
     * builds a new instance per test method, so it starts at 0 in every test.
     */
    private var made = 0

    /** The server's view counts, notifications (a like notifies the owner) and comments as the tests found them. */
    @Before
    fun noteServerState() {
        synchronized(store) {
            views = store.videos.values.associate { it.id to it.views }
            notifications = store.notifications.keys.toSet()
            seedComments = store.comments.keys.toSet()
            seedReplies = store.replies.keys.toSet()
        }
    }

    /** The server keeps its seed data: what the tests made goes. */
    @After
    fun restoreServerState() {
        synchronized(store) {
            // Only videos known before the test get their count back.
            store.videos.values.forEach { video -> views[video.id]?.let { video.views = it } }
            store.notifications.keys.retainAll(notifications)
            store.comments.keys.retainAll(seedComments)
            store.replies.keys.retainAll(seedReplies)
            // A reply is held both in store.replies and in its comment's replies list, so both are
            // trimmed; seed replies survive in both.
            store.comments.values.forEach { c -> c.replies.removeIf { it.id !in seedReplies } }
        }
    }

    @Test
    fun homeTabShowsForYouThenFollowingFeeds() { // J15, J16
        TestSession.login() // alice.walker (u1), who follows bob_stone and carla.diaz
        val main = AppScreens.launch()
        val forYou = awaitFeed(main)
        // For You must hold every public video not owned by u1. Only the sets of titles are
        // compared, not their order, and the first title must also be visible on screen.
        val others = synchronized(store) { store.videos.values.filter { it.ownerId != "u1" && it.isPublic }.map { it.title } }
        assertEquals(others.sorted(), titles(forYou).sorted())
        assertTrue(AppScreens.texts(main).any { it.contains(titles(forYou)[0]) })

        main.findViewById<View>(R.id.tvFollowingTop).performClick()
        val following = awaitFeed(main)
        // Following must hold all videos of the users u1 follows; this check applies no public
        // filter.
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
        // The destructuring takes the first two ids, so the feed needs at least two videos.
        val (watched, next) = (feed.adapter as HomeVideosAdapter).videos.map { it.videoInfo!!.id!! }
        AppScreens.settle()
        // Leaving video 0 for video 1 adds one view to the first video on the server and records a
        // played percentage above 0. The newly shown video is not counted yet.
        swipeTo(feed, 1)
        synchronized(store) {
            assertEquals(views[watched]!! + 1, store.videos[watched]!!.views)
            assertTrue(store.viewedPercentage[watched]!! > 0) // the feed's HLS player played it
            assertEquals(views[next], store.videos[next]!!.views)
        }
    }

    @Test
    fun likeButtonAndDoubleTapLikeAndUnlikeAVideo() { // J18
        TestSession.login()
        val main = AppScreens.launch()
        val page = page(awaitFeed(main), 0)
        val video = synchronized(store) { store.videos[page.videoDetails.videoInfo!!.id]!! }
        // The starting state is read from the store, so the test holds whether or not u1 had
        // already liked the video.
        val (liked, count) = synchronized(store) { ("u1" in video.likes) to video.likes.size }

        // A button tap toggles the like. The count moves by one, e.g. 3 → 4 when not liked before,
        // and the heart drawable switches.
        page.binding.ivHomeHeart.performClick()
        AppScreens.settle()
        assertLikeShown(page, !liked, if (liked) count - 1 else count + 1)
        assertEquals(!liked, synchronized(store) { "u1" in video.likes })

        AppScreens.settle(1000) // the heart's animation ends before the next double tap
        // The double tap toggles the like back to the starting state and count.
        doubleTap(page.binding.playerview)
        AppScreens.settle()
        assertLikeShown(page, liked, count)
        assertEquals(liked, synchronized(store) { "u1" in video.likes })
    }

    @Test
    fun viewerPlaysAHashtagsListAndAVideoOpenedFromANotification() { // J19
        TestSession.login()
        val app = RuntimeEnvironment.getApplication()
        // HashTag(text = "food") is passed as the "hashtag" extra. The grid must hold one cell per
        // video whose hashtags include that text.
        val hashtag = AppScreens.start(Intent(app, HashTagVideosActivity::class.java).putExtra("hashtag", HashTag(text = "food")))
        val grid = hashtag.findViewById<RecyclerView>(R.id.rcHashtagVideos)
        val tagged = synchronized(store) { store.videos.values.filter { v -> v.hashtagIds.any { store.hashtags[it]!!.text == "food" } }.map { it.title } }
        assertEquals(tagged.size, grid.adapter!!.itemCount)
        // Tapping cell 1 records an intent, which is started here as the viewer. The viewer holds
        // the same videos, opens scrolled to position 1 and plays it, with the back control shown.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val viewer = AppScreens.start(shadowOf(hashtag).nextStartedActivity)
        val list = shownFeed(viewer)
        assertEquals(tagged.sorted(), titles(list).sorted())
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
        assertPlaying(viewer, page(list, 1))
        assertTrue(viewer.findViewById<View>(R.id.ivBackx).isShown)

        val notification = Intent(app, NotificationHandleActivity::class.java)
            .putExtra("actionType", "VIDEO_LIKE").putExtra("actionTypeReferenceId", "v3")
        // The handler records the viewer intent, which is then started; the viewer must contain v3
        // alone and play it.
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
        // The list is empty and no loading spinner is left showing.
        assertEquals(0, following.adapter!!.itemCount)
        assertTrue(AppScreens.views(main.window.decorView).none { it.id == R.id.loadingVideosProgress && it.isShown })
    }

    @Test
    fun aVideosTitleAndHashtagsAreCutOnlyAtTheirLimit() { // J15: the text under a video, as its row builds it
        val flow = FlowLayout(RuntimeEnvironment.getApplication())
        val tags = arrayListOf(HashTag(text = "alpha"), HashTag(text = "bravo"), HashTag(text = "charlie"))
        // The builder returns true and adds the title and each tag as separate TextViews, each tag
        // prefixed with "#". A 10-character title and three short tags stay under the limit of 50,
        // so every piece appears whole.
        assertTrue(HashTagsBuilder.newInstance().buildBVideoHashTags("Ten chars!", tags, flow, {}, 50))
        assertEquals(listOf("Ten chars!", "#alpha", "#bravo", "#charlie"),
            (0 until flow.childCount).map { (flow.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun aVideoLeftTwiceIsReportedViewedOnce() { // J17
        TestSession.login()
        val main = AppScreens.launch()
        val feed = awaitFeed(main)
        val watched = (feed.adapter as HomeVideosAdapter).videos[0].videoInfo!!.id!!
        // Swiping to positions 1, 0, 1 leaves video 0 twice, yet its count rises by one only.
        for (position in listOf(1, 0, 1)) swipeTo(feed, position)
        assertEquals(views[watched]!! + 1, synchronized(store) { store.videos[watched]!!.views })
    }

    @Test
    fun commentButtonOpensTheVideosCommentsFromTheServer() { // J20
        openHomeFeed()
        // Seeded after the feed has loaded but before the sheet opens, so the sheet's fetch
        // includes these comments.
        serverComment("u2", "Looks great from Bob")
        serverComment("u3", "Carla was here", replyFrom = "u2" to "Bob answers Carla")
        val sheet = openComments()
        // Two top-level rows. The reply appears only as a "view replies" count of 1 on u3's
        // comment.
        assertEquals(2, sheet.requireView().findViewById<RecyclerView>(R.id.rcComments).adapter!!.itemCount)
        assertEquals("Bob Stone", row(sheet, "Looks great from Bob")!!.findViewById<TextView>(R.id.tvUserName).text.toString())
        val carla = row(sheet, "Carla was here")!!
        assertEquals("Carla Diaz", carla.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals(main.getString(R.string.view_replies, 1), carla.findViewById<TextView>(R.id.tvViewAll).text.toString())
        assertFalse(sheet.requireView().findViewById<View>(R.id.llEmptyView).isShown)
    }

    @Test
    fun typingAndSendingACommentAddsItToTheListTheVideoAndTheServer() { // J21
        openHomeFeed()
        val sheet = openComments()
        // Nothing has been seeded on the first video in this test, so the empty view shows.
        assertTrue(sheet.requireView().findViewById<View>(R.id.llEmptyView).isShown)
        // Tapping the input area opens CommentInputFragment as a child of the sheet; the 500 ms
        // let it attach.
        sheet.requireView().findViewById<View>(R.id.commentInputLayout).performClick()
        AppScreens.settle(500)
        send(sheet, "First comment from Alice")

        assertNotNull(row(sheet, "First comment from Alice"))
        // Exactly one comment by u1 on this video reaches the store. After the sheet closes, the
        // feed row's comment count reads 1.
        val saved = synchronized(store) { store.comments.values.single { it.targetId == videoId && it.userId == "u1" } }
        assertEquals("First comment from Alice", saved.content)
        sheet.dismiss()
        AppScreens.settle(500)
        val count = feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvCommentsCount)
        assertEquals("1", count.text.toString())
    }

    @Test
    fun replyingToACommentThenExpandingItsRepliesShowsTheReply() { // J22, J23
        openHomeFeed()
        val bob = serverComment("u2", "Bob asks a question")
        val sheet = openComments()
        // tv_replay starts a reply to that comment, so send posts a reply rather than a new
        // comment.
        row(sheet, "Bob asks a question")!!.findViewById<View>(R.id.tv_replay).performClick()
        AppScreens.settle(500)
        send(sheet, "Alice answers Bob")

        // The reply is appended to the same Store.Comment object that serverComment returned.
        val saved = synchronized(store) { bob.replies.single() }
        assertEquals("Alice answers Bob", saved.content)
        assertEquals("u1", saved.userId)
        val viewAll = row(sheet, "Bob asks a question")!!.findViewById<TextView>(R.id.tvViewAll)
        assertEquals(main.getString(R.string.view_replies, 1), viewAll.text.toString())
        // Expanding shows rcSubComments holding the one reply.
        viewAll.performClick()
        AppScreens.settle()

        val replies = row(sheet, "Bob asks a question")!!.findViewById<RecyclerView>(R.id.rcSubComments)
        assertTrue(replies.isShown)
        assertEquals(listOf("Alice answers Bob"), shownTexts(replies, R.id.tvSubComment))
    }

    @Test
    fun likingAndUnlikingACommentAndAReply() { // J24
        openHomeFeed()
        val bob = serverComment("u2", "Bob cooks pasta", replyFrom = "u3" to "Carla wants some")
        val dev = serverComment("u4", "Dev bakes bread")
        val sheet = openComments()
        // u2's replies are expanded first, so liking u4's comment is tested while another
        // comment's reply list is open.
        row(sheet, "Bob cooks pasta")!!.findViewById<View>(R.id.tvViewAll).performClick()
        AppScreens.settle()
        val like = { row(sheet, "Dev bakes bread")!!.findViewById<View>(R.id.ivLike) }
        val likes = { row(sheet, "Dev bakes bread")!!.findViewById<TextView>(R.id.tvLikeCount).text.toString() }

        // Each toggle gets 1000 ms. The label reads the count, a space and the like string, and
        // ivLike is selected while liked.
        like().performClick()
        AppScreens.settle(1000)
        assertEquals("1 " + main.getString(R.string.like), likes())
        assertTrue(like().isSelected)
        assertEquals(setOf("u1"), synchronized(store) { dev.likes.toSet() })
        like().performClick()
        AppScreens.settle(1000)
        assertEquals("0 " + main.getString(R.string.like), likes())
        assertFalse(like().isSelected)
        assertTrue(synchronized(store) { dev.likes.isEmpty() })

        // A reply of Bob's comment, expanded before Dev's was liked: the reply's own comment is updated.
        val reply = { replyRow(sheet, "Bob cooks pasta", "Carla wants some") }
        // The reply object stored under u2's comment, used to check its likes on the server.
        val carla = synchronized(store) { bob.replies.single() }
        reply().findViewById<View>(R.id.ivLike).performClick()
        AppScreens.settle(1000)
        assertEquals("1 " + main.getString(R.string.like), reply().findViewById<TextView>(R.id.tvLikeCount).text.toString())
        assertEquals(setOf("u1"), synchronized(store) { carla.likes.toSet() })
        reply().findViewById<View>(R.id.ivLike).performClick()
        AppScreens.settle(1000)
        assertEquals("0 " + main.getString(R.string.like), reply().findViewById<TextView>(R.id.tvLikeCount).text.toString())
        assertTrue(synchronized(store) { carla.likes.isEmpty() })
    }

    @Test
    fun deletingMyOwnCommentAndMyOwnReplyRemovesThem() { // J25
        openHomeFeed()
        val mine = serverComment("u1", "Alice's own comment")
        val bob = serverComment("u2", "Bob says hi", replyFrom = "u1" to "Alice says hi back")
        val sheet = openComments()
        // A reply liked first is not what the delete of my comment then takes out.
        row(sheet, "Bob says hi")!!.findViewById<View>(R.id.tvViewAll).performClick()
        AppScreens.settle()
        replyRow(sheet, "Bob says hi", "Alice says hi back").findViewById<View>(R.id.ivLike).performClick()
        AppScreens.settle(1000)

        // A long press opens the action dialog and pickInDialog chooses Delete. The row vanishes
        // and the store drops the comment, while u2's comment keeps its expanded reply.
        row(sheet, "Alice's own comment")!!.performLongClick()
        pickInDialog(main.getString(R.string.delete))
        assertNull(row(sheet, "Alice's own comment"))
        assertFalse(synchronized(store) { store.comments.containsKey(mine.id) })
        assertEquals(listOf("Alice says hi back"), shownTexts(row(sheet, "Bob says hi")!!, R.id.tvSubComment))

        // Then the reply itself is deleted: it is gone from the sheet and from bob.replies, while
        // the parent comment stays in the store.
        replyRow(sheet, "Bob says hi", "Alice says hi back").performLongClick()
        pickInDialog(main.getString(R.string.delete))
        assertEquals(emptyList<String>(), shownTexts(row(sheet, "Bob says hi")!!, R.id.tvSubComment))
        assertTrue(synchronized(store) { bob.replies.isEmpty() })
        assertTrue(synchronized(store) { store.comments.containsKey(bob.id) })
    }

    /** The rules the jobs rest on: an empty comment is not sent; others' comments and replies offer no delete. */
    @Test
    fun emptyCommentIsNotSentAndOthersCommentsOfferNoDelete() { // J21, J25
        openHomeFeed()
        val bob = serverComment("u2", "Bob's words", replyFrom = "u3" to "Carla's words")
        val sheet = openComments()
        sheet.requireView().findViewById<View>(R.id.commentInputLayout).performClick()
        AppScreens.settle(500)
        val input = sheet.childFragmentManager.fragments.filterIsInstance<CommentInputFragment>().single()
        // Send with the box left empty: the input stays open and the store holds only the seeded
        // comment for this video.
        input.requireView().findViewById<View>(R.id.img_send_comment).performClick()
        AppScreens.settle(1000)
        assertTrue(input.isAdded)
        assertEquals(setOf(bob.id), synchronized(store) { store.comments.values.filter { it.targetId == videoId }.map { it.id }.toSet() })
        input.dismiss()
        AppScreens.settle(500)

        // A long press on another user's comment or reply copies its text to the clipboard instead
        // of offering a dialog.
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        row(sheet, "Bob's words")!!.performLongClick()
        AppScreens.settle(500)
        // No AlertDialog has been shown in this test before this point, so null means the long
        // press opened none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Bob's words", clipboard.primaryClip!!.getItemAt(0).text.toString())
        row(sheet, "Bob's words")!!.findViewById<View>(R.id.tvViewAll).performClick()
        AppScreens.settle()
        replyRow(sheet, "Bob's words", "Carla's words").performLongClick()
        AppScreens.settle(500)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Carla's words", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(synchronized(store) { store.comments.containsKey(bob.id) && bob.replies.size == 1 })
    }

    /**
     * The single VideoRecyclerView on screen; single throws if none or two are shown.
     */
    private fun shownFeed(activity: Activity): VideoRecyclerView =
        AppScreens.views(activity.window.decorView).filterIsInstance<VideoRecyclerView>().single { it.isShown }

    /** The feed on screen once the server's list has come in. */
    private fun awaitFeed(activity: Activity): VideoRecyclerView =
        TestSession.awaitMain { shownFeed(activity).takeIf { it.adapter!!.itemCount > 0 } }.also { AppScreens.settle(500) }

    /**
     * videoInfo?.title.toString() yields "null" for a missing title instead of failing.
     */
    private fun titles(feed: VideoRecyclerView) = (feed.adapter as HomeVideosAdapter).videos.map { it.videoInfo?.title.toString() }

    private fun page(feed: VideoRecyclerView, position: Int) =
        feed.findViewHolderForAdapterPosition(position) as VideoHomeViewHolder

    private fun swipeTo(feed: VideoRecyclerView, position: Int) {
        feed.smoothScrollToPosition(position)
        AppScreens.settle()
    }

    /**
     * Compares constantState, because two getDrawable calls return distinct objects while
     * drawables from the same resource share their state.
     */
    private fun assertLikeShown(page: VideoHomeViewHolder, liked: Boolean, count: Int) {
        assertEquals(count.toString(), page.binding.tvLikes.text.toString())
        val heart = if (liked) R.drawable.ic_baseline_favorite_like_24 else R.drawable.ic_home_heart
        assertEquals(ContextCompat.getDrawable(page.itemView.context, heart)!!.constantState, page.binding.ivHomeHeart.drawable.constantState)
    }

    /**
     * The page's view has a player attached, and its title is visible on screen.
     */
    private fun assertPlaying(activity: Activity, page: VideoHomeViewHolder) {
        assertNotNull(page.binding.playerview.player)
        assertTrue(AppScreens.texts(activity).any { it.contains(page.videoDetails.videoInfo!!.title!!) })
    }

    private fun doubleTap(view: View) {
        // Four events at the view's centre, all sharing one downTime: down at 0 ms, up at 50, down
        // at 150, up at 200.
        val t = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, view.width / 2f, view.height / 2f, 0))
        }
    }

    /** Logged in as alice, on the Home tab's For You feed, its first video at hand. */
    private fun openHomeFeed() {
        TestSession.login()
        main = AppScreens.launch() as FragmentActivity
        // The first shown list is the For You feed. videoId waits for its first item, which the
        // comment helpers then target.
        feed = AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().first { it.isShown }
        videoId = TestSession.awaitMain { (feed.adapter as HomeVideosAdapter).videos.firstOrNull()?.videoInfo?.id }
    }

    /** A comment of [userId] on the first video, held by the server: newer than the ones made before, older than the app's. */
    private fun serverComment(userId: String, content: String, replyFrom: Pair<String, String>? = null): Store.Comment {
        val comment = Store.Comment().apply {
            // The id comes from the content's hashCode, so two seeds with the same text share an
            // id and the later one replaces the earlier in the map.
            id = "test-c" + content.hashCode()
            targetType = "video"
            targetId = videoId
            this.userId = userId
            this.content = content
            // An hour ago plus a minute per seed in this test: the first seed is 59 minutes old,
            // the second 58. Later seeds are therefore newer, and comments the app stamps now are
            // newest of all.
            createdAt = System.currentTimeMillis() - 3_600_000 + 60_000 * ++made
        }
        synchronized(store) {
            store.comments[comment.id] = comment
            replyFrom?.let { (from, text) ->
                val reply = Store.Reply().apply {
                    // A reply gets its comment's time plus one second and is kept both in the
                    // comment and in store.replies.
                    id = "test-r" + text.hashCode(); commentId = comment.id; this.userId = from; this.content = text
                    createdAt = comment.createdAt + 1000
                }
                comment.replies.add(reply)
                store.replies[reply.id] = reply
            }
        }
        return comment
    }

    /** Taps the comment button of the first video and returns the comments sheet once it is filled. */
    private fun openComments(): CommentFragment {
        // Taps the comment button on row 0. The sheet is searched through nested child managers
        // because it need not be a direct fragment of the activity.
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_comment).performClick()
        AppScreens.settle()
        return fragments(main.supportFragmentManager.fragments).filterIsInstance<CommentFragment>().single()
    }

    /**
     * Depth-first list of every fragment and all its descendants.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** Types [text] in the open input sheet and taps send. */
    private fun send(sheet: CommentFragment, text: String) {
        val input = sheet.childFragmentManager.fragments.filterIsInstance<CommentInputFragment>().single()
        input.requireView().findViewById<EditText>(R.id.et_add_comment).setText(text)
        input.requireView().findViewById<View>(R.id.img_send_comment).performClick()
        AppScreens.settle()
    }

    /** The comment row showing [content], scrolled into view; null when the list has no such comment. */
    private fun row(sheet: CommentFragment, content: String): View? {
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rcComments)
        // Takes the first adapter comment whose content matches. After scrolling, the bound row's
        // text is checked against it.
        val position = (list.adapter as CommentsAdapter).comments.indexOfFirst { it.content == content }
        if (position < 0) return null
        list.scrollToPosition(position)
        AppScreens.settle(200)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.also {
            assertEquals(content, it.findViewById<TextView>(R.id.tvComment).text.toString())
        }
    }

    /**
     * Finds the reply text under the comment's rcSubComments and returns that TextView's parent as
     * the reply row. The comment's replies must already be expanded.
     */
    private fun replyRow(sheet: CommentFragment, comment: String, content: String): View =
        AppScreens.views(row(sheet, comment)!!.findViewById(R.id.rcSubComments))
            .first { it.id == R.id.tvSubComment && (it as TextView).text.toString() == content }.parent as View

    /**
     * Only shown views count, so replies in a collapsed or removed list are left out.
     */
    private fun shownTexts(root: View, id: Int): List<String> =
        AppScreens.views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    /** Picks [option] in the action dialog a long press opened. */
    private fun pickInDialog(option: String) {
        // Waits for the dialog, then finds the list item whose text equals option and clicks it
        // through the list, as a tap would.
        AppScreens.settle(300)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val list = dialog.listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == option }
        list.performItemClick(null, position, position.toLong())
        AppScreens.settle()
    }
}

/*
 * Drives the app's posts screens under Robolectric against an in-process stub server, and checks
 * both what the screens show and what the server's store holds after each action. Each test logs
 * in, seeds posts and comments straight into the shared store through addPost and addComment, and
 * opens a screen through AppScreens. It then clicks views and calls AppScreens.settle so pending
 * work and the main looper finish before the store is read under its lock. Ids of seeded posts
 * collect in added, and cleanUp uses them with the notification snapshot from logIn to put the
 * store back for the next test. The private helpers at the end wrap the repeated navigation: a
 * post's details, the Posts tab, the add-post screen, the gallery round trip and the upload
 * service.
 */
package com.live.optube.features.main.posts

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.android.material.tabs.TabLayout
import com.live.optube.AppScreens
import com.live.optube.AppScreens.box
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.BottomSheetMediaDialog
import com.live.optube.eventbus.PostEvent
import com.live.optube.eventbus.PostEventType
import com.live.optube.features.comments.CommentInputFragment
import com.live.optube.features.main.posts.viewholders.PostViewHolder
import com.live.optube.features.main.posts.views.AddPostActivity
import com.live.optube.features.main.posts.views.MyPostsActivity
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.main.posts.views.PostsFragment
import com.live.optube.features.main.posts.views.PostsFragmentGrid
import com.live.optube.features.main.posts.views.PostsHomeFragment
import com.live.optube.features.main.posts.views.videoplayer.FullVideoPlayerActivity
import com.live.optube.features.main.profile.ProfileActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.InternetConnectionManager
import com.live.optube.services.UploadVideoPostService
import java.io.File
import java.net.URL
import java.util.UUID
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Store

/**
 * Section D of the jobs (J26–J35), logged in as alice.walker (u1, following u2 and u3): the Public and
 * Subscribed feeds, adding posts (the gallery is a host: the tests hand back a file they made, as it
 * does), my and other users' post lists, and a post's details: editing and deleting my post, the details
 * with their media and comments, likes, the likers sheet, and comments. The details screen is opened as
 * MainActivity opens it from a post notification: with the post's id. Posts the tests add to the stub
 * server go again in [cleanUp], with what they left behind.
 */
@RunWith(AppTestRunner::class)
class PostJobsTest {
    /**
     * The getter asks StubBackend.server for its store on every access, and every read or write of
     * it in this class is wrapped in synchronized(store).
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Ids of the posts addPost put into the store; cleanUp removes those posts and every comment
     * whose targetId is one of them.
     */
    private val added = mutableListOf<String>()
    /**
     * Keys of the notifications that existed before the test, so cleanUp can drop every
     * notification added since, whatever its key.
     */
    private lateinit var notificationsBefore: Set<String>

    @Before
    fun logIn() {
        // Taken before TestSession.login, so notifications created from the login onward count as
        // the test's own and are removed afterwards.
        notificationsBefore = synchronized(store) { store.notifications.keys.toSet() }
        TestSession.login()
    }

    @After
    fun cleanUp() {
        // The whole cleanup runs under one lock, so the store is never read half restored.
        synchronized(store) {
            added.forEach { store.posts.remove(it) }
            // removeIf on the values view deletes from the map itself, so comments on seeded posts
            // go too, including ones the app posted during a test.
            store.comments.values.removeIf { it.targetId in added }
            // retainAll on the key set removes every notification whose key was not present when
            // logIn ran.
            store.notifications.keys.retainAll(notificationsBefore)
            // Undoes the follow of u4 made in the likers-sheet test, on both sides of the
            // relation; ?. leaves a map alone when it has no entry for that user.
            store.following["u1"]?.remove("u4")
            store.followers["u4"]?.remove("u1")
        }
    }

    // J28
    @Test
    fun editingMyPostsTextFromItsDetailsSavesTheNewText() {
        // Owned by u1, the logged-in user, so the details menu offers Edit and Delete rather than
        // Report.
        val id = addPost(owner = "u1", text = "Before the edit")
        val details = openPost(id)
        // Opens the options bottom sheet, which sheet() then fetches as the latest dialog.
        details.findViewById<View>(R.id.ivMoreOption).performClick()
        // For my own post the sheet's tvReport row carries the text Edit, and clicking it starts
        // AddPostActivity.
        sheet().findViewById<TextView>(R.id.tvReport).also { assertEquals("Edit", it.text.toString()) }.performClick()
        // started() takes the intent the details screen launched, so the edit screen gets exactly
        // the extras the app passed.
        val edit = AppScreens.start(started(details, AddPostActivity::class.java))
        val description = edit.findViewById<EditText>(R.id.etDescription)
        // The edit screen is prefilled with the post's current text.
        assertEquals("Before the edit", description.text.toString())
        description.setText("After the edit")
        edit.findViewById<View>(R.id.btPost).performClick()
        // settle lets the update request reach the stub server before the store is read.
        AppScreens.settle()
        assertEquals("After the edit", synchronized(store) { store.posts[id]!!.contentText })
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing)
        // The posts list applies this event when it shows again.
        val event = EventBus.getDefault().getStickyEvent(PostEvent::class.java)
        // Comparing two Pairs checks the event type and the new text in one assertion, and a
        // failure shows both.
        assertEquals(PostEventType.UPDATE to "After the edit", event.postEventType to event.post!!.contentText)
    }

    // J29
    @Test
    fun deletingMyPostFromItsDetailsRemovesItFromTheServer() {
        val id = addPost(owner = "u1", text = "To be deleted")
        val details = openPost(id)
        details.findViewById<View>(R.id.ivMoreOption).performClick()
        val sheet = sheet()
        assertFalse(sheet.findViewById<View>(R.id.tvDelete).isShown) // the sheet's own Delete is a chat's; here it does nothing
        // For my own post the sheet's tvBlock row carries Delete, and clicking it sends the
        // delete.
        sheet.findViewById<TextView>(R.id.tvBlock).also { assertEquals("Delete", it.text.toString()) }.performClick()
        AppScreens.settle()
        // After the server has deleted the post, the details screen closes.
        assertTrue(details.isFinishing)
        assertNull(synchronized(store) { store.posts[id] })
        val event = EventBus.getDefault().getStickyEvent(PostEvent::class.java)
        // The DELETE event carries the removed post's id, so a list showing it can find that row.
        assertEquals(PostEventType.DELETE to id, event.postEventType to event.post!!.postId)
    }

    // J29: offline the screen stays, and a delete that fails says so
    @Test
    fun aFailedDeleteOfMyPostShowsTheError() {
        val id = addPost(owner = "u1", text = "Gone already")
        val details = openPost(id)
        // Removed only after the screen has loaded, so the screen still shows a post the server no
        // longer has.
        synchronized(store) { store.posts.remove(id) }
        // InternetConnectionManager's status is global, so the finally block restores it even if
        // an assertion fails and later tests are not left offline.
        InternetConnectionManager.updateConnectionStatus(false)
        try {
            details.findViewById<View>(R.id.ivMoreOption).performClick()
            sheet().findViewById<View>(R.id.tvBlock).performClick()
            // awaitToast waits for the generic error text instead of relying on a fixed settle.
            AppScreens.awaitToast(app.getString(R.string.error_message))
            // On a failed delete the screen stays open.
            assertFalse(details.isFinishing)
        } finally {
            InternetConnectionManager.updateConnectionStatus(true)
        }
    }

    // J30
    @Test
    fun openingAPostShowsItsTextMediaLikesAndCommentsAndAVideoOpensFullScreen() {
        // One liker besides me, so the likes line names u3 instead of counting.
        val id = addPost(owner = "u2", text = "Market day", likedBy = listOf("u3"))
        // u3's comment must appear in the details' comment list.
        addComment(id, "u3", "Lovely stall")
        val details = openPost(id)
        val texts = AppScreens.texts(details)
        assertTrue(texts.any { it.contains("Market day") })
        // The author's display name comes from u2's stub user record.
        assertTrue(texts.any { it.contains("Bob Stone") })
        assertTrue(texts.any { it.contains("Carla Diaz likes this") })
        assertTrue(texts.any { it.contains("Lovely stall") })
        // An IMAGE post shows its picture in ivPostImage.
        assertTrue(details.findViewById<View>(R.id.ivPostImage).isShown)

        // A VIDEO post from the same owner opens with a player view instead of the image.
        val video = addPost(owner = "u2", text = "Clip", type = "VIDEO")
        val player = openPost(video)
        assertTrue(player.findViewById<View>(R.id.playerview).isShown)
        player.findViewById<View>(R.id.ivFullVideo).performClick()
        val full = started(player, FullVideoPlayerActivity::class.java)
        // The full-screen player receives the post's mediaUrl as its videoPath extra; addPost took
        // that url from store.videos["v1"].
        assertEquals(synchronized(store) { store.posts[video]!!.mediaUrl }, full.getStringExtra("videoPath"))
        // Starting the full-screen screen with that intent shows it accepts the extra and stays
        // open.
        assertFalse(AppScreens.start(full).isFinishing)
    }

    // J31
    @Test
    fun likingAndUnlikingAPostChangesItsHeartAndCount() {
        val id = addPost(owner = "u2", text = "Like me")
        val details = openPost(id)
        val heart = details.findViewById<ImageView>(R.id.ivHear)
        val likes = details.findViewById<TextView>(R.id.total_likes_text_count)
        // "Be first liker" is the text for a post with no likes.
        assertEquals("Be first liker", likes.text.toString())
        // Each heart click toggles my like on the server; the store is read only after settle.
        heart.performClick()
        AppScreens.settle()
        assertEquals(setOf("u1"), synchronized(store) { store.posts[id]!!.likes.toSet() })
        // With my like as the only one, the line reads "You like this post".
        assertEquals("You like this post", likes.text.toString())
        // createdFromResId tells which drawable resource the heart was given.
        assertEquals(R.drawable.ic_heart_fill_v2, shadowOf(heart.drawable).createdFromResId)
        heart.performClick()
        AppScreens.settle()
        // The second click removes the like, so the list is empty again and the zero-likes text
        // returns.
        assertTrue(synchronized(store) { store.posts[id]!!.likes.isEmpty() })
        assertEquals("Be first liker", likes.text.toString())
        assertEquals(R.drawable.ic_heart_empty_v2, shadowOf(heart.drawable).createdFromResId)
    }

    // J32
    @Test
    fun theLikersSheetListsWhoLikedFollowsOneAndOpensAnothersProfile() {
        // Two likers: u1 already follows u3 but not u4.
        val id = addPost(owner = "u2", text = "Liked post", likedBy = listOf("u3", "u4"))
        val details = openPost(id)
        details.findViewById<View>(R.id.total_likes_text_count).performClick()
        AppScreens.settle()
        // The likers sheet is a DialogFragment tagged "likers" on the details screen's fragment
        // manager.
        val sheet = (details as FragmentActivity).supportFragmentManager.findFragmentByTag("likers") as DialogFragment
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rcLikers)
        // childCount covers only the rows laid out, which with two likers is all of them.
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
        // u4's row comes first and u3's second, the reverse of the likedBy order.
        assertEquals(listOf("Dev Patel", "Carla Diaz"), names)
        // I follow Carla already: only Dev's row offers Follow.
        assertEquals(listOf(true, false), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<View>(R.id.btnFollow).isShown })

        // Follows u4 from the first row.
        rows.getChildAt(0).findViewById<View>(R.id.btnFollow).performClick()
        AppScreens.settle()
        // store.following is keyed by follower and then followee; cleanUp removes this entry
        // again.
        assertTrue(synchronized(store) { store.following["u1"]!!.containsKey("u4") })
        // Once followed, the row hides its Follow button.
        assertFalse(rows.getChildAt(0).findViewById<View>(R.id.btnFollow).isShown)

        // Tapping the second row opens u3's profile, whose id travels in the otherUserId extra.
        rows.getChildAt(1).performClick()
        assertEquals("u3", started(details, OtherUserActivity::class.java).getStringExtra("otherUserId"))
    }

    // J33
    @Test
    fun readingAddingAndDeletingMyCommentOnAPost() {
        val id = addPost(owner = "u2", text = "Talk about it")
        addComment(id, "u3", "First!")
        val details = openPost(id)
        assertTrue(AppScreens.texts(details).any { it.contains("First!") })

        // The details screen's add-comment field only opens a CommentInputFragment, where the
        // typing happens.
        details.findViewById<View>(R.id.et_add_comment).performClick()
        // A longer settle gives the input fragment time to be added and laid out.
        AppScreens.settle(500)
        // single() fails if there is no input fragment or more than one.
        val input = (details as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CommentInputFragment>().single().requireView()
        input.findViewById<EditText>(R.id.et_add_comment).setText("Nice post")
        input.findViewById<View>(R.id.img_send_comment).performClick()
        AppScreens.settle()
        // The one comment on this post by u1 is the one just sent; single() also proves it was
        // stored once.
        val mine = synchronized(store) { store.comments.values.single { it.targetId == id && it.userId == "u1" } }
        assertEquals("Nice post", mine.content)
        val comments = details.findViewById<RecyclerView>(R.id.rcComments)
        // The new comment is at the top, above u3's, which addComment dated a minute in the past.
        assertEquals("Nice post", comments.getChildAt(0).findViewById<TextView>(R.id.tvComment).text.toString())

        // Long-pressing my own comment opens an AlertDialog with a list of items, and item 1 is
        // the delete used here.
        comments.getChildAt(0).performLongClick()
        AppScreens.settle(500)
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(1)
        AppScreens.settle()
        assertNull(synchronized(store) { store.comments[mine.id] })
        // Only u3's comment is left in the adapter.
        assertEquals(1, comments.adapter!!.itemCount)
        assertFalse(AppScreens.texts(details).any { it.contains("Nice post") })
    }

    // J33: in the Posts tab's comments sheet, a comment's replies load under it
    @Test
    fun aCommentsRepliesLoadUnderItInThePostsTabsCommentsSheet() {
        val id = addPost(owner = "u2", text = "Ask away")
        val comment = addComment(id, "u3", "When does it open?")
        // The reply is added to the comment object already held by the store, under its lock, so
        // the server returns it with that comment.
        synchronized(store) {
            comment.replies += Store.Reply().apply {
                this.id = "r-" + UUID.randomUUID()
                commentId = comment.id
                userId = "u2"
                content = "Saturday at ten"
                createdAt = System.currentTimeMillis()
            }
        }
        val main = openPostsTab()
        // postTexts scrolls through the whole Public list; the index of this post's text is its
        // adapter position.
        val at = postTexts(main, 0).indexOf("Ask away")
        // Both pages own an rcPosts, so the shown one is picked.
        val list = AppScreens.views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.rcPosts && it.isShown }
        list.scrollToPosition(at)
        AppScreens.settle(200)
        // findViewHolderForAdapterPosition returns null unless the row is laid out, hence the
        // scroll and settle first.
        list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.view_all_comments).performClick()
        AppScreens.settle()
        // The comments sheet is the fragment tagged "postComments" on the main screen, and its
        // first row is the seeded comment.
        val row = main.supportFragmentManager.findFragmentByTag("postComments")!!.requireView()
            .findViewById<RecyclerView>(R.id.rcComments).getChildAt(0)
        // tvViewAll loads the replies; after settle the progress bar must be hidden and the reply
        // among the shown texts.
        row.findViewById<View>(R.id.tvViewAll).performClick()
        AppScreens.settle()
        assertFalse(row.findViewById<View>(R.id.pbLoadReplies).isShown)
        val shown = AppScreens.views(row).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        // The list of shown texts is the assertion's message, so a failure prints what did appear.
        assertTrue("$shown", "Saturday at ten" in shown)
    }

    // J28, J29, J33: another user's post offers Report instead of Edit and Delete; others' comments are
    // not deletable, and a post's comments offer no reply or like (PostCommentsAdapter hides them)
    @Test
    fun othersPostsAndCommentsOfferNoEditOrDeleteAndCommentsNoReplyOrLike() {
        val id = addPost(owner = "u2", text = "Not mine")
        addComment(id, "u3", "Not mine either")
        val details = openPost(id)
        details.findViewById<View>(R.id.ivMoreOption).performClick()
        val sheet = sheet()
        // Neither Edit, on tvReport, nor the sheet's own Delete is shown for another user's post.
        assertFalse(sheet.findViewById<View>(R.id.tvReport).isShown || sheet.findViewById<View>(R.id.tvDelete).isShown)
        assertEquals("Report", sheet.findViewById<TextView>(R.id.tvBlock).text.toString())
        // Dismissed so the long-press check below counts dialogs without this sheet.
        ShadowDialog.getLatestDialog().dismiss()

        val row = details.findViewById<RecyclerView>(R.id.rcComments).getChildAt(0)
        assertFalse(row.findViewById<View>(R.id.tv_replay).isShown || row.findViewById<View>(R.id.ivLike).isShown)
        // The number of shown dialogs before the long-press; the same number after means a
        // long-press on another user's comment opens nothing.
        val dialogs = ShadowDialog.getShownDialogs().size
        row.performLongClick()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // Both the post and its comment are still on the server.
        assertTrue(synchronized(store) { store.posts.containsKey(id) && store.comments.values.any { it.targetId == id } })
    }

    /** Adds a post to the stub server as the app's add-post call leaves it, with a seed media file. */

    @Test
    fun publicAndSubscribedTabsListTheServersPostsOfEachKind() {
        val main = openPostsTab()
        val public = postTexts(main, 0)
        // Each page must hold two given seed texts and must not hold one other.
        assertTrue(public.containsAll(listOf("New dance studio opens tomorrow!", "Sunday market haul")))
        assertTrue("Training notes for my followers" !in public)
        // "Liked by" leads the likes line only where the code shows it: the seed posts have one like or none.
        assertTrue(AppScreens.texts(main).none { "#tvLikedBy" in it })
        val subscribed = postTexts(main, 1)
        assertTrue(subscribed.containsAll(listOf("Sunday market haul", "Training notes for my followers")))
        assertTrue("New dance studio opens tomorrow!" !in subscribed)
        // A row's player goes when the list leaves the window, and a new one comes when it is back.
        val list = AppScreens.views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.rcPosts && it.isShown }
        list.scrollToPosition(0)
        AppScreens.settle(200)
        val row = list.findViewHolderForAdapterPosition(0) as PostViewHolder
        // Kept to check below that a different player is attached after the list comes back.
        val player = row.binding.playerview.player!!
        val parent = list.parent as ViewGroup
        // Removing the list from its parent takes it out of the window, which releases the row's
        // player.
        parent.removeView(list)
        assertNull(row.binding.playerview.player)
        parent.addView(list)
        // !== checks identity, so the row must have a new player object, not the old one
        // reattached.
        assertTrue(row.binding.playerview.player.let { it != null && it !== player })
    }

    // J26: a post reads from its author down to its add-comment row, its icons in one row, and ends there
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPostReadsFromItsAuthorDownToItsAddCommentRow() {
        // Just created, so it is the newest post and sits at position 0 of the Public list.
        addPost(owner = "u2", text = "A clip from the studio", type = "VIDEO")
        val main = openPostsTab()
        // Reaches the Public page through PostsHomeFragment's child fragments, picked by its
        // isPublic argument.
        val post = main.supportFragmentManager.fragments.filterIsInstance<PostsHomeFragment>().single().childFragmentManager.fragments
            .filterIsInstance<PostsFragment>().single { it.requireArguments().getBoolean("isPublic") }
            .requireView().findViewById<RecyclerView>(R.id.rcPosts).findViewHolderForAdapterPosition(0)!!.itemView
        // box returns the view's bounds, whose top, bottom and left the asserts below compare.
        fun at(id: Int) = box(post.findViewById(id))
        assertEquals("A clip from the studio", post.findViewById<TextView>(R.id.tvPostText).text.toString())
        // Vertical order: author name above the post text, and the text above the player.
        assertTrue(at(R.id.tvUserName).bottom <= at(R.id.tvPostText).top && at(R.id.tvPostText).bottom <= at(R.id.playerFrame).top)
        val icons = listOf(R.id.ivHear, R.id.ivGift, R.id.share_btn, R.id.ivMuteAudio).map { at(it) }
        // One distinct top among the four icons means they sit in one row.
        assertEquals(1, icons.map { it.top }.distinct().size)
        // The lefts equal their own distinct sorted list, so they strictly increase in the order
        // heart, gift, share, mute.
        assertEquals(icons.map { it.left }.distinct().sorted(), icons.map { it.left })
        assertTrue(at(R.id.playerFrame).bottom <= icons[0].top && at(R.id.total_likes_text_count).bottom <= at(R.id.et_add_comment).top)
        // The item's bottom is linearLayout8's bottom plus the item's padding, so nothing is laid
        // out below that row.
        assertEquals(at(R.id.linearLayout8).bottom + post.paddingBottom, box(post).bottom)
    }

    // J27
    @Test
    fun addingAPostWithAGalleryImageOrAVideoUploadsItAndShowsItInTheList() {
        // The last file's name has fewer than three characters before its extension.
        for ((kind, file) in listOf("IMAGE" to imageFile(), "VIDEO" to videoFile(), "VIDEO" to videoFile("ab"))) {
            // Each pass starts a fresh main screen and add-post screen.
            val main = openPostsTab()
            // The nanoTime suffix makes the text unique, so single() below finds exactly this
            // post.
            val text = "My new $kind post " + System.nanoTime()
            val screen = openAddPost(main)
            screen.findViewById<EditText>(R.id.etDescription).setText(text)
            // An image goes through ImagePicker's screen; a video goes through a chooser.
            pickFromGallery(screen, file, image = kind == "IMAGE")
            screen.findViewById<View>(R.id.btPost).performClick()
            // The screen closes on Post; the upload itself happens in UploadVideoPostService,
            // which runUploadService runs here.
            assertTrue(screen.isFinishing)
            runUploadService(screen)

            val post = synchronized(store) { store.posts.values.single { it.contentText == text } }
            // The post belongs to the logged-in u1 and has the picked media type.
            assertEquals(listOf("u1", kind), listOf(post.ownerId, post.mediaType))
            // The bytes at the uploaded mediaUrl equal the picked file's bytes.
            assertArrayEquals(file.readBytes(), URL(post.mediaUrl).readBytes())
            // awaitMain repeats the block until it returns non-null, i.e. until the new text shows
            // in the Public list.
            TestSession.awaitMain { postTexts(main, 0).takeIf { text in it } }
        }
    }

    // J27: a new post needs its text and its file; without either nothing is uploaded
    @Test
    fun aPostWithoutTextOrWithoutAFileGetsTheFillAllFieldsMessage() {
        val main = openPostsTab()
        // Post and file counts taken together, to prove at the end that nothing was stored.
        val before = synchronized(store) { store.posts.size to store.files.size }
        val screen = openAddPost(main)
        // No text and no file gives the first toast.
        screen.findViewById<View>(R.id.btPost).performClick()
        assertEquals(app.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.etDescription).setText("Text without a file")
        screen.findViewById<View>(R.id.btPost).performClick()
        // Text without a file gives a second toast.
        assertEquals(2, ShadowToast.shownToastCount())
        screen.findViewById<EditText>(R.id.etDescription).setText("")
        // A file with empty text gives a third toast.
        pickFromGallery(screen, imageFile(), image = true)
        screen.findViewById<View>(R.id.btPost).performClick()
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast())
        // None of these attempts started the upload service.
        assertNull(uploadServiceIntent(screen))
        // A picture removed with its cross is not posted with the text typed after.
        screen.findViewById<View>(R.id.ivRemove).performClick()
        screen.findViewById<EditText>(R.id.etDescription).setText("Text, the picture removed")
        screen.findViewById<View>(R.id.btPost).performClick()
        // A fourth toast: with the picture removed, the typed text alone is refused.
        assertEquals(4, ShadowToast.shownToastCount())
        assertNull(uploadServiceIntent(screen))
        // Waits so that any request sent late would already have changed the counts.
        AppScreens.settle(500)
        assertEquals(before, synchronized(store) { store.posts.size to store.files.size })
    }

    // J34
    @Test
    fun myPostsListShowsMyPosts() {
        TestSession.login()
        val screen = AppScreens.start(Intent(app, MyPostsActivity::class.java))
        val shown = postTexts(screen.findViewById(R.id.rcPosts))
        // postsOf sorts by createdAt, newest first, so the list must show all of u1's posts in
        // that order.
        assertEquals(postsOf("u1").map { it.contentText }, shown)
        assertTrue("New dance studio opens tomorrow!" in shown)
    }

    // J35: on a phone-sized screen, where the profile header leaves room for the grid
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theProfilePostsGridShowsMyOrTheOtherUsersPosts() {
        TestSession.login()
        val mine = AppScreens.start(Intent(app, ProfileActivity::class.java))
        // The grid's like counts, cell by cell, must follow u1's posts newest first.
        assertEquals(postsOf("u1").map { it.likes.size.toString() }, gridLikeCounts(mine))
        val other = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", "u2"))
        // The same holds for u2's profile opened through the otherUserId extra.
        assertEquals(postsOf("u2").map { it.likes.size.toString() }, gridLikeCounts(other))
    }

    /**
     * Puts a post straight into the store, bypassing the app, and records its id for cleanUp. Its
     * media reuses a seed: the v1 video's url for VIDEO, otherwise post p1's mediaUrl, at a fixed
     * 64 by 64 size. createdAt set to now makes it the newest post. Returns the new id.
     */
    private fun addPost(owner: String, text: String, type: String = "IMAGE", likedBy: List<String> = emptyList()): String =
        synchronized(store) {
            Store.Post().apply {
                id = "p-" + UUID.randomUUID()
                ownerId = owner
                contentText = text
                mediaType = type
                mediaUrl = if (type == "VIDEO") store.videos["v1"]!!.url else store.posts["p1"]!!.mediaUrl
                width = 64.0
                height = 64.0
                createdAt = System.currentTimeMillis()
                likes.addAll(likedBy)
                store.posts[id] = this
                added += id
            }.id
        }

    /**
     * Returns the whole comment so a test can attach replies; dated a minute back so a comment
     * sent during the test sorts above it. It is not recorded in added, but cleanUp removes it
     * with its post.
     */
    private fun addComment(postId: String, user: String, text: String) = synchronized(store) {
        Store.Comment().apply {
            id = "c-" + UUID.randomUUID()
            targetType = "post"
            targetId = postId
            userId = user
            content = text
            createdAt = System.currentTimeMillis() - 60_000
            store.comments[id] = this
        }
    }

    /** PostDetailsActivity as MainActivity opens it for a post notification. */
    private fun openPost(postId: String): Activity =
        AppScreens.start(Intent(app, PostDetailsActivity::class.java).putExtra("postId", postId))

    /**
     * The sheet opened last must be showing; it is returned so its rows can be looked up.
     */
    private fun sheet(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * The app may start the next screen from the activity or from the application, so both queues
     * are tried; !! fails when neither has one, and the component must be cls.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent =
        (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!
            .also { assertEquals(cls.name, it.component!!.className) }

    /**
     * Grants camera and storage, logs in, launches the main screen and switches to its Posts tab.
     */
    private fun openPostsTab(): FragmentActivity {
        AppScreens.grantCameraAndStorage()
        TestSession.login()
        val main = AppScreens.launch() as FragmentActivity
        main.findViewById<View>(R.id.nav_posts).performClick()
        AppScreens.settle()
        return main
    }

    /** The texts of the posts of the Posts tab's page [tab] (0 Public, 1 Subscribed), once it is picked. */
    private fun postTexts(main: FragmentActivity, tab: Int): List<String> {
        // Selects the page first, since only then is its list loaded.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.view.performClick()
        AppScreens.settle(500)
        // The PostsFragment whose isPublic argument matches the page: true for 0, false for 1.
        val page = main.supportFragmentManager.fragments.filterIsInstance<PostsHomeFragment>().single().childFragmentManager.fragments
            .filterIsInstance<PostsFragment>()
            .single { it.requireArguments().getBoolean("isPublic") == (tab == 0) }
        return postTexts(page.requireView().findViewById(R.id.rcPosts))
    }

    /** The text of each post of the list, scrolled to one after the other. */
    private fun postTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        // Only laid-out rows have view holders, so each position is scrolled to and settled before
        // it is read.
        AppScreens.settle(200)
        list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvPostText).text.toString()
    }

    private fun postsOf(userId: String) = synchronized(store) {
        // Newest first, the order the list screens are expected to use.
        store.posts.values.filter { it.ownerId == userId }.sortedByDescending { it.createdAt }
    }

    /** The like counts shown by the cells of the profile's posts tab, once it is picked. */
    private fun gridLikeCounts(screen: Activity): List<String> {
        // Tab 1 of tabOtherUser is the posts tab.
        screen.findViewById<TabLayout>(R.id.tabOtherUser).getTabAt(1)!!.view.performClick()
        AppScreens.settle()
        val grid = AppScreens.views(screen.window.decorView).first { it.id == R.id.rcPosts && it.isShown }
        // The shown rcPosts must belong to a PostsFragmentGrid, not to another list.
        assertTrue(FragmentManager.findFragment<Fragment>(grid) is PostsFragmentGrid)
        // Collects the like-count texts of the cells in view order.
        return AppScreens.views(grid).filter { it.id == R.id.tvLikeCount }.map { (it as TextView).text.toString() }
    }

    private fun openAddPost(main: FragmentActivity): Activity {
        main.findViewById<View>(R.id.fabAddPost).performClick()
        // awaitMain polls until the click's started intent shows up.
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
        // The request the gallery button made, to be answered with the file below.
        val request = shadowOf(screen).nextStartedActivityForResult
        // A file Uri in the data, as a gallery returns its pick.
        var result = Intent().setData(Uri.fromFile(file))
        if (image) {
            // ImagePicker's screen opens the gallery and hands on what it returns.
            assertEquals(ImagePickerActivity::class.java.name, request.intent.component!!.className)
            // ImagePickerActivity is really run on the request's intent; it asks for
            // ACTION_GET_CONTENT, receives the file, and its own result intent is what reaches the
            // screen.
            val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
            val gallery = shadowOf(picker).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
            shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, result)
            assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
            result = shadowOf(picker).resultIntent
        } else {
            // For a video the screen starts a chooser whose EXTRA_INTENT is the ACTION_GET_CONTENT
            // request.
            assertEquals(Intent.ACTION_GET_CONTENT, (request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        }
        // Answers the screen's own request with RESULT_OK and the result, as the system would.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result)
        AppScreens.settle(300)
    }

    /**
     * Runs the UploadVideoPostService the screen started, so the upload completes within the test.
     */
    private fun runUploadService(screen: Activity) = AppScreens.runStartedService(screen, UploadVideoPostService::class.java)

    /**
     * Null when the screen started no upload service.
     */
    private fun uploadServiceIntent(screen: Activity): Intent? = AppScreens.startedService(screen, UploadVideoPostService::class.java)

    private fun imageFile(): File = AppScreens.galleryImage()

    /**
     * Writes 4096 bytes to an .mp4 in the cache dir; the default name is unique per call, and a
     * given name such as "ab" fixes it.
     */
    private fun videoFile(name: String = "gallery-${System.nanoTime()}"): File = File(app.cacheDir, "$name.mp4").also {
        it.writeBytes(ByteArray(4096) { i -> (i * 7).toByte() })
    }
}

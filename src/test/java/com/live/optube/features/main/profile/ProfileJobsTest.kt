/*
 * Drives the app's profile, editing, other-user, follow-list and friend-search screens on a JVM
 * Android runner and checks what they show against the stub backend's in-memory store. Every read
 * or write of the store happens inside synchronized(store), because the stub server works on that
 * same store while the app's requests are served. noteServerState snapshots the store's mutable
 * parts and logs in before each test, and restoreServerState writes that snapshot back afterwards,
 * so tests may change users, follows, blocks and entries. Private helpers open screens, find the
 * one shown view for an id, wait for server lists, and drive the real date picker and photo
 * picker. A shadow of ImageDecoder at the end lets the picked photo's preview decode from a file
 * descriptor.
 */
package com.live.optube.features.main.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.live.optube.AppScreens
import com.live.optube.AppScreens.box
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.BottomSheetMediaDialog
import com.live.optube.dialogs.likesdialog.LikesDialogFragment
import com.live.optube.features.favourite.FavouriteActivity
import com.live.optube.features.gitfs.topgifters.views.TopGiftersActivity
import com.live.optube.features.imageviewer.FullScreenImageActivity
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.viewholder.VideoHomeViewHolder
import com.live.optube.features.main.profile.views.EditProfileActivity
import com.live.optube.features.main.profile.views.FindFriendsActivity
import com.live.optube.features.messages.views.MessagesActivity
import com.live.optube.features.settings.AccountSettingsActivity
import com.live.optube.features.user.follow.FollowFollowingActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.wallet.WalletActivity
import com.live.optube.managers.LookupsManager
import com.live.optube.widget.MaterialSpinner
import com.live.optube.widget.VideoRecyclerView
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.net.URL
import java.util.UUID
import kotlin.math.abs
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Store

/**
 * Sections F, G and H of the jobs (J42–J47, J49–J51), logged in as alice.walker (u1, who follows and
 * is followed by bob_stone and carla.diaz): my profile and its editing, deleting my video, other users'
 * profiles and videos, blocking, following, the follower lists and finding friends. The gallery is a
 * host: the photo test hands back a file it made, as the gallery does. What the tests change on the
 * stub server (profiles, follows, blocks, videos, lives, notifications) is put back in [restoreServerState].
 */
@RunWith(AppTestRunner::class)
// A phone-sized screen, where a profile's header leaves room for its tabs.
@Config(qualifiers = "w360dp-h800dp")
class ProfileJobsTest {
    /**
     * A getter rather than a stored value, so each use reads the current stub server's store.
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * For each user id, the value of every settable public field of Store.User before the test;
     * restoreServerState writes these values back by reflection into the same user objects.
     */
    private lateinit var users: Map<String, Map<java.lang.reflect.Field, Any?>>
    /**
     * Copies of the follow maps, keyed by user id; each inner map goes from the other user's id to
     * the time of the follow (see follow). The inner maps are copied so that the test's changes to
     * the store's maps cannot reach the snapshot.
     */
    private lateinit var following: Map<String, LinkedHashMap<String, Long>>
    private lateinit var followers: Map<String, LinkedHashMap<String, Long>>
    /**
     * The blocked ids of each blocking user, copied set by set for the same reason.
     */
    private lateinit var blocks: Map<String, LinkedHashSet<String>>
    /**
     * Only the keys of videos, lives and notifications are kept. Restoring removes entries added
     * during the test but does not undo edits to entries that already existed, which is why the
     * empty-profile test puts v5's owner back itself.
     */
    private lateinit var videos: Set<String>
    private lateinit var lives: Set<String>
    private lateinit var notifications: Set<String>

    @Before
    fun noteServerState() {
        // Holding the store's lock keeps the snapshot from mixing states with a request the stub
        // server handles at the same moment.
        synchronized(store) {
            // userFields is a class-body property, so it is already set when JUnit calls this
            // method after construction.
            users = store.users.mapValues { (_, u) -> userFields.associateWith { it.get(u) } }
            following = store.following.mapValues { LinkedHashMap(it.value) }
            followers = store.followers.mapValues { LinkedHashMap(it.value) }
            blocks = store.blocks.mapValues { LinkedHashSet(it.value) }
            videos = store.videos.keys.toSet()
            lives = store.lives.keys.toSet()
            notifications = store.notifications.keys.toSet()
        }
        // The login comes after the snapshot, so any change it makes to the tracked parts of the
        // store is put back too.
        TestSession.login()
    }

    @After
    fun restoreServerState() {
        synchronized(store) {
            // Fields are written into the user objects now in the store rather than replacing
            // them, so references still held elsewhere see the restored values.
            users.forEach { (id, fields) -> fields.forEach { (f, v) -> f.set(store.users[id], v) } }
            // following and followers get the same treatment: cleared, then refilled with fresh
            // copies, so the snapshot maps are never handed to the store.
            for ((now, then) in listOf(store.following to following, store.followers to followers)) {
                now.clear()
                then.forEach { (k, v) -> now[k] = LinkedHashMap(v) }
            }
            store.blocks.clear()
            blocks.forEach { (k, v) -> store.blocks[k] = LinkedHashSet(v) }
            // retainAll on each key view drops every entry whose id was absent before the test,
            // such as the video from addVideo or the live added by the other-user test.
            store.videos.keys.retainAll(videos)
            store.lives.keys.retainAll(lives)
            store.notifications.keys.retainAll(notifications)
        }
    }

    // J42
    @Test
    fun myAvatarOnTheFeedOpensMyProfileWithItsDetailsVideosAndOptions() {
        // The avatar tap below must start ProfileActivity, which started then checks.
        val main = AppScreens.launch()
        // The avatar of the feed's top bar, not those of the videos below it.
        AppScreens.views(main.window.decorView).single { v ->
            v.id == R.id.ivUserImage && v.isShown && generateSequence(v.parent) { it.parent }.none { (it as? View)?.id == R.id.pagerHomeVideos }
        }.performClick()
        // started takes the next started intent and asserts its target class; AppScreens.start
        // then brings that activity up so its views can be read.
        val profile = AppScreens.start(started(main, ProfileActivity::class.java))
        val alice = synchronized(store) { store.users["u1"]!! }
        assertEquals("Alice Walker", text(profile, R.id.tvUserName))
        assertEquals(alice.bio, text(profile, R.id.tvBio))
        // The expected counts are the sizes of the store's follower and following maps for u1,
        // read under the lock.
        assertEquals(synchronized(store) { followersOf("u1").size.toString() }, text(profile, R.id.tvFollowers))
        assertEquals(synchronized(store) { followingOf("u1").size.toString() }, text(profile, R.id.tvFollolwing))
        // The likes of my videos and my posts.
        assertEquals(synchronized(store) {
            (store.videos.values.filter { it.ownerId == "u1" }.sumOf { it.likes.size } + store.posts.values.filter { it.ownerId == "u1" }.sumOf { it.likes.size }).toString() },
            text(profile, R.id.tvLikes))
        // The videos tab must list u1's videos newest first, the order videoIdsOf produces by
        // sorting on createdAt descending.
        assertEquals(videoIdsOf("u1"), shownVideoIds(profile))

        // The options sheet: Go live only when the server lets me, and a screen for each other row.
        for ((row, screen) in listOf(R.id.itemSaved to FavouriteActivity::class.java, R.id.itemTopGift to TopGiftersActivity::class.java,
            R.id.itemMyWallet to WalletActivity::class.java, R.id.itemSettings to AccountSettingsActivity::class.java)) {
            // The sheet is reopened on every pass because picking a row closes it, as the
            // assertFalse at the end of each pass checks.
            profile.findViewById<View>(R.id.include).findViewById<View>(R.id.ivMore).performClick()
            AppScreens.settle(300)
            // getLatestDialog gives the last dialog shown, which here is the sheet opened by the
            // ivMore tap.
            val sheet = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
            // Each row is its item layout's holder, under the row's id.
            assertEquals(LookupsManager.isEligibleForLive, sheet.findViewById<View>(R.id.itemGoLive).isShown)
            sheet.findViewById<View>(row).performClick()
            // Each row's intent is only checked for its target class; that screen is not launched.
            started(profile, screen)
            AppScreens.settle(300)
            assertFalse(sheet.isShowing)
        }

        // Tapping the likes count must add a LikesDialogFragment, and some text on screen must
        // then contain u1's userName.
        profile.findViewById<View>(R.id.linearLikes).performClick()
        AppScreens.settle(300)
        assertTrue((profile as FragmentActivity).supportFragmentManager.fragments.any { it is LikesDialogFragment })
        assertTrue(AppScreens.texts(profile).any { it.contains(alice.userName) })

        // The tap's result is checked through the imagePath extra, which must equal the stored
        // profilePictureUrl.
        profile.findViewById<View>(R.id.ivUserImage).performClick()
        AppScreens.settle(300)
        // With my picture and no stories, the tap opens the picture itself.
        assertEquals(alice.profilePictureUrl, started(profile, FullScreenImageActivity::class.java).getStringExtra("imagePath"))
    }

    // J43
    @Test
    // The photo's preview is decoded as Android 15 does.
    @Config(shadows = [FileDescriptorImageDecoder::class])
    fun editingMyProfileWithANewPhotoSavesItOnTheServerAndShowsItOnMyProfile() {
        // Camera and storage are granted up front so the photo flow below proceeds without a
        // permission prompt.
        AppScreens.grantCameraAndStorage()
        val profile = AppScreens.start(Intent(app, ProfileActivity::class.java))
        val edit = openEditProfile(profile)
        edit.findViewById<EditText>(R.id.etName).setText("Alice W. Walker")
        typeUserName(edit, "alice.dances")
        // valid_name_image shows only once the username check has accepted the typed name.
        assertTrue(edit.findViewById<View>(R.id.valid_name_image).isShown)
        edit.findViewById<EditText>(R.id.etBio).setText("Dancing all day")
        // The month is zero-based, as DatePickerDialog takes it: 1996, 2, 5 becomes 1996-03-05 in
        // the field.
        pickBirthDate(edit, 1996, 2, 5)
        assertEquals("1996-03-05", edit.findViewById<EditText>(R.id.etBirthday).text.toString())
        // Position 0 of the spinner must be saved as the R.string.male text, as the assertion
        // after the save shows.
        edit.findViewById<MaterialSpinner>(R.id.spGender).setSelection(0)
        edit.findViewById<EditText>(R.id.etYoutube).setText("https://www.youtube.com/alicedances")
        edit.findViewById<EditText>(R.id.etInstagram).setText("https://www.instagram.com/alice.dances")
        val photo = imageFile()
        pickPhotoFromGallery(edit, photo)

        edit.findViewById<View>(R.id.btnSave).performClick()
        // The block gives null until the editor is finishing, so awaitMain waits for the save to
        // complete and close the screen.
        TestSession.awaitMain { edit.isFinishing.takeIf { it } }
        val alice = synchronized(store) { store.users["u1"]!! }
        assertEquals(listOf("Alice W. Walker", "alice.dances", "Dancing all day", "1996-03-05", app.getString(R.string.male),
            "https://www.youtube.com/alicedances", "https://www.instagram.com/alice.dances"),
            listOf(alice.userName, alice.optubeUserName, alice.bio, alice.birthDate, alice.gender, alice.youtube, alice.instagram))
        // The stored picture URL must serve exactly the bytes of the file handed to the picker,
        // checking the upload end to end.
        assertArrayEquals(photo.readBytes(), URL(alice.profilePictureUrl).readBytes())

        // The editor was started for a result; answering that same request with RESULT_OK makes
        // the profile reload, which the wait on the new name confirms.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        TestSession.awaitMain { text(profile, R.id.tvUserName).takeIf { it == "Alice W. Walker" } }
        assertEquals("Dancing all day", text(profile, R.id.tvBio))
    }

    // J43: the editor shows the gender the server holds (dev.patel is Male)
    @Test
    fun theEditorShowsMyGender() {
        // A second login replaces the one made in noteServerState, switching to an account whose
        // stored gender the editor must preselect.
        TestSession.login("15550000004", "password4")
        val edit = openEditProfile(AppScreens.start(Intent(app, ProfileActivity::class.java)))
        assertEquals(app.getString(R.string.male), edit.findViewById<MaterialSpinner>(R.id.spGender).selectedItem.toString())
    }

    // J43: a taken @username shows the code's message and nothing is saved; so do an empty name and bad links
    @Test
    fun aTakenUsernameAnEmptyNameOrBadLinksAreNotSaved() {
        val profile = AppScreens.start(Intent(app, ProfileActivity::class.java))
        val edit = openEditProfile(profile)
        val error = edit.findViewById<TextView>(R.id.user_name_error_message)
        assertFalse(error.isShown)
        // A username already held by another stored user must show the error text and the reset
        // button and hide the tick.
        typeUserName(edit, "bob_stone")
        assertTrue(error.isShown && edit.findViewById<View>(R.id.reset_btn).isShown)
        assertEquals(app.getString(R.string.invalid_user_name), error.text.toString())
        assertFalse(edit.findViewById<View>(R.id.valid_name_image).isShown)
        edit.findViewById<View>(R.id.btnSave).performClick()
        // Saving while the error is shown is refused with a toast carrying the same message.
        assertEquals(app.getString(R.string.invalid_user_name), ShadowToast.getTextOfLatestToast())

        // reset_btn clears the taken name; typeUserName with null then only waits out the pause
        // without typing.
        edit.findViewById<View>(R.id.reset_btn).performClick()
        typeUserName(edit, null)
        edit.findViewById<EditText>(R.id.etName).setText("")
        edit.findViewById<EditText>(R.id.etYoutube).setText("not a link")
        edit.findViewById<EditText>(R.id.etInstagram).setText("not a link")
        edit.findViewById<View>(R.id.btnSave).performClick()
        // All three toasts must have been shown for this one save, so the name check and both link
        // checks are all run rather than stopping at the first failure.
        assertTrue(listOf(R.string.enter_name, R.string.insert_valid_instagram_link, R.string.insert_valid_youtube_link)
            .all { ShadowToast.showedToast(app.getString(it)) })
        AppScreens.settle(500)
        // The editor must stay open, and the store must still hold the original name and username
        // and a null youtube link.
        assertFalse(edit.isFinishing)
        val alice = synchronized(store) { store.users["u1"]!! }
        assertEquals(listOf("Alice Walker", "alice.walker", null), listOf(alice.userName, alice.optubeUserName, alice.youtube))
    }

    // J44
    @Test
    fun deletingOneOfMyVideosRemovesItFromMyVideosTabAndTheServer() {
        // A fresh video is added so that no seeded entry is deleted; restoreServerState drops its
        // id afterwards in any case.
        val id = addVideo("u1", "To be deleted")
        val profile = AppScreens.start(Intent(app, ProfileActivity::class.java))
        val list = videoList(profile)
        // Its adapter position is found first and then scrolled to, so that a view holder exists
        // to be tapped.
        val position = shownVideoIds(profile).indexOf(id)
        list.scrollToPosition(position)
        AppScreens.settle(300)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivMore).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // For my own video the sheet's tvBlock row reads Delete; its text is checked before it is
        // tapped.
        sheet.findViewById<TextView>(R.id.tvBlock).also { assertEquals(app.getString(R.string.delete), it.text.toString()) }.performClick()
        AppScreens.settle()
        assertFalse(id in shownVideoIds(profile))
        // The deletion must reach both the shown list and the store.
        assertFalse(synchronized(store) { store.videos.containsKey(id) })
    }

    // J42, J44: my profile without videos shows the empty view with its Record button
    @Test
    fun myProfileWithoutVideosShowsTheEmptyViewWithTheRecordButton() {
        // v5 is moved to u2 so that the account logged in below has no videos; the finally block
        // moves it back to u4, since restoring keeps only keys and would not undo this field
        // change.
        val video = synchronized(store) { store.videos["v5"]!!.also { it.ownerId = "u2" } }
        try {
            TestSession.login("15550000004", "password4") // dev.patel, whose only video is v5
            val profile = AppScreens.start(Intent(app, ProfileActivity::class.java))
            // singleOrNull gives null until exactly one shown empty view exists, which ends the
            // wait.
            val empty = TestSession.awaitMain { AppScreens.views(profile.window.decorView).singleOrNull { it.id == R.id.llEmptyView && it.isShown } }
            assertTrue(empty.findViewById<View>(R.id.btnRecordVideo).isShown)
            assertFalse(empty.findViewById<View>(R.id.ivEmptyViewIcon).isShown)
            // An itemCount of 0 confirms the list itself is empty, not merely hidden behind the
            // empty view.
            assertEquals(0, videoList(profile).adapter!!.itemCount)
        } finally {
            synchronized(store) { video.ownerId = "u4" }
        }
    }

    // J45
    @Test
    fun anotherUsersProfileShowsTheirDetailsLiveBadgeAndAMessageButton() {
        // A live for u2, started and last seen now, is added so that the profile shows the live
        // badge; its random id keeps it apart from seeded lives.
        val live = Store.Live().apply {
            id = "live-" + UUID.randomUUID(); hostId = "u2"; channelName = id; liveType = "PUBLIC"; startedAt = System.currentTimeMillis()
            lastSeenAt = startedAt
        }
        synchronized(store) { store.lives[live.id] = live }
        val screen = openOtherUser("u2")
        assertEquals("Bob Stone", text(screen, R.id.tvUserName))
        assertEquals("Cooking every day", text(screen, R.id.tvBio))
        assertEquals(synchronized(store) { followersOf("u2").size.toString() }, text(screen, R.id.tvFollowers))
        assertEquals(synchronized(store) { followingOf("u2").size.toString() }, text(screen, R.id.tvFollolwing))
        // u1 follows u2 in the seeded store, so the button offers Unfollow.
        assertEquals(app.getString(R.string.unfollow), text(screen, R.id.btnFollow))
        assertTrue(screen.findViewById<View>(R.id.btnLiveIndicator).isShown)

        screen.findViewById<View>(R.id.message_btn).performClick()
        val chat = started(screen, MessagesActivity::class.java)
        assertEquals(listOf("u2", "Bob Stone"), listOf(chat.getStringExtra("userId"), chat.getStringExtra("username")))
        // The chat intent is also launched, to check that MessagesActivity accepts these extras
        // without finishing.
        assertFalse(AppScreens.start(chat).isFinishing)

        // Once the live has ended, the badge must be hidden on u3's profile.
        synchronized(store) { live.endedAt = System.currentTimeMillis() }
        assertFalse(openOtherUser("u3").findViewById<View>(R.id.btnLiveIndicator).isShown)
    }

    // J45, J42, J46: another user's profile and mine read top to bottom, and a video cell's counts sit in one row on its thumbnail
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aProfilesHeaderReadsTopToBottomAndItsVideoCellsShowTheirCountsOnTheThumbnail() {
        // Both screens get the same checks: the other user's profile with Follow and Message, and
        // my own with Edit profile and Live.
        val other = openOtherUser("u2")
        for ((screen, buttons) in listOf(other to listOf(R.id.btnFollow, R.id.message_btn),
            AppScreens.start(Intent(app, ProfileActivity::class.java)) to listOf(R.id.btnEditProfile, R.id.btnLive))) {
            // Called for its side effects: it selects the videos tab and waits until the list has
            // items, so that the first cell exists below.
            shownVideoIds(screen)
            // box gives the on-screen rectangle of the single shown view with that id; its left,
            // top, right and bottom edges are compared below.
            val box = { id: Int -> box(AppScreens.views(screen.window.decorView).single { it.id == id && it.isShown }) }
            val (picture, name, bio, tabs) = listOf(R.id.ivUserImage, R.id.tvUserName, R.id.tvBio, R.id.tabOtherUser).map(box)
            val counts = listOf(R.id.tvFollolwing, R.id.tvFollowers, R.id.tvLikes).map(box)
            // The header must stack as picture, then name, then bio, then the row of counts.
            assertTrue(picture.bottom <= name.top && name.bottom <= bio.top && bio.bottom <= counts[0].top)
            // All three counts share one top edge, so they lie in one row.
            assertEquals(1, counts.map { it.top }.toSet().size)
            // Each button must fit within the screen's width and sit between the counts and the
            // tabs.
            assertTrue(buttons.map(box).all { it.left >= 0 && it.right <= screen.window.decorView.width && it.top >= counts[0].bottom && it.bottom <= tabs.top })
            // The first video's cell: its thumbnail fills it, and its three counts lie on the thumbnail in one row.
            val cell = videoList(screen).findViewHolderForAdapterPosition(0)!!.itemView
            val (whole, cover) = listOf(cell, cell.findViewById<View>(R.id.ivVideoCover)).map { box(it) }
            // Each edge of the cover may differ from the cell's by at most one pixel to allow for
            // rounding; for example, a cover spanning 0 to 360 inside a cell spanning 0 to 361
            // passes.
            assertTrue("$cover in $whole", listOf(cover.left - whole.left, cover.top - whole.top, cover.right - whole.right, cover.bottom - whole.bottom).all { abs(it) <= 1 })
            val cellCounts = listOf(R.id.tvPlayCount, R.id.tvLikeCount, R.id.tvCommentCount).map { box(cell.findViewById<View>(it)) }
            // Every count must lie inside the cover, and their vertical centres may spread by at
            // most one pixel.
            assertTrue("$cellCounts on $cover", cellCounts.all { cover.contains(it) } && cellCounts.maxOf { it.centerY() } - cellCounts.minOf { it.centerY() } <= 1)
        }
        // The follow button shows the backgrounds the code gives it (Unfollow's light one here), not tinted purple.
        assertNull(other.findViewById<MaterialButton>(R.id.btnFollow).backgroundTintList)
    }

    // J45: swiping left on the feed shows the profile of the video's owner
    @Test
    fun swipingLeftOnTheFeedShowsTheVideoOwnersProfile() {
        // swipeToOwner returns the main screen after the feed pager has moved to the profile page,
        // together with the owner's id read before the move.
        val (main, owner) = swipeToOwner()
        val name = synchronized(store) { store.users[owner]!!.userName }
        // shownText reads only the visible tvUserName, since more than one view with that id can
        // exist in the window.
        TestSession.awaitMain { shownText(main, R.id.tvUserName).takeIf { it == name } }
        assertEquals(synchronized(store) { store.users[owner]!!.bio }, shownText(main, R.id.tvBio))
    }

    // J46
    @Test
    fun anotherUsersVideosTabListsTheirVideosAndATapPlaysThem() {
        val screen = openOtherUser("u2")
        // The other user's tab must list their videos newest first.
        assertEquals(videoIdsOf("u2"), shownVideoIds(screen))
        // Tapping the second cell must start the viewer at position 1 through the videoPosition
        // extra; -1 is only the fallback for a missing extra.
        videoList(screen).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val viewer = started(screen, VideosListViewerActivity::class.java)
        assertEquals(1, viewer.getIntExtra("videoPosition", -1))
        assertFalse(AppScreens.start(viewer).isFinishing)
    }

    // J47
    @Test
    fun blockingFromTheirProfileOptionsThenUnblocking() {
        val (main, owner) = swipeToOwner()
        // Before blocking, the options sheet's tvBlock row reads Block.
        assertEquals(app.getString(R.string.block), openOptions(main).findViewById<TextView>(R.id.tvBlock).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvBlock).performClick()
        AppScreens.settle()
        assertEquals(app.getString(R.string.user_blocked), ShadowToast.getTextOfLatestToast())
        synchronized(store) {
            assertTrue(owner in store.blocks["u1"]!!)
            // Blocking must remove the follow in both directions in the store.
            assertFalse(follows("u1", owner) || follows(owner, "u1"))
        }
        // Their profile now offers Unblock, and following them asks to unblock first.
        assertEquals(app.getString(R.string.unblcok), openOptions(main).findViewById<TextView>(R.id.tvBlock).text.toString())
        // The sheet is dismissed so that the follow button under it can be tapped.
        ShadowDialog.getLatestDialog().dismiss()
        AppScreens.views(main.window.decorView).single { it.id == R.id.btnFollow && it.isShown }.performClick()
        AppScreens.settle(300)
        // The prompt is looked for among all the texts on screen.
        assertTrue(AppScreens.texts(main).any { it.contains("You need to unblock user first") })
        // They leave my following list, as the server decides.
        assertFalse(synchronized(store) { store.users[owner]!!.userName } in followNames(1))

        openOptions(main).findViewById<View>(R.id.tvBlock).performClick()
        AppScreens.settle()
        assertEquals(app.getString(R.string.user_unblocked), ShadowToast.getTextOfLatestToast())
        // isNullOrEmpty accepts both a removed entry and an emptied set for u1.
        assertTrue(synchronized(store) { store.blocks["u1"].isNullOrEmpty() })
        assertEquals(app.getString(R.string.block), openOptions(main).findViewById<TextView>(R.id.tvBlock).text.toString())
    }

    // J49
    @Test
    fun followingAndUnfollowingFromTheFeedAndFromTheirProfile() {
        // From the feed: alice follows the owner of the first For You video.
        val main = AppScreens.launch()
        // The wait ends on the single shown VideoRecyclerView that has items; the settle then lets
        // its first page bind.
        val feed = TestSession.awaitMain {
            AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().singleOrNull { it.isShown && it.adapter!!.itemCount > 0 }
        }
        AppScreens.settle(500)
        val page = feed.findViewHolderForAdapterPosition(0) as VideoHomeViewHolder
        // The owner is read from the first page's video and the current follow state is noted, so
        // the tap is checked as a toggle whatever state the seed gave.
        val owner = page.videoDetails.userInfo!!.userId!!
        val followed = synchronized(store) { follows("u1", owner) }
        page.binding.ivFollow.performClick()
        // The block gives null while the state is unchanged, so the wait ends once the tap has
        // flipped it.
        TestSession.awaitMain { synchronized(store) { follows("u1", owner) }.takeIf { it != followed } }

        // From their profile: Follow, then Unfollow, with their follower count.
        synchronized(store) { unfollow("u1", "u4") }
        // Because u4 was unfollowed just above, this profile opens offering Follow.
        val screen = openOtherUser("u4")
        // A second profile opened over it leaves this one acting on its own user.
        openOtherUser("u2")
        // The count is read after both screens have loaded, so the expected follower counts are
        // before + 1 after the follow and before again after the unfollow.
        val before = synchronized(store) { followersOf("u4").size }
        assertEquals(app.getString(R.string.follow), text(screen, R.id.btnFollow))
        screen.findViewById<View>(R.id.btnFollow).performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { follows("u1", "u4") && followersOf("u4").size == before + 1 })
        // Both the button's label and the shown follower count must change, for example from 3 to
        // 4.
        assertEquals(listOf(app.getString(R.string.unfollow), "${before + 1}"), listOf(text(screen, R.id.btnFollow), text(screen, R.id.tvFollowers)))
        screen.findViewById<View>(R.id.btnFollow).performClick()
        AppScreens.settle()
        assertFalse(synchronized(store) { follows("u1", "u4") })
        // An unfollow lowers the count shown.
        assertEquals(listOf(app.getString(R.string.follow), "$before"), listOf(text(screen, R.id.btnFollow), text(screen, R.id.tvFollowers)))
    }

    // J50, J49
    @Test
    fun myFollowersAndFollowingsListTheServersUsersAndFollowingBackWorks() {
        // Makes u4 a follower of u1, so that a row in the followers list offers to follow back.
        synchronized(store) { follow("u4", "u1") }
        val profile = AppScreens.start(Intent(app, ProfileActivity::class.java))
        profile.findViewById<View>(R.id.linearFollowers).performClick()
        val lists = AppScreens.start(started(profile, FollowFollowingActivity::class.java))
        // The lists are expected newest first; follow appends each new follow to a LinkedHashMap,
        // so reversing the keys gives that order.
        val names = { ids: List<String> -> synchronized(store) { ids.reversed().map { store.users[it]!!.userName } } }
        assertEquals(names(synchronized(store) { followersOf("u1") }), rowNames(lists))
        assertEquals(names(synchronized(store) { followingOf("u1") }), followNames(1))

        val list = shownList(lists)
        // The row is found among the laid-out children by its shown name rather than by adapter
        // position.
        val dev = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvName).text == "Dev Patel" }
        assertEquals(app.getString(R.string.follow_back), dev.findViewById<TextView>(R.id.btnFollow).text.toString())
        dev.findViewById<View>(R.id.btnFollow).performClick()
        AppScreens.settle()
        assertTrue(synchronized(store) { follows("u1", "u4") })
        // u4's follow is the newest, so its row comes first, and after following back its button
        // must come to read Friends; the block gives null until it does.
        TestSession.awaitMain { shownList(lists).getChildAt(0)?.findViewById<TextView>(R.id.btnFollow)?.text?.takeIf { it == app.getString(R.string.friends) } }
    }

    // J51
    @Test
    fun findFriendsListsTheUsersMatchingTwoOrMoreTypedCharacters() {
        val screen = AppScreens.start(Intent(app, FindFriendsActivity::class.java))
        val search = screen.findViewById<EditText>(R.id.et_search_friends)
        val list = screen.findViewById<RecyclerView>(R.id.rcSearchFriends)
        // Two characters start a search, and the wait ends once the adapter has results.
        search.setText("st")
        TestSession.awaitMain { list.adapter!!.itemCount.takeIf { it > 0 } }
        AppScreens.settle(300)
        // Exactly one matching name must be shown.
        assertEquals(listOf("Bob Stone"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        assertFalse(screen.findViewById<View>(R.id.rl_invite_friends).isShown)

        // With a single character, the list hides and the invite and contact rows show instead.
        search.setText("s")
        AppScreens.settle(300)
        assertTrue(screen.findViewById<View>(R.id.rl_invite_friends).isShown && screen.findViewById<View>(R.id.rl_find_contact).isShown)
        assertFalse(list.isShown)
    }

    /**
     * The follow helpers read and write the store directly, so callers hold its lock; follows is
     * false when a has no following entry at all.
     */
    private fun follows(a: String, b: String) = store.following[a]?.containsKey(b) == true
    private fun followingOf(id: String) = store.following[id]?.keys?.toList().orEmpty()
    private fun followersOf(id: String) = store.followers[id]?.keys?.toList().orEmpty()
    /**
     * Writes both directions with the same timestamp and creates the inner maps when absent;
     * following again updates the time but keeps the entry's place in the map's order.
     */
    private fun follow(a: String, b: String) = System.currentTimeMillis().let {
        store.following.getOrPut(a) { LinkedHashMap() }[b] = it
        store.followers.getOrPut(b) { LinkedHashMap() }[a] = it
    }
    /**
     * Removing an absent follow does nothing, so this is harmless when no follow exists.
     */
    private fun unfollow(a: String, b: String) {
        store.following[a]?.remove(b)
        store.followers[b]?.remove(a)
    }

    /**
     * The public fields of Store.User that can be assigned; final ones are skipped because
     * Field.set cannot change them.
     */
    private val userFields = Store.User::class.java.fields.filter { !java.lang.reflect.Modifier.isFinal(it.modifiers) }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * single fails if the id is shown in more than one place or in none.
     */
    private fun shownText(activity: Activity, id: Int) =
        (AppScreens.views(activity.window.decorView).single { it.id == id && it.isShown } as TextView).text.toString()

    /**
     * The next started intent is taken from the activity first and, if it has none, from the
     * application; its component class is then asserted.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent =
        (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!
            .also { assertEquals(cls.name, it.component!!.className) }

    /**
     * otherUserId is the extra that carries the user whose profile is shown.
     */
    private fun openOtherUser(userId: String): Activity =
        AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", userId))

    /** The feed's first video, then a swipe left to its owner's profile. */
    private fun swipeToOwner(): Pair<Activity, String> {
        val main = AppScreens.launch()
        val feed = TestSession.awaitMain {
            AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().singleOrNull { it.isShown && it.adapter!!.itemCount > 0 }
        }
        AppScreens.settle(500)
        // The owner comes from the adapter's list rather than from a bound view holder.
        val owner = (feed.adapter as HomeVideosAdapter).videos[0].userInfo!!.userId!!
        // Page 1 of the home pager is the profile page that a left swipe would show, and setting
        // currentItem moves to it directly.
        AppScreens.views(main.window.decorView).filterIsInstance<ViewPager>().first { it.id == R.id.pagerHomeVideos }.currentItem = 1
        AppScreens.settle()
        return main to owner
    }

    /**
     * Finds the single shown header include, taps its more icon, and returns the sheet after
     * asserting that it is open.
     */
    private fun openOptions(activity: Activity) = run {
        AppScreens.views(activity.window.decorView).single { it.id == R.id.include && it.isShown }.findViewById<View>(R.id.ivMore).performClick()
        AppScreens.settle(300)
        ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun videoIdsOf(userId: String) = synchronized(store) {
        // Newest first, the order in which the videos tab is expected to list them.
        store.videos.values.filter { it.ownerId == userId }.sortedByDescending { it.createdAt }.map { it.id }
    }

    private fun videoList(screen: Activity): RecyclerView =
        AppScreens.views(screen.window.decorView).single { it.id == R.id.rcUserVideos && it.isShown } as RecyclerView

    /** The ids of the videos of the profile's videos tab, once the server's list has come in. */
    private fun shownVideoIds(screen: Activity): List<String> {
        // Tab 0 is the videos tab; tapping it makes sure its list is the one on show.
        screen.findViewById<TabLayout>(R.id.tabOtherUser).getTabAt(0)!!.view.performClick()
        AppScreens.settle(300)
        val adapter = videoList(screen).adapter as com.live.optube.features.videosound.adapters.GeneralVideosAdapter
        TestSession.awaitMain { adapter.itemCount.takeIf { it > 0 } }
        // Every item is expected to carry a videoInfo with an id.
        return adapter.videos.map { it.videoInfo!!.id!! }
    }

    private fun addVideo(owner: String, title: String): String = synchronized(store) {
        Store.Video().apply {
            // The new video borrows v1's url and thumb so it can be shown like a seeded one, which
            // requires v1 to exist.
            val seed = store.videos["v1"]!!
            id = "v-" + UUID.randomUUID(); ownerId = owner; this.title = title; url = seed.url; thumb = seed.thumb
            createdAt = System.currentTimeMillis()
            store.videos[id] = this
        }.id
    }

    private fun openEditProfile(profile: Activity): Activity {
        // A non-empty name shows the profile has loaded before Edit is tapped.
        TestSession.awaitMain { text(profile, R.id.tvUserName).takeIf { it.isNotEmpty() } }
        AppScreens.settle(500)
        profile.findViewById<View>(R.id.btnEditProfile).performClick()
        // peek leaves the request queued, so the photo test can later take it with
        // nextStartedActivityForResult and answer it.
        val request = shadowOf(profile).peekNextStartedActivityForResult()
        assertEquals(EditProfileActivity::class.java.name, request.intent.component!!.className)
        return AppScreens.start(request.intent)
    }

    /** Types [name] into the @username field (null: leaves it) and waits out the screen's one-second pause. */
    private fun typeUserName(edit: Activity, name: String?) {
        name?.let { edit.findViewById<EditText>(R.id.etUserName).setText(it) }
        // The 1200 ms real sleep outlasts the one-second pause, and the 1500 ms settle then lets
        // the delayed check and its reply run.
        Thread.sleep(1200)
        AppScreens.settle(1500)
    }

    private fun pickBirthDate(edit: Activity, year: Int, month: Int, day: Int) {
        val field = edit.findViewById<View>(R.id.etBirthday)
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, form a tap that the field answers by
        // opening the date picker.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        // The positive button confirms the date, so the screen's listener fills etBirthday.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppScreens.settle(300)
    }

    /** Taps the photo, picks the gallery in the sheet and answers ImagePicker's gallery with [file]. */
    private fun pickPhotoFromGallery(edit: Activity, file: File) {
        edit.findViewById<View>(R.id.ivUserImage).performClick()
        AppScreens.settle(300)
        // The media sheet is taken as the single BottomSheetMediaDialog fragment.
        val sheet = (edit as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BottomSheetMediaDialog>().single()
        sheet.requireView().findViewById<View>(R.id.btnPhotoGallery).performClick()
        val request = shadowOf(edit).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, request.intent.component!!.className)
        // The picker activity is built from the editor's request so it sees the same extras, and
        // it then starts its own gallery request.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // The gallery reply carries the file's Uri; the picker's own result is then passed back to
        // the editor as the answer to its request.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        AppScreens.settle()
    }

    /**
     * The J43 test compares this file's bytes with the uploaded picture.
     */
    private fun imageFile(): File = AppScreens.galleryImage()

    /** The list of the follow screen's tab on show (0 followers, 1 followings). */
    private fun shownList(activity: Activity): RecyclerView {
        // On a FragmentStatePagerAdapter, instantiateItem returns the fragment already made for
        // the current page, so this finds the list that is on show.
        val page = activity.findViewById<ViewPager>(R.id.followViewPager)
        val fragment = (page.adapter as FragmentStatePagerAdapter).instantiateItem(page, page.currentItem) as Fragment
        return fragment.requireView().findViewById(R.id.rcPeople)
    }

    private fun rowNames(activity: Activity): List<String> {
        // Only laid-out children are read, after the settle lets the list bind.
        AppScreens.settle(500)
        val list = shownList(activity)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    /** The names of my followers (tab 0) or followings (tab 1), as the follow screen shows them. */
    private fun followNames(tab: Int): List<String> {
        // selectedTab chooses which tab the follow screen opens on.
        val lists = AppScreens.start(Intent(app, FollowFollowingActivity::class.java).putExtra("selectedTab", tab))
        return rowNames(lists)
    }
}

/**
 * Android 15's ImageDecoder opens a file through nCreate(FileDescriptor, long, boolean, Source), which
 * Robolectric 4.18 does not answer: this decodes the bytes the descriptor reads, as its byte-array form does.
 */
@Implements(value = ImageDecoder::class, isInAndroidSdk = false, minSdk = 28)
class FileDescriptorImageDecoder : ShadowImageDecoder() {
    companion object {
        /**
         * All bytes left in the descriptor are read, then passed to ShadowImageDecoder's
         * byte-array nCreate, reached by reflection with isAccessible set, using offset 0 and the
         * full size along with preferAnimation and the source; length itself is not used.
         */
        @JvmStatic
        @Implementation(minSdk = 34)
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, src: ImageDecoder.Source): ImageDecoder =
            // The caller closes the descriptor; the bytes are read from where it has put it.
            FileInputStream(fd).readBytes().let { bytes ->
                ShadowImageDecoder::class.java.getDeclaredMethod("nCreate", ByteArray::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, ImageDecoder.Source::class.java)
                    .apply { isAccessible = true }.invoke(null, bytes, 0, bytes.size, preferAnimation, src) as ImageDecoder
            }
    }
}

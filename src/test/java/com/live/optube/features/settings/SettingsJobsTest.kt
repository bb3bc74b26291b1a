/*
 * Drives the settings and report screens end to end under AppTestRunner with Robolectric's
 * shadows, against a stub server running in the same process. Each test logs in through
 * TestSession or stays a guest, then moves through the app as a user would: my profile's options,
 * then Settings, then a child screen. It taps views, waits with AppScreens.settle or
 * TestSession.awaitMain, and checks both the views and the server's store. The store is shared,
 * and every read or write of it sits inside synchronized(store). Tests snapshot what they change
 * and put it back in finally, so the data is as before for the tests that follow.
 */
package com.live.optube.features.settings

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.AppScreens
import com.live.optube.AppScreens.box
import com.live.optube.AppScreens.dialogButton
import com.live.optube.AppScreens.started
import com.live.optube.AppScreens.awaitToast
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.dialogs.sharedialog.BottomSheetShareDialog
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.auth.interests.InterestsActivity
import com.live.optube.features.auth.login.LoginFragment
import com.live.optube.features.auth.login.LoginViewModel
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.auth.signin_signup.SignInSignUpActivity
import com.live.optube.features.comments.CommentFragment
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.main.profile.ProfileActivity
import com.live.optube.features.messages.views.MessagesActivity
import com.live.optube.features.settings.blockedusers.view.BlockedUsersActivity
import com.live.optube.features.settings.change_password.ChangePasswordActivity
import com.live.optube.features.settings.contactus.view.ContactUsActivity
import com.live.optube.features.settings.contactus.view.ReportProblemActivity
import com.live.optube.features.settings.deleteaccount.DeleteAccountActivity
import com.live.optube.features.settings.myaccount.MyAccountActivity
import com.live.optube.features.terms.TermsAndConditionsActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.ApplicationManager
import com.live.optube.network.NetworkErrorStatusCode
import com.live.optube.network.OP_TUBE_TERMS_OF_USE
import com.live.optube.widget.MaterialSpinner
import com.live.optube.widget.VideoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Store
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.UUID

/**
 * Sections T and U of the jobs (J100–J108): Settings, opened as a user opens it (my profile's options
 * → Settings), with my account, the password, deleting the account, blocked users, interests, contact
 * us, reporting a problem and the terms pages; and the report sheet on content. What a test changes on
 * the stub server is put back in its finally block.
 */
@RunWith(AppTestRunner::class)
class SettingsJobsTest {
    /**
     * A getter, not a stored value, so each use asks the running stub server for its store again.
     */
    private val store get() = StubBackend.server.store()
    /**
     * The Robolectric application, used for strings, colours and as the Context of the intents
     * built here.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // J100
    @Test
    fun myAccountFromSettingsOffersResettingThePasswordAndDeletingTheAccount() {
        TestSession.login()
        val settings = openSettings()
        settings.findViewById<View>(R.id.itemMyAccount).performClick()
        // started picks up the Intent that the click sent for MyAccountActivity. AppScreens.start
        // then builds that activity from it, because Robolectric records started activities rather
        // than running them.
        val account = AppScreens.start(started(settings, MyAccountActivity::class.java))
        // My session's account has a phone number, so the reset-password row shows.
        assertEquals("15550000001", ApplicationManager.userDetails!!.mobileNumber)
        val texts = AppScreens.texts(account).joinToString()
        for (text in listOf(R.string.my_account, R.string.delete_account, R.string.reset_password)) {
            // The quotes on both sides make each check match a whole text as AppScreens.texts
            // reports it, so a title does not pass just by being part of a longer text.
            assertTrue(texts.contains("\"" + app.getString(text) + "\""))
        }
        account.findViewById<View>(R.id.itemResetPassword).performClick()
        // Only the Intent is checked; the password screen is not built, so account stays the
        // screen that the next click goes to.
        started(account, ChangePasswordActivity::class.java)
        account.findViewById<View>(R.id.itemDeleteAccount).performClick()
        started(account, DeleteAccountActivity::class.java)
    }

    // J100: how Settings and a row read
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsListsItsRowsInOrderInAScrollAndARowReadsIconThenNameOverDescriptionThenArrow() {
        TestSession.login()
        val settings = openSettings()
        // Below the toolbar, the rows in the order the activity fills them; the last one too is reached by scrolling.
        AppScreens.assertReadsDown(settings, R.id.toolbar, R.id.itemMyAccount, R.id.itemBlockedAccount, R.id.itemQr, R.id.itemInterests,
            R.id.itemPushNotification, R.id.itemTermOfUse, R.id.itemPrivacyPolicy, R.id.itemReportProblem, R.id.itemContactUs, R.id.itemLogout)
        // ScrollView clamps the scroll to its own range, so Int.MAX_VALUE lands on the bottom.
        // single() fails if the window has no ScrollView or more than one.
        AppScreens.views(settings.window.decorView).filterIsInstance<ScrollView>().single().scrollTo(0, Int.MAX_VALUE)
        AppScreens.settle(300)
        val last = box(settings.findViewById(R.id.itemLogout))
        // After scrolling, the logout row must have a non-empty box that ends within the window's
        // height, so it is fully reachable.
        assertTrue(last.toString(), !last.isEmpty && last.bottom <= settings.window.decorView.height)
        settings.findViewById<View>(R.id.itemMyAccount).performClick()
        val account = AppScreens.start(started(settings, MyAccountActivity::class.java))
        val row = account.findViewById<View>(R.id.itemDeleteAccount)
        // Boxes of the delete-account row's four parts, taken in the order icon, name,
        // description, arrow.
        val (icon, name, desc, arrow) = listOf(R.id.ivIcon, R.id.tvItem, R.id.tvDesc, R.id.ivBack).map { box(row.findViewById(it)) }
        // The icon lies wholly left of the name, and their vertical ranges overlap, so both sit on
        // one line.
        assertTrue("$icon $name", icon.right <= name.left && icon.top < name.bottom && name.top < icon.bottom)
        assertTrue("$name $desc", desc.top >= name.bottom && desc.left == name.left)
        // The arrow starts right of both texts and ends at most 16 pixels before the row's right
        // edge.
        assertTrue("$desc $arrow ${box(row)}", arrow.left >= maxOf(name.right, desc.right) && box(row).right - arrow.right <= 16)
        // Terms of use has no description.
        assertFalse(settings.findViewById<View>(R.id.itemTermOfUse).findViewById<View>(R.id.tvDesc).isShown)
    }

    // J101: a wrong current password gets the server's message; the right one changes it
    @Test
    fun changingMyPasswordNeedsTheCurrentOneAndTheNewOneLogsIn() {
        TestSession.login()
        val alice = user("u1")
        val saved = fieldsOf(alice)
        // Taken before any change, so the failed attempt below can be shown to leave the stored
        // hash as it was.
        val hash = synchronized(store) { alice.passwordHash }
        try {
            val settings = openSettings()
            settings.findViewById<View>(R.id.itemMyAccount).performClick()
            val account = AppScreens.start(started(settings, MyAccountActivity::class.java))
            account.findViewById<View>(R.id.itemResetPassword).performClick()
            val screen = AppScreens.start(started(account, ChangePasswordActivity::class.java))
            // The wrong current password is typed along with a valid new one, so the server's
            // answer can only be about the current password.
            typePasswords(screen, "wrong-password", "new-secret1")
            awaitToast("Current password is incorrect")
            assertEquals(hash, synchronized(store) { alice.passwordHash })

            typePasswords(screen, TestSession.PASSWORD, "new-secret1")
            awaitToast("Password updated!")
            // The old password no longer works once the new one is saved; loginError gets the
            // message the login screen would show.
            assertEquals("Invalid mobile number or password", loginError(TestSession.MOBILE, TestSession.PASSWORD).message)
            TestSession.login(TestSession.MOBILE, "new-secret1")
            assertTrue(ApplicationManager.isLogin)
        } finally {
            // Puts the old hash back, together with every other settable field, so later logins
            // with TestSession.PASSWORD still work.
            restore(alice, saved)
        }
    }

    // J102
    @Test
    fun deletingMyAccountWithAReasonLogsMeOutAndLoggingInAgainOffersReactivation() {
        // A separate account, u4, is deleted here, so the u1 session that the other tests use is
        // left alone.
        TestSession.login("15550000004", "password4")
        val dev = user("u4")
        val saved = fieldsOf(dev)
        // The tokens as they were are copied first; one device token is then added, so the check
        // that deletion empties the tokens has something to remove.
        val tokens = synchronized(store) { LinkedHashMap(dev.fcmTokens).also { dev.fcmTokens["test-device"] = "fcm-token-dev" } }
        try {
            val settings = openSettings()
            settings.findViewById<View>(R.id.itemMyAccount).performClick()
            val account = AppScreens.start(started(settings, MyAccountActivity::class.java))
            account.findViewById<View>(R.id.itemDeleteAccount).performClick()
            val screen = AppScreens.start(started(account, DeleteAccountActivity::class.java)) as FragmentActivity
            // Position 2 is the third reason, which is why the stored mainReason is expected to
            // equal R.string.main_reason_3.
            screen.findViewById<MaterialSpinner>(R.id.spMainReason).setSelection(2)
            screen.findViewById<EditText>(R.id.etDetailsReason).setText("Too many hours a day")
            screen.findViewById<View>(R.id.btnDeleteAccount).performClick()
            AppScreens.settle(300)
            assertTrue(AppScreens.texts(screen).any { it.contains(app.getString(R.string.delete_account_dialog_message)) })
            dialogButton(screen, R.id.btnConfirm).performClick()
            // The block yields null until the stored status becomes MARKED_FOR_DELETE, and the
            // status once it does.
            TestSession.awaitMain { synchronized(store) { dev.status.takeIf { it == "MARKED_FOR_DELETE" } } }
            // The screen goes on to MainActivity 100 ms after the token's removal was sent.
            AppScreens.settle()
            started(screen, MainActivity::class.java)
            synchronized(store) {
                assertEquals("MARKED_FOR_DELETE", dev.status)
                assertEquals(app.getString(R.string.main_reason_3), dev.deleteReason["mainReason"])
                assertEquals("Too many hours a day", dev.deleteReason["detailedReason"])
                // The test device's token was removed with the account.
                assertTrue(dev.fcmTokens.isEmpty())
            }
            assertFalse(ApplicationManager.isLogin)
            assertTrue(screen.isFinishing)
            // Logging in again gets the error the login screen answers with the reactivation dialog (J5).
            assertEquals(NetworkErrorStatusCode.DEACTIVATED_ACCOUNT.value, loginError("15550000004", "password4").code)
            assertFalse(ApplicationManager.isLogin)
        } finally {
            // fieldsOf keeps the references the fields held, so fcmTokens comes back as a map
            // object that was already changed above.
            restore(dev, saved)
            // The copy of the tokens taken before the change is written into the map, leaving it
            // as it was before the test.
            synchronized(store) { dev.fcmTokens.clear(); dev.fcmTokens.putAll(tokens) }
        }
    }

    // J103
    @Test
    fun blockedUsersListsWhomIBlockedAndUnblockingRemovesThem() {
        TestSession.login()
        // Makes u1 block u3, creating u1's set of blocked ids if there is none yet.
        synchronized(store) { store.blocks.getOrPut("u1") { LinkedHashSet() }.add("u3") }
        try {
            val settings = openSettings()
            settings.findViewById<View>(R.id.itemBlockedAccount).performClick()
            val screen = AppScreens.start(started(settings, BlockedUsersActivity::class.java)) as FragmentActivity
            val list = screen.findViewById<RecyclerView>(R.id.rcPeople)
            // Only the one blocked user is listed.
            assertEquals(listOf("Carla Diaz"), rowNames(list))
            assertEquals(emptyList<String>(), AppScreens.idLabels(screen))
            list.getChildAt(0).findViewById<View>(R.id.unblockedBtn).performClick()
            // Unblocking asks first; the confirm button of that dialog sends the request.
            dialogButton(screen, R.id.btnConfirm).performClick()
            AppScreens.settle()
            assertEquals(emptyList<String>(), rowNames(list))
            // With the last row gone, the screen shows its empty view instead.
            assertTrue(screen.findViewById<View>(R.id.llEmptyView).isShown)
            assertFalse(synchronized(store) { store.blocks["u1"].orEmpty().contains("u3") })
        } finally {
            // Removes the block even if the unblock did not reach the server; removing an id that
            // is not there changes nothing.
            synchronized(store) { store.blocks["u1"]?.remove("u3") }
        }
    }

    // J104
    @Test
    fun interestsShowTheServersListWithMineAndSaveAChange() {
        TestSession.login()
        val alice = user("u1")
        // Saving sends the whole profile as the session holds it, so every field is put back after.
        val saved = fieldsOf(alice)
        try {
            val settings = openSettings()
            settings.findViewById<View>(R.id.itemInterests).performClick()
            val screen = AppScreens.start(started(settings, InterestsActivity::class.java))
            val list = screen.findViewById<RecyclerView>(R.id.interest_recycler)
            val cards = (0 until list.childCount).map { list.getChildAt(it) }
            // Only attached children are compared, so this holds only while every interest the
            // server lists fits on the screen, in the server's order.
            assertEquals(synchronized(store) { store.interests.toList() }, cards.map { it.findViewById<TextView>(R.id.interest_text).text.toString() })
            // Mine (Dance, Music) are picked: white text on the picked colour.
            val white = app.getColor(R.color.white)
            assertEquals(listOf("Dance", "Music"), cards.filter { it.findViewById<TextView>(R.id.interest_text).currentTextColor == white }
                .map { it.findViewById<TextView>(R.id.interest_text).text.toString() })

            // Music was picked, so tapping it unpicks it; Travel was not, so tapping picks it.
            // Dance and Music therefore become Dance and Travel.
            for (name in listOf("Music", "Travel")) {
                cards.first { it.findViewById<TextView>(R.id.interest_text).text == name }.findViewById<View>(R.id.card_view).performClick()
            }
            screen.findViewById<View>(R.id.save_btn).performClick()
            AppScreens.settle()
            // The store keeps the saved list in the order Dance, Travel.
            assertEquals(listOf("Dance", "Travel"), synchronized(store) { alice.favoriteCategories })
            assertTrue(screen.isFinishing)
        } finally {
            restore(alice, saved)
        }
    }

    // J105
    @Test
    fun contactUsSendsMyMessageToTheServer() {
        TestSession.login()
        // The number of messages before the test; anything past this index was sent during the
        // test.
        val count = synchronized(store) { store.contactMessages.size }
        try {
            val screen = openFromSettings(R.id.itemContactUs, ContactUsActivity::class.java)
            typeContact(screen, "Alice", "alice@example.com", "Hello", "I like the app")
            awaitToast(app.getString(R.string.your_request_send_succssfully))
            assertTrue(screen.isFinishing)
            // drop(count).single() fails unless exactly one message was added.
            val sent = synchronized(store) { store.contactMessages.drop(count).single() }
            assertEquals(listOf("Alice", "alice@example.com", "Hello", "I like the app", "u1"),
                listOf("name", "email", "subject", "message", "userId").map { sent[it] })
        } finally {
            // Removes only entries appended since count, leaving earlier ones in place.
            synchronized(store) { while (store.contactMessages.size > count) store.contactMessages.removeAt(count) }
        }
    }

    // J105, J106: an empty field or an email that is not one gets the screen's message and sends nothing
    @Test
    fun contactUsAndReportAProblemWithMissingOrWrongFieldsSendNothing() {
        TestSession.login()
        // Both counts are taken as a pair, so a single comparison at the end shows that neither
        // list grew.
        val counts = synchronized(store) { store.contactMessages.size to store.problems.size }
        val contact = openFromSettings(R.id.itemContactUs, ContactUsActivity::class.java)
        // Only the subject is empty, so the please-fill-data toast comes from that field.
        typeContact(contact, "Alice", "alice@example.com", "", "I like the app")
        assertEquals(app.getString(R.string.please_fill_data), ShadowToast.getTextOfLatestToast())
        // Every field is filled but the email has no at sign, which gets the email message
        // instead.
        typeContact(contact, "Alice", "alice-at-example", "Hello", "I like the app")
        assertEquals(app.getString(R.string.pelase_enter_valid_email), ShadowToast.getTextOfLatestToast())

        val problem = openFromSettings(R.id.itemReportProblem, ReportProblemActivity::class.java)
        // Sending with the feedback field left empty.
        problem.findViewById<View>(R.id.btnSend).performClick()
        AppScreens.settle()
        assertEquals(app.getString(R.string.please_fill_data), ShadowToast.getTextOfLatestToast())
        // Neither screen closes on a refused send.
        assertFalse(contact.isFinishing || problem.isFinishing)
        // Nothing was stored, so this test has nothing to put back and needs no finally.
        assertEquals(counts, synchronized(store) { store.contactMessages.size to store.problems.size })
    }

    // J106: the screen has a text field only; it sends no topic and no attachment
    @Test
    fun reportAProblemSendsMyTextToTheServer() {
        TestSession.login()
        val count = synchronized(store) { store.problems.size }
        try {
            val screen = openFromSettings(R.id.itemReportProblem, ReportProblemActivity::class.java)
            // The text that the test later expects the server to store.
            screen.findViewById<EditText>(R.id.etFeedback).setText("The feed froze after a swipe")
            screen.findViewById<View>(R.id.btnSend).performClick()
            awaitToast(app.getString(R.string.your_request_send_succssfully))
            assertTrue(screen.isFinishing)
            val sent = synchronized(store) { store.problems.drop(count).single() }
            assertEquals("The feed froze after a swipe", sent["feedback"])
            assertEquals("u1", sent["userId"])
            // The report carries no topic key at all.
            assertNull(sent["topic"])
        } finally {
            synchronized(store) { while (store.problems.size > count) store.problems.removeAt(count) }
        }
    }

    // J107
    @Test
    fun termsAndPrivacyLinksOpenTheirPagesInTheWebView() {
        // As a guest: the birth-date sheet of a first start, the sign-in chooser and its login form.
        val checks = synchronized(store) { HashMap(store.birthdayChecks).also { store.birthdayChecks.clear() } }
        try {
            val main = AppScreens.launch() as FragmentActivity
            // The birth-date sheet is looked up by its tag; !! fails the test if it was not shown.
            val sheet = main.supportFragmentManager.findFragmentByTag("BirthDateBottomSheet")!!.requireView()
            assertLinksLoaded(main, sheet.findViewById(R.id.tvTermsOfUse), "https://videoapp.example/")
        } finally {
            synchronized(store) { store.birthdayChecks.clear(); store.birthdayChecks.putAll(checks) }
        }
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        assertLinksLoaded(chooser, chooser.findViewById(R.id.tvTermsOfUse), "https://app.example/")
        chooser.findViewById<View>(R.id.tvLogin).performClick()
        val login = AppScreens.start(started(chooser, SignInSignUpActivity::class.java)) as FragmentActivity
        // The sign-in screen holds LoginFragments for both modes; single picks the one whose
        // isSignup argument is false.
        val form = login.supportFragmentManager.fragments.filterIsInstance<LoginFragment>()
            .single { !it.requireArguments().getBoolean("isSignup") }.requireView()
        assertLinksLoaded(login, form.findViewById(R.id.tvTermsOfUse), "https://app-site.example/")

        // Signed in: the rows of Settings.
        TestSession.login()
        val settings = openSettings()
        // Each Settings row is paired with the full page it should open.
        for ((row, url) in listOf(R.id.itemTermOfUse to "https://videoapp.example/term-of-use.html",
            R.id.itemPrivacyPolicy to "https://videoapp.example/privacy-policy.html")) {
            settings.findViewById<View>(row).performClick()
            assertPageLoaded(started(settings, TermsAndConditionsActivity::class.java), url)
        }
        // The screen's own start opens the terms page as well.
        TermsAndConditionsActivity.start(settings)
        assertPageLoaded(started(settings, TermsAndConditionsActivity::class.java), OP_TUBE_TERMS_OF_USE)
    }

    // J108
    @Test
    fun reportingAVideoACommentAPostAProfileAndAChatSendsTheContentsIdAndKind() {
        TestSession.login()
        val count = synchronized(store) { store.reports.size }
        // Ids of the comments made here, so finally can delete them from the store.
        val comments = mutableListOf<String>()
        try {
            // A video, from its share sheet on the feed, and a comment on it, from the comments sheet.
            val main = AppScreens.launch() as FragmentActivity
            val videoId = openShareSheetAndReport(main)
            assertReport(sendReport(main, R.string.report_video, R.id.report_spam), videoId, "video", "Spam", "u1")
            // Written by u3 on the video just reported, not by the session's u1.
            val comment = comment("video", videoId, "Rude words here").also { comments += it.id }
            val feed = shownFeed(main)
            // Opens the comments of the feed's first video, the same video the share sheet
            // reported.
            feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_comment).performClick()
            AppScreens.settle()
            // The comments sheet can sit in a child fragment manager, so fragments() walks all the
            // levels.
            val sheet = fragments(main.supportFragmentManager.fragments).filterIsInstance<CommentFragment>().single().requireView()
            val rows = sheet.findViewById<RecyclerView>(R.id.rcComments).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            rows.first { it.findViewById<TextView>(R.id.tvComment).text == "Rude words here" }.findViewById<View>(R.id.tvReport).performClick()
            assertReport(sendReport(main, R.string.report_comment, R.id.report_harassment), comment.id, "comment", "Harassment", "u1")

            // Another user's post, from its details' options.
            val post = AppScreens.start(Intent(app, PostDetailsActivity::class.java).putExtra("postId", "p2")) as FragmentActivity
            post.findViewById<View>(R.id.ivMoreOption).performClick()
            AppScreens.settle(300)
            // In this options dialog, the view with id tvBlock is the one that opens the report
            // sheet.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvBlock).performClick()
            assertReport(sendReport(post, R.string.report_post, R.id.report_nudity), "p2", "post", "Nudity", "u1")

            // A profile, from its options, and the chat with that user, from the chat's menu.
            val profile = AppScreens.start(Intent(app, OtherUserActivity::class.java).putExtra("otherUserId", "u2")) as FragmentActivity
            // The profile's header is an included layout, so its options button is found inside
            // R.id.include.
            profile.findViewById<View>(R.id.include).findViewById<View>(R.id.ivMore).performClick()
            AppScreens.settle(300)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvReport).performClick()
            assertReport(sendReport(profile, R.string.report_user, R.id.report_violence), "u2", "user", "Violence", "u1")
            profile.findViewById<View>(R.id.message_btn).performClick()
            val chat = AppScreens.start(started(profile, MessagesActivity::class.java)) as FragmentActivity
            chat.findViewById<View>(R.id.ivMore).performClick()
            AppScreens.settle(300)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvReport).performClick()
            // A chat is reported as its other user: contentId u2 with type user, under the
            // report_message title.
            assertReport(sendReport(chat, R.string.report_message, R.id.report_something_else), "u2", "user", "Something else", "u1")
        } finally {
            synchronized(store) {
                // Trims back to the count taken at the start, removing every report this test
                // sent.
                while (store.reports.size > count) store.reports.removeAt(count)
                comments.forEach { store.comments.remove(it) }
            }
        }
    }

    // J108: a guest's report goes to the anonymous route
    @Test
    fun aGuestReportsAVideoFromItsShareSheetWithoutAnAccount() {
        // No login, so the app runs as a guest and the report's reporterId is expected to be null.
        val count = synchronized(store) { store.reports.size }
        try {
            val main = AppScreens.launch() as FragmentActivity
            assertFalse(ApplicationManager.isLogin)
            val videoId = openShareSheetAndReport(main)
            assertReport(sendReport(main, R.string.report_video, R.id.report_terrorism), videoId, "video", "Terrorism", null)
        } finally {
            synchronized(store) { while (store.reports.size > count) store.reports.removeAt(count) }
        }
    }

    /** Taps the share button of the feed's first video and Report in the share sheet; returns the video's id. */
    private fun openShareSheetAndReport(main: FragmentActivity): String {
        // Waits until a shown feed has items, then until the first row is bound, settling 100 ms
        // on each try.
        val feed = TestSession.awaitMain { shownFeed(main).takeIf { it.adapter!!.itemCount > 0 } }
        val first = TestSession.awaitMain { AppScreens.settle(100); feed.findViewHolderForAdapterPosition(0) }
        // The id is read from the adapter's data before the tap, so it names exactly the video
        // being reported.
        val videoId = (feed.adapter as HomeVideosAdapter).videos[0].videoInfo!!.id!!
        first.itemView.findViewById<View>(R.id.linearShare).performClick()
        AppScreens.settle(300)
        // The share sheet must be a direct fragment of the activity, and only one.
        val share = main.supportFragmentManager.fragments.filterIsInstance<BottomSheetShareDialog>().single()
        AppScreens.tap(share.requireView().findViewById(R.id.reportBtn))
        return videoId
    }

    /** The report sheet now open: its title and reasons; [reason] picked and sent. Returns what the server got. */
    private fun sendReport(host: FragmentActivity, title: Int, reason: Int): Map<String, Any?> {
        AppScreens.settle(300)
        // Earlier report sheets can still be in the fragment lists, so the one wanted is the sheet
        // whose dialog is showing.
        val sheet = fragments(host.supportFragmentManager.fragments).filterIsInstance<ReportBottomSheet>().single { it.dialog?.isShowing == true }
        val view = sheet.requireView()
        assertEquals(app.getString(title), view.findViewById<TextView>(R.id.title).text.toString())
        val reasons = view.findViewById<RadioGroup>(R.id.radio_group)
        // Exactly ten reasons must be shown; hidden radio buttons do not count.
        assertEquals(10, AppScreens.views(reasons).count { it is RadioButton && it.isShown })
        // The index the next report will take; reading it before the tap lets the wait target that
        // one entry.
        val before = synchronized(store) { store.reports.size }
        view.findViewById<RadioButton>(reason).performClick()
        AppScreens.tap(view.findViewById(R.id.report_btn))
        // getOrNull yields null until the server appends a report at that index.
        val sent = TestSession.awaitMain { synchronized(store) { store.reports.getOrNull(before) } }
        AppScreens.settle(300)
        assertEquals(app.getString(R.string.successfully_reported), ShadowToast.getTextOfLatestToast())
        // Sending closes the sheet, removing it from its fragment manager.
        assertFalse(sheet.isAdded)
        return sent
    }

    /**
     * All four fields go into one list, so a failure shows every field at once.
     */
    private fun assertReport(report: Map<String, Any?>, contentId: String, type: String, category: String, reporter: String?) =
        assertEquals(listOf(contentId, type, category, reporter), listOf("contentId", "contentType", "category", "reporterId").map { report[it] })

    /**
     * Creates a comment straight in the store and returns it, so the comments sheet has one to
     * report.
     */
    private fun comment(type: String, targetId: String, text: String): Store.Comment = synchronized(store) {
        Store.Comment().apply {
            // A random UUID keeps the id apart from existing comments and from other runs.
            id = "c-" + UUID.randomUUID(); targetType = type; this.targetId = targetId; userId = "u3"; content = text
            // Dated one minute in the past.
            createdAt = System.currentTimeMillis() - 60_000
            store.comments[id] = this
        }
    }

    /**
     * The main screen can hold several VideoRecyclerViews; this takes the first one on screen.
     */
    private fun shownFeed(activity: Activity): VideoRecyclerView =
        AppScreens.views(activity.window.decorView).filterIsInstance<VideoRecyclerView>().first { it.isShown }

    /**
     * Depth first, each fragment before its children, over every level of child fragment managers.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** Taps the Terms of Use and Privacy Policy links of [text], each opening its page of [site]. */
    private fun assertLinksLoaded(from: Activity, text: TextView, site: String) {
        for ((link, page) in listOf("Terms of Use" to "term-of-use.html", "Privacy Policy" to "privacy-policy.html")) {
            val spanned = text.text as Spanned
            val start = spanned.indexOf(link)
            // The ClickableSpan covering the link's first character is called as a tap would;
            // single fails unless exactly one span is there.
            spanned.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(text)
            // Each click must start TermsAndConditionsActivity with the page for this site.
            assertPageLoaded(started(from, TermsAndConditionsActivity::class.java), site + page)
        }
    }

    /** Opens the page as the app's intent asks and checks that its WebView was asked for [url]. */
    private fun assertPageLoaded(intent: Intent, url: String) {
        // The page is passed in the intent's weburl extra.
        assertEquals(url, intent.getStringExtra("weburl"))
        val page = AppScreens.start(intent)
        // Robolectric's WebView shadow records the last URL the page asked to load.
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The toolbar title must be the webName extra from the same intent.
        assertEquals(intent.getStringExtra("webName"), page.findViewById<View>(R.id.tbContainer).findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }

    /** My profile (as the feed's avatar opens it), its options sheet, then Settings. */
    private fun openSettings(): FragmentActivity {
        // FLAG_ACTIVITY_NEW_TASK is the flag Android asks for when an activity is started from a
        // non-activity context such as app.
        val profile = AppScreens.start(Intent(app, ProfileActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        profile.findViewById<View>(R.id.include).findViewById<View>(R.id.ivMore).performClick()
        AppScreens.settle(300)
        // The latest dialog is the options sheet that the profile's more button just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemSettings).performClick()
        return AppScreens.start(started(profile, AccountSettingsActivity::class.java)) as FragmentActivity
    }

    /**
     * Goes through Settings, taps the given row and returns the screen that the row started.
     */
    private fun openFromSettings(row: Int, screen: Class<out Activity>): Activity {
        val settings = openSettings()
        settings.findViewById<View>(row).performClick()
        return AppScreens.start(started(settings, screen))
    }

    private fun typePasswords(screen: Activity, current: String, new: String) {
        screen.findViewById<EditText>(R.id.etCurrentPassword).setText(current)
        screen.findViewById<EditText>(R.id.etNewPassword).setText(new)
        // The confirmation gets the same text as the new password, so only the current password
        // can be refused.
        screen.findViewById<EditText>(R.id.etConfirmNewPassword).setText(new)
        screen.findViewById<View>(R.id.btnSend).performClick()
        AppScreens.settle()
    }

    private fun typeContact(screen: Activity, name: String, email: String, subject: String, message: String) {
        screen.findViewById<EditText>(R.id.etUserName).setText(name)
        screen.findViewById<EditText>(R.id.etEmail).setText(email)
        screen.findViewById<EditText>(R.id.etSubject).setText(subject)
        screen.findViewById<EditText>(R.id.etMessage).setText(message)
        // Sends the form and settles, so any toast or finishing has happened before the caller
        // checks.
        screen.findViewById<View>(R.id.btnSend).performClick()
        AppScreens.settle()
    }

    /** The error the login screen's LoginViewModel gets for this phone and password. */
    private fun loginError(mobile: String, password: String) = TestSession.viewModel<LoginViewModel>().let { login ->
        login.loginByMobile(LoginRequest(mobile, password, null))
        // Returns the API error. If the view model logs in instead, error("logged in") throws, so
        // the test fails rather than waiting on.
        TestSession.awaitMain { login.apiErrorLiveData.value ?: login.login.value?.let { error("logged in") } }
    }

    /**
     * Reads names only from attached rows, in their on-screen order.
     */
    private fun rowNames(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }

    /**
     * !! fails the test at once if the store has no user with that id.
     */
    private fun user(id: String): Store.User = synchronized(store) { store.users[id]!! }

    /** The settable fields of [user] as the server holds them now, for [restore]. */
    private fun fieldsOf(user: Store.User): Map<Field, Any?> = synchronized(store) {
        // Class.fields gives the public fields; final ones are left out because Field.set cannot
        // write them. The values are the references held now.
        Store.User::class.java.fields.filter { !Modifier.isFinal(it.modifiers) }.associateWith { it.get(user) }
    }

    /**
     * Writes every saved value back, inside the same lock as all other store access.
     */
    private fun restore(user: Store.User, fields: Map<Field, Any?>) = synchronized(store) { fields.forEach { (f, v) -> f.set(user, v) } }
}

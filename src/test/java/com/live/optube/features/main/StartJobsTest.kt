/*
 * Robolectric tests that launch the app as a guest and check the bottom navigation, the home feed
 * and the birth-date sheet against the stub server's in-memory store. Each test launches through
 * AppScreens.launch, and the age-gate tests then use pickBirthDateAndAccept to fill in the sheet
 * found by its "BirthDateBottomSheet" tag. Results are checked on screen, in toasts and in the
 * store's birthdayChecks. The @Before step empties birthdayChecks before each launch, so every
 * test sees the sheet again. Every read or write of the store happens while holding its monitor.
 */
package com.live.optube.features.main

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.widget.VideoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** J1, J2 and J14: the app from its launcher icon, the age gate, and the guest's trending feed. */
@RunWith(AppTestRunner::class)
class StartJobsTest {

    /**
     * A getter, not a stored value: each use asks StubBackend.server for its store at that moment.
     */
    private val store get() = StubBackend.server.store()

    /** Each test starts as a device the server has not checked yet, so MainActivity asks for a birth date. */
    @Before
    fun forgetBirthDateChecks() {
        synchronized(store) { store.birthdayChecks.clear() }
    }

    @Test
    fun launcherLandsOnHomeAndGatedTabsAskGuestsToSignIn() {
        val main = AppScreens.launch() as MainActivity
        // The launched activity must have exactly one FirebaseApp registered.
        assertEquals(1, FirebaseApp.getApps(main).size)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertTrue(nav.isShown)
        assertEquals(R.id.nav_home, nav.selectedItemId)

        // As a guest, choosing the posts tab must start CreateAccountActivity instead; the test
        // reads the activity's next started intent to check this.
        nav.selectedItemId = R.id.nav_posts
        assertEquals(CreateAccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun guestHomeShowsTheServersTrendingFeed() {
        val main = AppScreens.launch()
        // single() fails if the home screen holds no VideoRecyclerView or more than one.
        val feed = AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().single()
        assertTrue(feed.adapter!!.itemCount > 0)
        val titles = synchronized(store) { store.videos.values.map { it.title } }
        // Passes if any text on screen contains any title from the store, so a partly shown feed
        // still counts.
        assertTrue(AppScreens.texts(main).any { text -> titles.any { text.contains(it) } })
    }

    @Test
    fun ageGateTurnsAwayAnUnderAgeBirthDate() {
        val main = AppScreens.launch() as FragmentActivity
        // With the year list counting back from this year, yearsAgo = 5 picks the row five places
        // down.
        pickBirthDateAndAccept(main, yearsAgo = 5)
        assertTrue(AppScreens.texts(main).any { it.contains("You must be at least") })
    }

    @Test
    fun ageGateLetsAnAdultBirthDateOn() {
        val main = AppScreens.launch() as FragmentActivity
        pickBirthDateAndAccept(main, yearsAgo = 30)
        assertNull(main.supportFragmentManager.findFragmentByTag("BirthDateBottomSheet"))
        assertFalse(main.isFinishing)
        // The server side of the check: some recorded birthday check must have verificationStatus
        // "Verified".
        assertTrue(synchronized(store) { store.birthdayChecks.values.any { it["verificationStatus"] == "Verified" } })
    }

    @Test
    fun ageGateRefusesADayTheMonthDoesNotHave() {
        val main = AppScreens.launch() as FragmentActivity
        // Day 31 becomes day-list position 30 and Calendar.FEBRUARY (1) the second month row, a
        // date that cannot exist.
        pickBirthDateAndAccept(main, yearsAgo = 30, day = 31, month = Calendar.FEBRUARY)
        assertEquals("Invalid birth date!", ShadowToast.getTextOfLatestToast())
        // An invalid date must be caught before any request: the store records no birthday check.
        assertTrue(synchronized(store) { store.birthdayChecks.isEmpty() })
    }

    /** Drawn with real text metrics: the sheet as a new user sees it at start. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun birthDateSheetOpensWithItsPickersInOneRowAndItsButtonsOnScreen() {
        val main = AppScreens.launch() as FragmentActivity
        val sheet = main.supportFragmentManager.findFragmentByTag("BirthDateBottomSheet")!!.requireView()
        val tops = listOf(R.id.spinnerDayLayout, R.id.spinnerMonthLayout, R.id.spinnerYearLayout)
            .map { AppScreens.box(sheet.findViewById(it)).top }
        // The three pickers count as one row only when their top edges are equal, so distinct()
        // leaves one value.
        assertEquals(1, tops.distinct().size)
        for (id in listOf(R.id.btnAccept, R.id.btnCancel)) {
            val button = sheet.findViewById<View>(id)
            // Each button must be shown and its bottom edge must lie within the root view's
            // height, so nothing is cut off below the screen.
            assertTrue(button.isShown && AppScreens.box(button).bottom <= sheet.rootView.height)
        }
        // Accept waits until day, month and year are picked.
        assertFalse(sheet.findViewById<View>(R.id.btnAccept).isEnabled)
        // Some shown text must end with the birthday_title string wrapped in double quotes.
        assertTrue(AppScreens.texts(main).any { it.endsWith("\"" + main.getString(R.string.birthday_title) + "\"") })
    }

    /** Opens each of the sheet's day, month and year lists and picks from it, then taps Accept. */
    private fun pickBirthDateAndAccept(activity: FragmentActivity, yearsAgo: Int, day: Int = 1, month: Int = Calendar.JANUARY) {
        val sheet = activity.supportFragmentManager.findFragmentByTag("BirthDateBottomSheet")!!.requireView()
        // The positions are zero-based. The day row is day − 1. The month row is the Calendar
        // constant as it is, with JANUARY = 0. The year row is yearsAgo. For example, yearsAgo =
        // 30 in year Y should show Y − 30, which is checked below.
        for ((id, position) in listOf(R.id.spinnerDayLayout to day - 1, R.id.spinnerMonthLayout to month, R.id.spinnerYearLayout to yearsAgo)) {
            sheet.findViewById<View>(id).performClick()
            // Each picker opens a popup, and its list is taken from the application's latest popup
            // window.
            val list = AppScreens.views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
                .filterIsInstance<ListView>().first()
            // Selects a row by position without a view. The id passed is that same position.
            list.performItemClick(null, position, position.toLong())
        }
        val year = sheet.findViewById<View>(R.id.spinnerYearLayout).findViewById<TextView>(R.id.tvFirstItem)
        // Confirms the year picker shows the expected year: the current calendar year minus
        // yearsAgo.
        assertEquals((Calendar.getInstance()[Calendar.YEAR] - yearsAgo).toString(), year.text.toString())
        assertTrue(sheet.findViewById<View>(R.id.btnAccept).isEnabled)
        sheet.findViewById<View>(R.id.btnAccept).performClick()
        // Lets the Accept tap's work finish before the caller checks the screen or the store.
        AppScreens.settle()
    }
}

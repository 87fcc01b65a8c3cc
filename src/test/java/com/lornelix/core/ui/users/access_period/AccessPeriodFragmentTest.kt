/*
 * Checks what the access period screen shows for a given login schedule. The open helper first
 * stores an account in SessionManager's global state. It then starts a bare activity, adds the
 * fragment with navigation arguments built from the schedule, runs pending main-thread work and
 * returns the fragment's view. Each test builds one schedule and checks which of the empty panel
 * and the period list is visible, plus the list's row count or the description text.
 */
package com.lornelix.core.ui.users.access_period

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.TimePeriod
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The access period screen opened with a user's schedule: work hours show the account's work
 * days; custom hours list the periods.
 */
@RunWith(RobolectricTestRunner::class)
class AccessPeriodFragmentTest {

    private fun open(schedule: LoginSchedule): View {
        // The account is in place before the fragment is created, so the screen has work days and
        // hours to read whenever it builds its text.
        SessionManager.account = AccountResponse(workHours = arrayOf("0900", "1700"), workDays = "1111100")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AccessPeriodFragment().apply {
            arguments = AccessPeriodFragmentArgs(schedule, "u-jamie").toBundle()
        }
        // commitNow attaches the fragment at once, and idling the looper runs any posted work
        // before the view is inspected.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment.requireView()
    }

    @Test
    fun workHoursShowTheAccountsWorkDays() {
        val nineToFive = listOf(TimePeriod("09:00", "17:00"))
        // The same 09:00 to 17:00 period is given five times, followed by two empty lists, and the
        // screen is expected to treat this as working hours.
        val view = open(LoginSchedule(nineToFive, nineToFive, nineToFive, nineToFive, nineToFive, emptyList(), emptyList()))

        val description = view.findViewById<TextView>(R.id.access_description).text.toString()
        // The text is passed as the failure message so a mismatch shows what was rendered, and
        // only the prefix is checked because the hours text follows it.
        assertTrue(description, description.startsWith("Access during working hours\n (Monday - Friday "))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.empty_content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.access_recycler_view).visibility)
    }

    @Test
    fun customHoursListThePeriods() {
        // Only two days are named and the rest keep their defaults, so the list should hold
        // exactly those two periods as rows.
        val view = open(LoginSchedule(monday = listOf(TimePeriod("07:00", "09:00")), friday = listOf(TimePeriod("13:00", "15:00"))))

        val list = view.findViewById<RecyclerView>(R.id.access_recycler_view)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(2, list.adapter?.itemCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.empty_content).visibility)
    }

    @Test
    fun oneDayOpenAllDayListsThatPeriod() {
        val allDay = listOf(TimePeriod("00:00", "23:59"))
        // A single full-day period in the sixth position is not read as working hours: the list
        // stays visible with that one row.
        val view = open(LoginSchedule(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), allDay, emptyList()))

        val list = view.findViewById<RecyclerView>(R.id.access_recycler_view)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(1, list.adapter?.itemCount)
    }
}

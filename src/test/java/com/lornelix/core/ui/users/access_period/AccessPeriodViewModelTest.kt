/*
 * Exercises the access period view model through its state and its schedule conversions. Each test
 * starts logged out. The first test logs into the demo session, selects work hours and saves. It
 * then polls the in-process server's state until the user's record carries the schedule. The
 * second test sets the account directly, so it never touches the server, and it builds and
 * converts custom schedules locally.
 */
package com.lornelix.core.ui.users.access_period

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.users.TimePeriod
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.users.access_period.AccessPeriodViewModel.AccessHours
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A user's access period: the chosen hours are saved as the user's login schedule on the server;
 * custom periods make a schedule by week day.
 */
@RunWith(RobolectricTestRunner::class)
class AccessPeriodViewModelTest {

    /**
     * Resetting the session here keeps a login or account from one test out of the next.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun workHoursAreSavedAsTheUsersLoginSchedule() {
        AppSession.logInDemo(AppSession.start().get())
        val viewModel = AccessPeriodViewModel()
        // Until hours are chosen there is nothing to save, so the button starts disabled.
        assertFalse(viewModel.state.value.textButtonEnabled)

        viewModel.selectHours(AccessHours.WORK_HOURS.key)
        assertEquals(AccessHours.WORK_HOURS, viewModel.state.value.hours)
        assertTrue(viewModel.state.value.textButtonEnabled)
        // Saving happens asynchronously, which is why the checks below poll with waitFor instead
        // of reading the server at once.
        viewModel.saveSchedule("u-jamie")

        val server = AppSession.server.state()
        assertTrue(AppSession.waitFor { server.get("users", "u-jamie").has("loginDetails") })
        assertTrue(server.requests().contains("PATCH /api/v3.0/users/u-jamie"))
        val schedule = server.get("users", "u-jamie").getAsJsonObject("loginDetails").getAsJsonObject("loginSchedule")
        // The demo account works 09:00 to 17:00, Monday to Friday
        val monday = schedule.getAsJsonArray("monday")[0].asJsonObject
        assertEquals("09:00", monday["start"].asString)
        assertEquals("17:00", monday["end"].asString)
        // Sunday lies outside the Monday to Friday week, so its list is empty.
        assertEquals(0, schedule.getAsJsonArray("sunday").size())
        // Once the save completes, the button turns off again.
        assertTrue(AppSession.waitFor { !viewModel.state.value.textButtonEnabled })
    }

    @Test
    fun customPeriodsMakeTheScheduleByWeekDay() {
        SessionManager.account = AccountResponse(workHours = arrayOf("0900", "1700"), workDays = "1111100")
        val viewModel = AccessPeriodViewModel()
        // The range comes back as string resource ids for the first and last work day of the
        // account set above.
        assertEquals(R.string.Monday to R.string.Friday, viewModel.customHoursRange())

        viewModel.selectHours(AccessHours.CUSTOM_HOURS.key)
        // Each new period defaults to Monday with the account's 09:00 to 17:00 hours, as the first
        // period's value in the schedule below shows.
        viewModel.addPeriod()
        viewModel.addPeriod()
        // Moving the second period to day index 2 and ending it at 12:00 yields Wednesday 09:00 to
        // 12:00, while Tuesday stays empty.
        viewModel.selectDay(2, viewModel.state.value.periods[1])
        viewModel.selectEndHour("12:00", viewModel.state.value.periods[1])

        val schedule = viewModel.currentSchedule()!!
        assertEquals(listOf(TimePeriod("09:00", "17:00")), schedule.monday)
        assertEquals(emptyList<TimePeriod>(), schedule.tuesday)
        assertEquals(listOf(TimePeriod("09:00", "12:00")), schedule.wednesday)
        // Converting the built schedule back yields custom hours and the same period list, so the
        // conversion round-trips.
        assertEquals(AccessHours.CUSTOM_HOURS, viewModel.accessHoursFor(schedule))
        assertEquals(viewModel.state.value.periods, viewModel.customItemsFor(schedule))

        // Removing the last period leaves nothing to save
        viewModel.state.value.periods.toList().forEach { viewModel.deleteItem(it) }
        assertFalse(viewModel.state.value.textButtonEnabled)
    }
}

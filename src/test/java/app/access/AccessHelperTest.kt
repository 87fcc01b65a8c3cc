package app.access

import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.TimePeriod
import com.lornelix.core.ui.users.access_period.AccessPeriodViewModel.AccessHours
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Locale

/**
 * The access-hours rule: a login schedule built for 24 hours, work hours or non-work hours is
 * recognised as that choice again; anything else is custom, and nothing is inferred without
 * periods or account work hours. Stored times ("1730") and shown times ("5:30 PM") convert both ways.
 */
class AccessHelperTest {

    private val workHours = arrayOf("0800", "1700")

    @Test
    fun builtSchedulesAreRecognisedAsTheirAccessHours() {
        listOf(AccessHours.HOURS_24, AccessHours.WORK_HOURS, AccessHours.NON_WORK_HOURS).forEach { hours ->
            val schedule = AccessHelper.buildLoginSchedule(hours, workHours)
            assertEquals(hours, AccessHelper.inferAccessHours(schedule, workHours))
        }
        val work = AccessHelper.buildLoginSchedule(AccessHours.WORK_HOURS, workHours)!!
        assertEquals(listOf(TimePeriod("08:00", "17:00")), work.monday)
        assertEquals(emptyList<TimePeriod>(), work.sunday)
    }

    @Test
    fun otherSchedulesAreCustomAndEmptyOnesUnknown() {
        val tuesdayMorning = LoginSchedule(tuesday = listOf(TimePeriod("09:00", "12:00")))
        assertEquals(AccessHours.CUSTOM_HOURS, AccessHelper.inferAccessHours(tuesdayMorning, workHours))
        assertNull(AccessHelper.buildLoginSchedule(AccessHours.CUSTOM_HOURS, workHours))
        assertNull(AccessHelper.inferAccessHours(LoginSchedule(), workHours))
        assertNull(AccessHelper.inferAccessHours(tuesdayMorning, null))
    }

    @Test
    fun storedTimesAreShownInTheDevicesClockFormatAndBack() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("5:30 PM", AccessHelper.reformatTime("1730"))
            assertEquals("1730", AccessHelper.toDisplayTime("5:30 PM", is24Hour = false))
            assertEquals("0905", AccessHelper.toDisplayTime("9:05", is24Hour = true))
            assertNull(AccessHelper.toDisplayTime("late", is24Hour = true))
        } finally {
            Locale.setDefault(locale)
        }
    }
}

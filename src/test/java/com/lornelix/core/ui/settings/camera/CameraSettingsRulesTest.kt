package com.lornelix.core.ui.settings.camera

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.camera.CameraIO
import com.lornelix.core.model.camera.CameraIOConfig
import com.lornelix.core.model.camera.CameraSchedule
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.settings.camera.view.io.CameraIOEntry
import com.lornelix.core.ui.settings.camera.view.io.CameraIOType
import com.lornelix.core.util.Result
import com.lornelix.core.util.AccessRights
import com.lornelix.core.util.RetentionDaysProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the retention rows of a camera's settings rest on: the days offered and how they read
 * (RetentionDaysProvider), and who sees and may change them (AccessRights); and how the view model
 * merges a camera's I/O entries into one settings update.
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsRulesTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun retentionRangeAddsNoneAndOneDayOnlyForARecorderAndReadsInDaysOrWholeYears() {
        val range = arrayOf(2, 3, 7, 14, 30, 60, 90, 180, 365, 730, 1095, 1825)
        assertArrayEquals(range, RetentionDaysProvider.getOptionsWithZero(false))
        assertArrayEquals(arrayOf(0, 1) + range, RetentionDaysProvider.getOptionsWithZero(true))
        // Adding the two leaves the shared range as it was.
        assertArrayEquals(range, RetentionDaysProvider.getOptions())

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(
            listOf("None (M10)", "1 Day (M10)", "364 Days", "1 Year", "1 Year", "3 Years"),
            listOf(0, 1, 364, 365, 400, 1095).map { RetentionDaysProvider.formatDays(it, context) },
        )
    }

    @Test
    fun retentionShowsToViewersOfRecordingsAndChangesOnlyForSuperusersOrCameraEditorsWithBilling() {
        val onOffLessBilling = "is_live_video, is_edit_camera_on_off, is_edit_camera_less_billing"
        // Seen, not changed: turning cameras on and off short of billing.
        AccessRights(user = onOffLessBilling).run {
            assertTrue(canDownload())
            assertFalse(canEditRetention())
        }
        assertTrue(AccessRights(user = "is_account_superuser").canEditRetention())
        assertTrue(AccessRights(user = "is_edit_cameras").canEditRetention())
        // Live video alone neither shows nor changes it.
        AccessRights(user = "is_live_video").run {
            assertFalse(canDownload())
            assertFalse(canEditRetention())
        }
        // An account with advanced settings off shows it to none; one with billing off (not the
        // master account) lets nobody change it.
        SessionManager.isMasterAccount = false
        AccessRights(account = "is_advanced_disabled", user = "is_account_superuser").run {
            assertFalse(canDownload())
            assertFalse(canEditRetention())
        }
        AccessRights(account = "is_billing_disabled", user = "is_account_superuser").run {
            assertTrue(canDownload())
            assertFalse(canEditRetention())
        }
    }

    @Test
    fun ioSaveAddsScheduledAlertsRemovesUnscheduledOnesAndKeepsModesApartFromWhoIsNotified() {
        AppSession.signIn("demo@example.com", "demo-password")
        val state = AppSession.server.state()
        // The camera holds a schedule and an alert for the input "Door".
        val kept = state.get("cameraSettings", "cam-front")
        kept.add("schedules", JsonParser.parseString("""{"csIO_Door":{"when":"*"}}"""))
        kept.getAsJsonObject("settings").add("alerts", JsonParser.parseString("""{"csIO_Door":{"id":"Door"}}"""))
        state.put("cameraSettings", kept)

        val model = CameraSettingsViewModel(VMSDatabase.getInstance(context = ApplicationProvider.getApplicationContext<Application>()))
        val allDay = CameraSchedule(
            startTime = CameraSchedule.TimeObj(wdays = "*"),
            endTime = CameraSchedule.TimeObj(hours = 23, minutes = 59, wdays = "*"),
            scheduleSettings = CameraSchedule.Settings(null, emptyMap()),
        )
        fun entry(name: String, schedule: CameraSchedule?, who: List<String>, modes: List<String>) = CameraIOEntry(
            CameraIO.IO("tok-$name", "input", name),
            CameraIOConfig.CameraIOConfigEntry(name, "active_low", true, true, false, "tok-$name", "bell"),
            null, schedule, who, modes, 1, null, null,
        )
        model.saveIoSettings(
            "cam-front",
            CameraIOType.INPUTS,
            arrayListOf(entry("Gate", allDay, listOf("u-demo"), listOf("home", "away")), entry("Door", null, listOf("u-jamie"), listOf("away"))),
        )
        assertTrue(AppSession.waitFor { model.updateStateLive.value is Result.Success })

        val after = state.get("cameraSettings", "cam-front")
        val settings = after.getAsJsonObject("settings")
        // A scheduled entry adds its schedule and alert; an entry without one has them removed.
        assertEquals(setOf("csIO_Gate"), after.getAsJsonObject("schedules").keySet())
        assertEquals(setOf("csIO_Gate"), settings.getAsJsonObject("alerts").keySet())
        assertEquals(setOf("Gate", "Door"), settings.getAsJsonObject("camera_io_input_config").keySet())
        assertEquals(JsonParser.parseString("""{"Gate":["home","away"],"Door":["away"]}"""), settings.get("alert_modes"))
        assertEquals(JsonParser.parseString("""{"Gate":["u-demo"],"Door":["u-jamie"]}"""), settings.get("alert_notifications"))
        assertEquals(JsonParser.parseString("""{"Gate":1,"Door":1}"""), settings.get("alert_throttle_types"))
    }
}

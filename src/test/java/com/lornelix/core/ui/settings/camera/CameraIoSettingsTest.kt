package com.lornelix.core.ui.settings.camera

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lornelix.core.component.progress.ProgressDialogFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.dashboard.pickPopupItem
import com.lornelix.core.ui.dashboard.shownDialog
import com.lornelix.core.ui.settings.MultiSelectionFragment
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragment
import com.lornelix.core.ui.settings.camera.view.io.CameraIOSettingsFragment
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import stubserver.DeviceEvents
import stubserver.State

/**
 * A camera's I/O ports, from its settings' Inputs and Outputs rows (camera_settings_nav_graph's
 * actionCameraIOFragment) against the stand-in, which makes them from the camera's v3 io.ports; an output's Test goes
 * over the stand-in's device-events socket.
 */
@RunWith(RobolectricTestRunner::class)
class CameraIoSettingsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() {
        System.clearProperty("device.events.url")
        AppSession.closeAll()
    }

    @Test
    fun renameAnInputAndSendItsAlertsToOneUser() {
        val activity = openCameraSettings("cam-front", "Front Door")
        var io = openIo(activity, R.id.ioInputs, R.string.Inputs)
        assertTrue(texts(io).toString(), texts(io).containsAll(listOf("Door contact", "Enable camera Input 1", "All")))

        // The name is edited in its dialog; alerts on, then "Who": only Jamie Lee instead of everyone.
        rename(io, "Door contact", "Back door")
        AppSession.tap(io.findViewById(R.id.switch_alert))
        AppSession.tap(io.findViewById(R.id.whoContainer))
        val users = resumed<MultiSelectionFragment>(activity)
        assertTrue(AppSession.waitFor { texts(users).contains("Jamie Lee") })
        AppSession.clickText(users, "All")
        // The list's change animation ends before the next row is tapped.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        AppSession.clickText(users, "Jamie Lee")
        AppSession.tap(screen(activity).requireView().findViewById(R.id.img_back))
        io = resumed<CameraIOSettingsFragment>(activity)
        AppSession.waitFor(5_000) { texts(io).containsAll(listOf("Back door", "Jamie Lee")) }
        assertTrue(texts(io).toString(), texts(io).containsAll(listOf("Back door", "Jamie Lee")))

        // A new alert's schedule is the whole day, from 00:00 to 00:00: the screen refuses to save a schedule that
        // does not end after it starts, and sends nothing. Work hours (09:00 to 17:00) are saved.
        AppSession.tap(io.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.AlertCustomHoursValidationError) })
        assertEquals("Door contact", port().get("name").asString)
        AppSession.tap(io.findViewById(R.id.spinner_when))
        val workHours = activity.getString(R.string.WorkHours)
        pickPopupItem(workHours) { it.startsWith(workHours) }
        assertTrue(AppSession.waitFor { model(activity).ioItemsStateLive.value?.first()?.schedule?.whenCodeName == "work" })
        AppSession.tap(io.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { port().get("name").asString == "Back door" })
        assertTrue(AppSession.waitFor { settings().getAsJsonObject("alert_notifications")?.get("io-1")?.toString() == "[\"u-jamie\"]" })
        assertFalse(settings().getAsJsonObject("alert_modes").has("io-1"))
        assertEquals("Back door", settings().getAsJsonObject("camera_io_input_config").getAsJsonObject("io-1").get("username").asString)
        assertTrue(AppSession.server.state().get("cameraSettings", "cam-front").getAsJsonObject("schedules").has("csIO_io-1"))

        // Opened again once the settings have read the camera anew, the screen shows it all as the camera holds it.
        assertTrue(AppSession.waitFor { (model(activity).cameraStateLive.value as? Result.Success)?.data?.settings?.alertNotifications?.containsKey("io-1") == true })
        io = openIo(activity, R.id.ioInputs, R.string.Inputs)
        assertTrue(texts(io).toString(), texts(io).containsAll(listOf("Back door", "Jamie Lee")))
        assertTrue(io.findViewById<View>(R.id.alerts_view).isShown)

        // No rearm time is stored: the default 15 minutes shows. An emptied max per hour is not taken.
        io.findViewById<RecyclerView>(R.id.recycler).scrollBy(0, 1000)
        assertEquals("15", io.findViewById<TextView>(R.id.picker_rearm).text.toString())
        AppSession.tap(io.findViewById(R.id.picker_max_per_hour))
        shownDialog().let { it.findViewById<EditText>(R.id.input_dialog_value).setText(""); AppSession.tap(it.findViewById(R.id.input_dialog_save)) }
        assertEquals("5", io.findViewById<TextView>(R.id.picker_max_per_hour).text.toString())
    }

    @Test
    fun editAnOutputThenTestItOverTheDeviceEventsSocket() {
        val state = AppSession.server.state()
        addSirenOutput(state)
        System.setProperty("device.events.url", DeviceEvents.of(state).url())
        val activity = openCameraSettings("cam-front", "Front Door")
        var io = openIo(activity, R.id.ioOutputs, R.string.Outputs)
        assertTrue(texts(io).toString(), texts(io).containsAll(listOf("Siren", "Enable camera Output 1", "Test")))

        // Renamed in its dialog, normally closed, recording on; saved.
        rename(io, "Siren", "Yard siren")
        AppSession.tap(io.findViewById(R.id.polarityRbRight))
        AppSession.tap(io.findViewById(R.id.switch_trigger_vid_rec))
        AppSession.tap(io.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { port(1).get("name").asString == "Yard siren" })
        val saved = settings().getAsJsonObject("camera_io_output_config").getAsJsonObject("io-2")
        assertEquals("normally_closed", saved.get("polarity").asString)
        assertTrue(saved.get("record").asBoolean)

        // Test: the screen subscribes to the output's events (IOI0, IOA0) and sets the output to the state the camera
        // holds; the stand-in sets the port and its socket reports IOA0, which the screen takes as success.
        assertTrue(AppSession.waitFor { (model(activity).cameraStateLive.value as? Result.Success)?.data?.name == "Front Door" })
        io = openIo(activity, R.id.ioOutputs, R.string.Outputs)
        assertTrue(texts(io).toString(), texts(io).contains("Yard siren"))
        val posts = { state.requests().count { it.startsWith("POST /g/device") } }
        val before = posts()
        AppSession.tap(io.findViewById(R.id.btnTest))
        val success = activity.getString(R.string.CameraIOTestSuccessful)
        val shown = AppSession.waitFor { ShadowToast.showedToast(success) }
        assertTrue("last toast: ${ShadowToast.getTextOfLatestToast()}, requests: ${state.requests().takeLast(6)}", shown)
        assertEquals(before + 1, posts())
        assertEquals("active", port(1).getAsJsonObject("status").get("state").asString)
    }

    @Test
    fun theConnectingDialogOfAnOutputTestOutlivesTheScreenTurning() {
        val state = AppSession.server.state()
        addSirenOutput(state)
        val activity = openCameraSettings("cam-front", "Front Door")
        val io = openIo(activity, R.id.ioOutputs, R.string.Outputs)
        // No device-events socket answers: the dialog stays while the test waits for the camera.
        AppSession.tap(io.findViewById(R.id.btnTest))
        assertTrue(AppSession.waitFor { activity.supportFragmentManager.fragments.any { it is ProgressDialogFragment } })

        val turned = AppSession.opened.last().recreate().get() as CameraSettingsActivity
        assertTrue(AppSession.waitFor { turned.supportFragmentManager.fragments.any { it is ProgressDialogFragment } })
    }

    @Test
    fun theAlertLevelChosenForAnInputIsSaved() {
        val activity = openCameraSettings("cam-front", "Front Door")
        val io = openIo(activity, R.id.ioInputs, R.string.Inputs)
        // Alerts on in work hours, level 1 instead of the level 2 shown for a port without one; saved.
        AppSession.tap(io.findViewById(R.id.switch_alert))
        AppSession.tap(io.findViewById(R.id.spinner_when))
        val workHours = activity.getString(R.string.WorkHours)
        pickPopupItem(workHours) { it.startsWith(workHours) }
        AppSession.tap(io.findViewById(R.id.levelRbLeft))
        AppSession.tap(io.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { AppSession.server.state().get("cameraSettings", "cam-front").getAsJsonObject("schedules")?.has("csIO_io-1") == true })
        assertEquals("[\"1\"]", settings().getAsJsonObject("alert_levels")?.get("io-1")?.toString())
    }

    @Test
    fun theInputsScreenOfAFisheyeCameraWithVideoResolutionsAndAnAlertScheduleIsKeptWhenTheAppGoesToTheBackground() {
        // Its input already sends alerts in work hours, and it has cam-parking's fisheye mount and viewport.
        val state = AppSession.server.state()
        val fisheye = state.get("cameraSettings", "cam-parking").getAsJsonObject("active_settings")
        state.put("cameraSettings", state.get("cameraSettings", "cam-front").apply {
            fisheye.entrySet().forEach { getAsJsonObject("active_settings").add(it.key, it.value) }
            add("schedules", JsonParser.parseString(
                """{"csIO_io-1": {"priority": "2", "start": {"hours": 8, "minutes": 0, "wdays": "1-5"},
                    "end": {"hours": 17, "minutes": 0, "wdays": "1-5"}, "when": "*",
                    "settings": {"alerts": [], "active_alerts": {}}}}""").asJsonObject)
        })
        val activity = openCameraSettings("cam-front", "Front Door")
        openIo(activity, R.id.ioInputs, R.string.Inputs)
        // Leaving the app saves the screen's state (its camera argument among it), which Android writes into a parcel.
        val saved = android.os.Bundle()
        AppSession.opened.last().pause().stop().saveInstanceState(saved)
        android.os.Parcel.obtain().apply { writeBundle(saved); recycle() }
    }

    /** Gives cam-front an output after its input: "Siren", now active. */
    private fun addSirenOutput(state: State) {
        val camera = state.get("cameras", "cam-front")
        camera.getAsJsonObject("io").getAsJsonArray("ports")
            .add(JsonParser.parseString("""{"id": "io-2", "name": "Siren", "direction": "output", "status": {"state": "active"}}"""))
        state.put("cameras", camera)
    }

    /** Renames a port in the dialog its name opens. */
    private fun rename(io: View, from: String, to: String) {
        AppSession.clickText(io, from)
        val dialog = shownDialog()
        dialog.findViewById<EditText>(R.id.input_dialog_value).setText(to)
        AppSession.tap(dialog.findViewById(R.id.input_dialog_save))
    }

    private fun port(index: Int = 0): JsonObject =
        AppSession.server.state().get("cameras", "cam-front").getAsJsonObject("io").getAsJsonArray("ports")[index].asJsonObject

    private fun settings(): JsonObject =
        AppSession.server.state().get("cameraSettings", "cam-front").getAsJsonObject("settings")

    /** The settings home's Inputs or Outputs row, once the camera has come; returns the I/O screen's view with its rows bound. */
    private fun openIo(activity: CameraSettingsActivity, row: Int, label: Int): View {
        val ports = resumed<CameraSettingsHomeFragment>(activity).findViewById<View>(row)
        // The row is in the layout from the start; it gets its click once the camera has come.
        assertTrue(AppSession.waitFor { model(activity).cameraStateLive.value is Result.Success && ports.isShown })
        AppSession.clickText(ports, activity.getString(label))
        val view = resumed<CameraIOSettingsFragment>(activity)
        assertTrue(AppSession.waitFor { (view.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount ?: 0) > 0 && texts(view).isNotEmpty() })
        return view
    }
}

/*
 * Drives a camera's settings screens end to end under Robolectric. Each test opens
 * CameraSettingsActivity through the dashboard with openCameraSettings and acts on rows by their
 * visible text. It then polls the server state held by AppSession.server until the change is
 * stored there, and afterwards until it shows on screen. Three helpers at the bottom do the reads:
 * camera reads the camera record, setting reads the cameraSettings "settings" object, and
 * activeSetting reads the "v" of an "active_settings" entry. When a picker or sub-screen closes,
 * the home view is fetched again with resumed, which waits until the home fragment is the resumed
 * screen.
 */
package com.lornelix.core.ui.settings.camera

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.dashboard.shownDialog
import com.lornelix.core.ui.dashboard.currentFragment
import com.lornelix.core.ui.settings.NotesFragment
import com.lornelix.core.ui.settings.OptionsFragment
import com.lornelix.core.ui.settings.TagsFragment
import com.lornelix.core.ui.settings.information.InformationFragment
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.component.row.EenTextRow
import com.google.gson.JsonParser
import com.lornelix.core.util.Result
import com.lornelix.core.ui.settings.camera.view.CameraPasswordFragment
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A camera's settings, opened as the dashboard's camera row opens them
 * (CameraSelection.Selected → CameraSettingsActivity, camera_settings_nav_graph), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsJobsTest {

    /**
     * Runs before every test, so each test logs in for itself through openCameraSettings.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    /**
     * JUnit runs this after every test, also after a failing one, so the activities a test opened
     * are closed either way.
     */
    @After
    fun tearDown() = AppSession.closeAll()

    /**
     * The steps run in order and share one camera, and delete must come last because it finishes
     * the activity.
     */
    @Test
    fun generalSettingsRefuseAnEmptyNameThenRenameTurnOffAndDelete() {
        // cam-front must be listed on the dashboard as "Front Door". openCameraSettings returns
        // only once the settings home is resumed.
        val activity = openCameraSettings("cam-front", "Front Door")
        val home = screen(activity) as CameraSettingsHomeFragment
        val view = home.requireView()
        // The first load gets 8 seconds. This wait's result is not checked; the assertion below
        // repeats the check with every visible text as its message, so a failure shows what the
        // screen held.
        AppSession.waitFor(8_000) { texts(view).containsAll(listOf("America/Los_Angeles", "*******", "30 Days", "Classroom")) }
        // The time zone, the masked password row and the 30-day cloud retention must all be on
        // screen before anything is edited.
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("America/Los_Angeles", "*******", "30 Days", "Classroom")))

        // An empty name goes to the server, which refuses it; the error shows and the name stays.
        submit(view.findViewById(R.id.name), "")
        // Any toast counts; its text is not compared.
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() != null })
        // Read once the toast is up: the camera record still holds the old name.
        assertEquals("Front Door", camera("cam-front").get("name").asString)

        // A valid name must first reach the camera record and then also show as the toolbar's
        // header, so both are awaited in that order.
        submit(view.findViewById(R.id.name), "Front Entrance")
        assertTrue(AppSession.waitFor { camera("cam-front").get("name").asString == "Front Entrance" })
        assertTrue(AppSession.waitFor { view.findViewById<EenToolbar>(R.id.toolbar).headerText == "Front Entrance" })

        // Location: a coordinate goes to the camera's own settings; audio is an active setting.
        submit(view.findViewById(R.id.latitude), "47.7")
        // The coordinate is stored under "settings" and comes back as the string "47.7".
        assertTrue(AppSession.waitFor { setting("latitude") == "47.7" })
        // The switch row is found by its label. The click must turn audio on, since the wait below
        // expects "true".
        AppSession.clickText(view, "Audio enabled")
        // The saved boolean is read through activeSetting, whose asString turns it into "true".
        assertTrue(AppSession.waitFor { activeSetting("audio_enable") == "true" })
        // The switch must show the saved value, not only the server.
        assertTrue(AppSession.waitFor { view.findViewById<EenSwitchRow>(R.id.audio).isChecked })

        // Camera on/off
        AppSession.clickText(view, "Camera on")
        // On/off is checked on the camera record's "on" flag, not in cameraSettings.
        assertTrue(AppSession.waitFor { !camera("cam-front").get("on").asBoolean })

        // Delete, confirmed in the dialog, closes the screen; the dashboard it returns to no longer lists the camera.
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        AppSession.tap(screen(activity).requireView().findViewById(R.id.delete))
        // The dialog button's text is matched as the Delete string in upper case.
        AppSession.clickText(shownDialog(), activity.getString(R.string.Delete).uppercase())
        // Deleting finishes the settings activity. Its result reaches the dashboard only through
        // returnToDashboard below.
        assertTrue(AppSession.waitFor { activity.isFinishing })
        // The cameras table returns null for cam-front once the record is gone.
        assertEquals(null, AppSession.server.state().get("cameras", "cam-front"))
        // returnToDashboard passes the finished activity's result code and intent to the
        // MainActivity that was opened first.
        val dashboard = returnToDashboard(activity)
        // The list must still show the other camera, Lobby, and neither the old nor the new name
        // of the deleted one.
        assertTrue(AppSession.waitFor { texts(currentFragment(dashboard).requireView()).let { "Lobby" in it && "Front Door" !in it && "Front Entrance" !in it } })
    }

    @Test
    fun subScreensSetTimeZoneTagsAndNotesAndShowTheInformation() {
        // The tags row shows only where the account allows RTSP cameras (AccessRights.canManage).
        val account = AppSession.server.state().get("accounts", "acc-demo")
        // The flag is set to 1 and written back with put before the settings open, so the first
        // load already sees it.
        account.getAsJsonObject("_legacy").addProperty("is_rtsp_cameras_enabled", 1)
        AppSession.server.state().put("accounts", account)
        val activity = openCameraSettings("cam-front", "Front Door")
        var view = screen(activity).requireView()
        // "Entrance, Outdoor" is the tags row: the camera's two tags joined with a comma and a
        // space.
        assertTrue(texts(view).toString(), AppSession.waitFor(8_000) { texts(view).containsAll(listOf("America/Los_Angeles", "Entrance, Outdoor")) })

        // Time zone: the picker lists the zone ids from the current one on; the next one is picked.
        AppSession.clickText(view, "America/Los_Angeles")
        // resumed waits until the options list is the resumed screen and returns its view.
        val zones = resumed<OptionsFragment>(activity)
        AppSession.waitFor(3_000) { texts(zones).contains("America/Los_Angeles") }
        // Takes the visible text right after the current zone. If "America/Los_Angeles" is at
        // index i, the pick is at i + 1.
        val zone = texts(zones).let { it[it.indexOf("America/Los_Angeles") + 1] }
        AppSession.clickText(zones, zone)
        // The time zone is saved as the record's top-level "timezone", not inside "settings".
        assertTrue(AppSession.waitFor { AppSession.server.state().get("cameraSettings", "cam-front").get("timezone").asString == zone })
        // Picking closes the picker back to home, so home's view is fetched again.
        view = resumed<CameraSettingsHomeFragment>(activity)
        assertTrue(AppSession.waitFor { texts(view).contains(zone) })

        // Tags: a new chip typed into the field under the toolbar, then Save
        AppSession.clickText(view, "Entrance, Outdoor")
        val tags = resumed<TagsFragment>(activity)
        // edit searches the chip container depth first and returns its first EditText.
        val tag = edit(tags.findViewById(R.id.container_extended_text_chips))!!
        AppSession.tap(tag)
        // Tapping focuses the field. The check compares the field's visible rect with the
        // toolbar's.
        assertUnderToolbar(tags, tag)
        // Done turns the typed text into a chip. Save then sends all the chips.
        tag.apply { setText("Gate") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppSession.clickText(tags, activity.getString(R.string.Save))
        // The new tag is appended after the existing two, in order, and compared as the JSON
        // array's text.
        assertTrue(AppSession.waitFor { camera("cam-front").get("tags").toString() == "[\"Entrance\",\"Outdoor\",\"Gate\"]" })
        view = resumed<CameraSettingsHomeFragment>(activity)
        // The home row joins the three tags as "Entrance, Outdoor, Gate".
        assertTrue(AppSession.waitFor { texts(view).contains("Entrance, Outdoor, Gate") })

        // Notes
        AppSession.clickText(view, activity.getString(R.string.Notes))
        val notes = resumed<NotesFragment>(activity)
        val note = edit(notes.findViewById(R.id.notesBox))!!
        AppSession.tap(note)
        assertUnderToolbar(notes, note)
        // The notes box opens with the saved note, so the setText below replaces it rather than
        // appending to it.
        assertEquals("Faces the street", note.text.toString())
        note.setText("Faces the street and the gate")
        AppSession.clickText(notes, activity.getString(R.string.Save))
        // Notes are stored as a string under "settings".
        assertTrue(AppSession.waitFor { setting("notes") == "Faces the street and the gate" })

        // Information: the camera's make and model
        AppSession.clickText(resumed<CameraSettingsHomeFragment>(activity), activity.getString(R.string.Information))
        val information = resumed<InformationFragment>(activity)
        // This wait's result is ignored. The assertion below repeats it with the visible texts as
        // its message.
        AppSession.waitFor { texts(information).containsAll(listOf("Lornelix", "XNV-6080")) }
        assertTrue(texts(information).toString(), texts(information).containsAll(listOf("Lornelix", "XNV-6080")))
    }

    @Test
    fun videoQualityPicksFullResolutionThenBitRateAndTransmitMode() {
        val activity = openCameraSettings("cam-front", "Front Door")
        var view = screen(activity).requireView()
        // 1080P at quality high is 2000 kbps, times the bandwidth factor 1.
        assertTrue(AppSession.waitFor(8_000) { texts(view).containsAll(listOf("1080P", "2000")) })
        // The click is scoped to the fullVideoResolution row, so only that row's "1080P" is
        // matched.
        AppSession.clickText(view.findViewById(R.id.fullVideoResolution), "1080P")
        var options = resumed<OptionsFragment>(activity)
        // The picker shows labels such as "high (HD)", but the key saved is "high".
        AppSession.waitFor(3_000) { texts(options).contains("high (HD)") }
        AppSession.clickText(options, "high (HD)")
        assertTrue(AppSession.waitFor { activeSetting("video_resolution") == "high" })
        view = resumed<CameraSettingsHomeFragment>(activity)
        // The bit rate follows the resolution: 1000 kbps for "high".
        assertTrue(AppSession.waitFor { texts(view).containsAll(listOf("high (HD)", "1000")) })

        // Bit rate: the base rate, its double and quadruple; 2000 is a bandwidth factor of 2.
        AppSession.clickText(view.findViewById(R.id.videoBitRate), "1000")
        // With a base of 1000 the offers are 1000, 2000 and 4000, which are factors 1, 2 and 4.
        options = resumed<OptionsFragment>(activity)
        AppSession.waitFor(3_000) { texts(options).contains("4000") }
        assertTrue(texts(options).containsAll(listOf("1000", "2000", "4000")))
        AppSession.clickText(options, "2000")
        // Picking 2000 stores the factor, not the rate: 2000 / 1000 = 2.
        assertTrue(AppSession.waitFor { activeSetting("video_bandwidth_factor") == "2" })
        view = resumed<CameraSettingsHomeFragment>(activity)
        // The row now reads 1000 × 2 = 2000.
        assertTrue(AppSession.waitFor { view.findViewById<EenTextRow>(R.id.videoBitRate).value == "2000" })

        // Transmit mode: "event" is offered only while it is the current mode.
        AppSession.clickText(view.findViewById(R.id.fullVideoTransmitMode), "always")
        options = resumed<OptionsFragment>(activity)
        AppSession.waitFor(3_000) { texts(options).contains("background") }
        // The current mode is "always", so "event" is not offered.
        assertFalse(texts(options).contains("event"))
        AppSession.clickText(options, "background")
        assertTrue(AppSession.waitFor { activeSetting("video_transmit_mode") == "background" })
        view = resumed<CameraSettingsHomeFragment>(activity)
        assertTrue(AppSession.waitFor { view.findViewById<EenTextRow>(R.id.fullVideoTransmitMode).value == "background" })
    }

    @Test
    fun videoQualityPicksAnotherPreviewResolution() {
        val activity = openCameraSettings("cam-front", "Front Door")
        val view = screen(activity).requireView()
        // 640x360 is the current preview resolution.
        assertTrue(AppSession.waitFor(8_000) { texts(view).contains("640x360") })
        AppSession.clickText(view, "640x360")
        val options = resumed<OptionsFragment>(activity)
        AppSession.waitFor(3_000) { texts(options).contains("1280x720") }
        assertTrue(texts(options).toString(), texts(options).containsAll(listOf("320x180", "640x360", "1280x720")))
        AppSession.clickText(options, "1280x720")
        // The preview size is stored as its text, such as "1280x720", not as a key.
        assertTrue(AppSession.waitFor { activeSetting("preview_resolution") == "1280x720" })
        val home = resumed<CameraSettingsHomeFragment>(activity)
        assertTrue(AppSession.waitFor { texts(home).contains("1280x720") })
    }

    @Test
    fun credentialsSaveUsernameThenPasswordFromItsScreen() {
        val activity = openCameraSettings("cam-front", "Front Door")
        val view = screen(activity).requireView()
        assertTrue(AppSession.waitFor(8_000) { texts(view).contains("*******") })
        // The username is saved first, through the field's Done action.
        submit(view.findViewById(R.id.username), "operator")
        assertTrue(AppSession.waitFor { setting("username") == "operator" })
        // The screen reads the camera again after an update; the password row opens with the name it holds.
        assertTrue(AppSession.waitFor { (model(activity).cameraStateLive.value as? Result.Success)?.data?.settings?.username == "operator" })

        // The masked row is the password row. Clicking it opens CameraPasswordFragment.
        AppSession.clickText(view, "*******")
        val passwordScreen = resumed<CameraPasswordFragment>(activity)
        edit(passwordScreen.findViewById(R.id.cameraPassword))!!.setText("n3w-secret")
        // Tapping btn_text saves the password. The username saved earlier must not change.
        AppSession.tap(passwordScreen.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { setting("password") == "n3w-secret" })
        assertEquals("operator", setting("username"))
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        // The mask now has ten stars, as many as the ten characters of "n3w-secret".
        assertTrue(AppSession.waitFor { texts(screen(activity).requireView()).contains("**********") })
    }

    @Test
    fun cloudRetentionShowsTheDaysAndTheDemoUserMayChangeThem() {
        val activity = openCameraSettings("cam-front", "Front Door")
        val view = screen(activity).requireView()
        assertTrue(AppSession.waitFor(8_000) { texts(view).contains("30 Days") })
        // Permissions come from SessionManager.permissionSummary for the logged-in demo user.
        // Because that user may edit retention, the row opens a picker.
        assertTrue(SessionManager.permissionSummary.canEditRetention())
        AppSession.clickText(view, "30 Days")
        val options = resumed<OptionsFragment>(activity)
        AppSession.waitFor(3_000) { texts(options).contains("60 Days") }
        AppSession.clickText(options, "60 Days")
        // The days are stored as the number 60 and read here as the string "60".
        assertTrue(AppSession.waitFor { setting("cloud_retention_days") == "60" })
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        assertTrue(AppSession.waitFor { texts(screen(activity).requireView()).contains("60 Days") })
    }

    @Test
    fun previewOnlyRetentionOnARecorderBridgeNarrowsTheCloudOptions() {
        // The bridge's serial names a recorder model (Bridge.isCMVR): the preview-only switch shows.
        val bridge = AppSession.server.state().get("bridges", "br-demo")
        // The serial goes into the bridge's deviceInfo and is written back before the settings
        // open.
        bridge.add("deviceInfo", JsonParser.parseString("""{"serialNumber":"EN-BR820-0001"}"""))
        AppSession.server.state().put("bridges", bridge)
        val activity = openCameraSettings("cam-front", "Front Door")
        var view = screen(activity).requireView()
        assertTrue(texts(view).toString(), AppSession.waitFor(8_000) { texts(view).containsAll(listOf("30 Days", "Cloud preview only")) })
        // A recorder's cloud retention may also be none or one day.
        AppSession.clickText(view, "30 Days")
        var options = resumed<OptionsFragment>(activity)
        AppSession.waitFor(3_000) { texts(options).contains("2 Days") }
        // The list opens scrolled to 30 Days, so it shows entries such as 2 Days and 5 Years, but
        // not yet the recorder-only ones at its start.
        assertTrue(texts(options).toString(), texts(options).containsAll(listOf("2 Days", "5 Years")))
        // The list opens at the chosen value; a person scrolls up to its start.
        options.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.optionsRecycler).scrollToPosition(0)
        AppSession.waitFor(3_000) { texts(options).contains("None (M10)") }
        // The recorder's extra options read "None (M10)" and "1 Day (M10)", for 0 and 1 days.
        assertTrue(texts(options).toString(), texts(options).containsAll(listOf("None (M10)", "1 Day (M10)")))
        // img_back leaves the picker without a pick and returns to home.
        AppSession.tap(options.findViewById(R.id.img_back))

        // Preview only: confirmed in the dialog, then the cloud options are the common ones.
        view = resumed<CameraSettingsHomeFragment>(activity)
        AppSession.clickText(view, "Cloud preview only")
        // The dialog button is matched as the Yes string in upper case.
        AppSession.clickText(shownDialog(), activity.getString(R.string.Yes).uppercase())
        // The switch is stored as the string "1".
        assertTrue(AppSession.waitFor { setting("preview_only_cloud_retention") == "1" })
        assertTrue(AppSession.waitFor { view.findViewById<EenSwitchRow>(R.id.cloudPreviewOnly).isChecked })
        AppSession.clickText(view, "30 Days")
        options = resumed<OptionsFragment>(activity)
        AppSession.waitFor(3_000) { texts(options).contains("7 Days") }
        assertTrue(texts(options).containsAll(listOf("7 Days", "1 Year")))
        // Neither the recorder's extra days nor 2 Days or 2 Years are left.
        assertFalse(texts(options).toString(), texts(options).any { it in listOf("None (M10)", "2 Days", "2 Years") })
    }

    @Test
    fun aUserWhoMayNotEditRetentionSeesTheDaysButGetsNoPicker() {
        // May turn cameras on and off and edit them short of billing: neither a superuser nor a camera editor.
        AppSession.server.state().put("users", JsonParser.parseString(
            """{"id":"u-installer","accountId":"acc-demo","firstName":"Ira","lastName":"Lind","email":"installer@example.com",
               "_password":"installer-pass-1","permissions":{"administrator":false,"viewLiveVideo":true},"status":{"loginStatus":"active"},
               "_legacyPermissions":["is_live_video","is_recorded_video","is_view_preview_video","is_edit_camera_on_off","is_edit_camera_less_billing"]}"""
        ).asJsonObject)
        // Logs in as the user just put into the users table, not as the demo user.
        val activity = openCameraSettings("cam-front", "Front Door", "installer@example.com", "installer-pass-1")
        val view = screen(activity).requireView()
        assertTrue(AppSession.waitFor(8_000) { texts(view).contains("30 Days") })
        assertFalse(SessionManager.permissionSummary.canEditRetention())
        AppSession.clickText(view, "30 Days")
        // Gives the click one second to open a picker. This wait is expected to time out.
        AppSession.waitFor(1_000) { screen(activity) !is CameraSettingsHomeFragment }
        // Still on home, so the click opened nothing.
        assertTrue(screen(activity) is CameraSettingsHomeFragment)
        // The retention row is not clickable at all, which is why the click above opened no
        // picker.
        assertFalse(view.findViewById<View>(R.id.cloudRetention).isClickable)
    }

    /** [field] lies below the toolbar of [screen], where a person sees what is typed. */
    private fun assertUnderToolbar(screen: View, field: View) {
        // Fills one Rect per view with its global visible rect: the toolbar's into bar and the
        // field's into box.
        val (bar, box) = listOf(screen.findViewById<View>(R.id.toolbar), field).map { android.graphics.Rect().also { r -> it.getGlobalVisibleRect(r) } }
        // Passes when the field's top is at or below the toolbar's bottom. The message prints both
        // rects.
        assertTrue("$bar over $box", box.top >= bar.bottom)
    }

    /**
     * The safe call returns null when the key is missing from "settings".
     */
    private fun setting(key: String) = AppSession.server.state().get("cameraSettings", "cam-front")
        .getAsJsonObject("settings").get(key)?.asString

    /**
     * Unlike setting, this has no null check: a missing key makes the read throw instead of
     * returning null.
     */
    private fun activeSetting(key: String) = AppSession.server.state().get("cameraSettings", "cam-front")
        .getAsJsonObject("active_settings").getAsJsonObject(key).get("v").asString

    /**
     * The camera record from the server state's cameras table, or null once deleted.
     */
    private fun camera(id: String) = AppSession.server.state().get("cameras", id)
}

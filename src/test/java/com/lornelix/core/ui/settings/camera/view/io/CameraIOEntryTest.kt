/*
 * Parses one camera from inline JSON with Gson and checks the entries CameraIOEntry.createEntries
 * builds for each port: a port's "v" config wins over its "d" one, a port whose "v" key holds null
 * is dropped, a port with neither gets its kind's default, and each input reads its alert lists by
 * port name.
 */
package com.lornelix.core.ui.settings.camera.view.io

import com.google.gson.Gson
import com.lornelix.core.model.camera.Camera
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which configuration each port of the I/O screen takes, and the alert settings it reads. */
class CameraIOEntryTest {

    /**
     * in-1 has both configs, in-2 only a null "v" entry, and in-3 and out-1 have none; alert lists
     * exist only for in-1.
     */
    private val camera = Gson().fromJson(
        """{"id": "cam", "name": "Cam", "tags": [],
            "settings": {"alert_notifications": {"in-1": ["u-1"]}, "alert_modes": {"in-1": ["home"]}},
            "camera_parameters": {"user_settings": {"schedules": {}}, "active_settings": {
                "camera_io": {"d": {"inputs": [{"token": "t1", "name": "in-1"}, {"name": "in-2"}, {"name": "in-3"}],
                                    "outputs": [{"name": "out-1"}]}},
                "camera_io_input_config": {
                    "d": {"in-1": {"username": "Default", "polarity": "active_high", "enable": false, "token": "t1", "x_alert_icon": "bell"}},
                    "v": {"in-1": {"username": "Saved", "polarity": "active_high", "enable": true, "token": "t1", "x_alert_icon": "door"},
                          "in-2": null}}}}}""",
        Camera::class.java,
    )

    @Test
    fun theSavedConfigWinsAKeyWithoutOneDropsThePortAndAPortWithNoneGetsItsKindsDefault() {
        val inputs = CameraIOEntry.createEntries(camera, CameraIOType.INPUTS)
        assertEquals(listOf("in-1", "in-3"), inputs.map { it.name })
        assertEquals(listOf("Saved", "in-3"), inputs.map { it.config.username })
        // in-3's default takes its port name as username and active_low as polarity, unlike in-1's
        // saved active_high.
        assertEquals(listOf("active_high", "active_low"), inputs.map { it.config.polarity })
        // A port without alert lists gets null, not an empty list.
        assertEquals(listOf(listOf("u-1"), null), inputs.map { it.notifications })
        assertEquals(listOf(listOf("home"), null), inputs.map { it.modes })

        val output = CameraIOEntry.createEntries(camera, CameraIOType.OUTPUTS).single()
        assertEquals("normally_open", output.config.polarity)
        assertEquals("", output.config.token)
        assertEquals("bell", output.config.icon)
    }
}

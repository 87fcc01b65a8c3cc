package com.lornelix.core.ui.settings.camera

import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.player_sdk.model.Mount
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A fisheye camera's mount, as the settings home shows it and the viewport screens dewarp
 * with it, is read from the key the app saves ("wall", Mount.key of the settings' options).
 */
class CameraViewportRulesTest {

    @Test
    fun mountIsReadFromTheSavedKeyAndAnUnknownOneIsCeiling() {
        assertEquals(Mount.WALL, DewarpConfig("wall").mount)
        assertEquals(Mount.FLOOR, DewarpConfig("floor").mount)
        assertEquals(Mount.CEILING, DewarpConfig("ceiling").mount)
        assertEquals(Mount.CEILING, DewarpConfig("").mount)
        assertEquals(Mount.CEILING, DewarpConfig("sideways").mount)
    }
}

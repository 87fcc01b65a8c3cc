package com.lornelix.core.ui.settings.camera

import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.ui.login.AppSession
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
 * (RetentionDaysProvider), and who sees and may change them (AccessRights).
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
        AccessRights(account = "is_advanced_disabled", user = "is_account_superuser").run {
            assertFalse(canDownload())
            assertFalse(canEditRetention())
        }
        AccessRights(account = "is_billing_disabled", user = "is_account_superuser").run {
            assertTrue(canDownload())
            assertFalse(canEditRetention())
        }
    }
}

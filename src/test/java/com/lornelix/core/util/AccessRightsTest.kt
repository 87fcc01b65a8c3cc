/*
 * Checks AccessRights and AccessRightsChecker, which read comma-separated settings strings and
 * also the session. SessionManager is initialised over a fake Android keystore, and its account
 * and master-account flag are reset before each test, because the session account's disable flag
 * and the master flag change the answers.
 */
package com.lornelix.core.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.data_manager.FakeAndroidKeyStore
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessRightsTest {

    @Before
    fun setUp() {
        // Installed before SessionManager.init runs.
        FakeAndroidKeyStore.install()
        SessionManager.init(ApplicationProvider.getApplicationContext())
        SessionManager.account = null
        SessionManager.isMasterAccount = false
    }

    @Test
    fun accountSettingsOrSessionAccountDisableEverything() {
        // is_disable_all_settings in the account string disables everything, even for a user
        // holding account_superuser and edit_cameras.
        val rights = AccessRights(account = "is_disable_all_settings,is_advanced_disabled", user = "account_superuser,edit_cameras")
        assertTrue(rights.disabled)
        assertFalse(rights.canEditCameras())
        assertFalse(rights.canStartLive())

        // Without the key in the settings string, the session account's flag decides
        assertFalse(AccountSettingsChecker("").isDisableAllSettings())
        SessionManager.account = AccountResponse(isDisableAllSettings = 1)
        assertTrue(AccountSettingsChecker("").isDisableAllSettings())
    }

    @Test
    fun billingStaysEnabledForTheMasterAccount() {
        // is_billing_disabled disables billing unless the session is a master account.
        assertTrue(AccountSettingsChecker("is_billing_disabled").isBillingDisabled())
        SessionManager.isMasterAccount = true
        assertFalse(AccountSettingsChecker("is_billing_disabled").isBillingDisabled())
    }

    @Test
    fun superuserCanStreamUnlessTheAccountIsRestricted() {
        assertTrue(AccessRights(account = "", user = "account_superuser").canStreamVideo())
        // is_advanced_disabled stops a superuser from streaming.
        assertFalse(AccessRights(account = "is_advanced_disabled", user = "account_superuser").canStreamVideo())
    }
}

package app.reseller.model

import android.app.Application
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The reseller's account list (/g/account/list): one positional row per sub-account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountListTest {

    @Test
    fun rowsAreReadByPositionAndABadRowStillGivesAnEmptyAccount() {
        val row = JSONArray(listOf("acc-1", "Harbor", 12, 2, 1, 3, 0, 5, "UTC", 50, 10, 4, 2, 100, 20, "pro", 30, "USD", 1, "skipped", "2024-01-01"))
        val list = AccountList(JSONArray().put(row).put("not a row"))

        assertEquals(2, list.accounts.size)
        val account = list.accounts[0]
        assertEquals("acc-1", account.accountId)
        assertEquals("Harbor", account.accountName)
        assertEquals(12, account.deviceCount)
        assertEquals("pro", account.plan)
        assertEquals("2024-01-01", account.createdAt)
        // The row that is no array is kept, with every field at its empty value
        assertEquals("", list.accounts[1].accountId)
        assertEquals(0, list.accounts[1].deviceCount)
    }
}

package com.lornelix.core.ui.users

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.model.Sort
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.users.list.UserListAdapter
import com.lornelix.core.ui.users.list.UserListFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The users jobs, from the app's start as demo@example.com (all permissions), through the Users
 * entry (HomeNavDirections.actionToUser) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class UsersJobsTest {

    private val server get() = AppSession.server

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun listSearchSortAndPageUsers() {
        // 25 more users in the demo account: with pages of 20 the list takes a second page.
        repeat(25) { i ->
            val n = "%02d".format(i)
            server.state().put("users", JsonParser.parseString(
                """{"id":"u-extra-$i","accountId":"acc-demo","firstName":"Extra","lastName":"Person $n",
                   "email":"extra$i@example.com","permissions":{"administrator":false},"status":{"loginStatus":"active"}}"""
            ).asJsonObject)
        }
        val activity = openUsers()
        val fragment = current<UserListFragment>(activity)
        assertTrue(AppSession.waitFor { userCount(fragment) == 28 })
        assertTrue(server.state().requests().any { it.startsWith("GET /api/v3.0/users?") && it.contains("pageToken=") })
        assertTrue(AppSession.visibleTexts(fragment.requireView()).contains("Demo User"))

        toolbar(fragment).searchText = "jamie"
        assertTrue(AppSession.waitFor { userCount(fragment) == 1 })
        assertTrue(AppSession.visibleTexts(fragment.requireView()).containsAll(listOf("Jamie Lee", "jamie.lee@example.com")))

        toolbar(fragment).searchText = ""
        assertTrue(AppSession.waitFor { userCount(fragment) == 28 && firstUserName(fragment) == "Demo User" })
        fragment.onSortOptionsChanged(listOf(Sort.LAST_NAME_ASCENDING))
        assertTrue(AppSession.waitFor { firstUserName(fragment) == "Jamie Lee" })
        assertTrue(server.state().requests().last { it.startsWith("GET /api/v3.0/users?") }.contains("-firstName"))
    }

    private fun openUsers(): MainActivity {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        AppSession.nav(activity).navigate(HomeNavDirections.actionToUser())
        assertTrue(AppSession.waitForDestination(activity, R.id.userListFragment))
        return activity
    }

    private inline fun <reified T : Fragment> current(activity: MainActivity): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        AppSession.waitFor { host.childFragmentManager.fragments.lastOrNull() is T }
        return host.childFragmentManager.fragments.last() as T
    }

    private fun toolbar(fragment: Fragment) = fragment.requireView().findViewById<EenToolbar>(R.id.toolbar)

    private fun usersList(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.users)

    private fun userCount(fragment: Fragment) =
        (usersList(fragment).adapter as ConcatAdapter).adapters.first().itemCount

    private fun firstUserName(fragment: Fragment): String? =
        ((usersList(fragment).adapter as ConcatAdapter).adapters.first() as UserListAdapter).snapshot()
            .firstOrNull()?.let { "${it.firstName} ${it.lastName}" }
}

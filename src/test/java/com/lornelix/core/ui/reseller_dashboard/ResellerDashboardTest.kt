package com.lornelix.core.ui.reseller_dashboard

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.MainActivity
import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.component.row.EenAccountRow
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.login.view.LoginFragment
import com.lornelix.core.ui.login.viewmodel.LoginViewModel
import com.lornelix.core.use_case.api.accounts.UpdateAccountSessionUseCase
import com.lornelix.core.use_case.api.auth.SwitchAccountUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A master account's home is the reseller dashboard, listing its sub-accounts
 * (GET /g/account/list) by name with their counts (cameras online and off, bridges online, users); tapping
 * one switches the session into it (SwitchAccountUseCase) and opens that account's layouts.
 */
@RunWith(RobolectricTestRunner::class)
class ResellerDashboardTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun listsTheSubAccountsWithTheirCounts() {
        // Dock 3 of Harbor Storage is turned off before the reseller looks.
        val dock = AppSession.server.state().get("cameras", "cam-harbor-dock").deepCopy().apply {
            addProperty("on", false)
            getAsJsonObject("status").addProperty("connectionStatus", "off")
        }
        AppSession.server.state().put("cameras", dock)
        val activity = logInReseller()
        val accounts = accountsList(activity)

        val adapter = accounts.adapter as ResellerAccountAdapter
        assertEquals(listOf("Harbor Storage", "Hillside Clinic"), adapter.currentList.map { it.accountName })
        assertTrue(AppSession.waitFor { accounts.findViewHolderForAdapterPosition(1) != null })
        fun row(position: Int) = AppSession.visibleTexts(accounts.findViewHolderForAdapterPosition(position)!!.itemView)
        // Name, cameras online and off, bridges online, users, each after its word; the clinic has no bridge (0) and no user.
        assertEquals(listOf("Harbor Storage", "Cameras", "1", "1", "Bridges", "1", "Users", "1"), row(0))
        assertEquals(listOf("Hillside Clinic", "Cameras", "1", "Bridges", "0", "Users", "0"), row(1))
    }

    @Test
    fun switchingIntoASubAccountOpensItsLayouts() {
        val activity = logInReseller()
        val accounts = accountsList(activity)
        assertTrue(AppSession.waitFor { accounts.findViewHolderForAdapterPosition(1) != null })

        // The row's click listener sits on its inner layout (EenAccountRow.setOnClickListener).
        val row = accounts.findViewHolderForAdapterPosition(1)!!.itemView as EenAccountRow
        AppSession.tap(row.binding.rootView)

        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertEquals("acc-clinic", AppSession.server.state().accountOfAccessToken(SessionManager.accessTokenV3))
        assertEquals("acc-clinic", SessionManager.user?.activeAccountId)
    }

    @Test
    fun aSwitchThatFailsAfterTheSessionCookieLeavesTheResellersSession() {
        AppSession.signIn("reseller.admin@example.com", "reseller-pass-1")
        // The new session's account request cannot reach the server.
        val offline = ApiClient.buildRetrofit { it.addInterceptor { throw IOException("offline") } }
        val outcome = runBlocking { SwitchAccountUseCase(updateAccountSession = UpdateAccountSessionUseCase(offline))("acc-clinic") }

        assertTrue(outcome is Outcome.Failure)
        // The older /g/ calls, made with the session cookie, still act for the reseller's account.
        val user = VMSAccountAPIClient(CoreHolder.getInstance().networkManager).getUser().blockingGet()
        assertEquals("acc-reseller", user.activeAccountId)
    }

    private fun logInReseller(): MainActivity {
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        loginViewModel(activity).authorizeWithPassword("reseller.admin@example.com", "reseller-pass-1")
        assertTrue(AppSession.waitForDestination(activity, R.id.resellerDashboardFragment))
        return activity
    }

    private fun accountsList(activity: MainActivity): RecyclerView {
        val accounts = activity.findViewById<RecyclerView>(R.id.accounts)
        assertTrue(AppSession.waitFor { accounts.adapter?.itemCount == 2 })
        return accounts
    }

    private fun loginViewModel(activity: MainActivity): LoginViewModel {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val login = host.childFragmentManager.fragments.first { it is LoginFragment }
        return ViewModelProvider(login)[LoginViewModel::class.java]
    }
}

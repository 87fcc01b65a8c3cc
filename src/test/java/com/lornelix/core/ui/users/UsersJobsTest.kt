/*
 * Drives the users screens end to end under Robolectric: most tests start the main activity
 * through AppSession, log in, reach the user list by taps, and then check both what the screens
 * show and what the server state recorded, meaning its request log and its stored JSON lists.
 * Navigation is followed by waiting for destination ids, and current() treats the last child
 * fragment of the main nav host as the screen on show. Helpers open the list, open a user's
 * details once its permissions row has loaded, and open a grant list behind a details row. The
 * internal pickTime turns the drawn time wheels with synthesized touch drags through turn.
 */
package com.lornelix.core.ui.users

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lornelix.core.MainActivity
import com.lornelix.core.api.users.locations.LocationApi
import com.lornelix.core.api.users.locations.LocationRepository
import com.lornelix.core.api.users.locations.LocationsRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.component.row.EenUserRow
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.dashboard.host
import com.lornelix.core.ui.dashboard.pickPopupItem
import com.lornelix.core.ui.dashboard.search
import com.lornelix.core.ui.dashboard.shownDialog
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.core.ui.users.list.UserListAdapter
import com.lornelix.core.ui.users.new_user.AddNewUserFragment
import com.lornelix.core.ui.users.list.UserListFragment
import com.lornelix.core.ui.users.details.locations.LocationGrantAdapter
import com.lornelix.hanwha.android.R
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The users jobs, from the app's start as demo@example.com (all permissions), through the Users
 * entry (HomeNavDirections.actionToUser) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class UsersJobsTest {

    /**
     * AppSession.server itself; tests call state() on it to reach stored records and the request
     * log.
     */
    private val server get() = AppSession.server

    /**
     * Only logs out before each test: each test starts the activity and logs in itself, so a test
     * can use the demo login or another one.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listSearchSortAndPageUsers() {
        // 25 more users in the demo account: with pages of 20 the list takes a second page.
        repeat(25) { i ->
            val n = "%02d".format(i)
            // The two-digit numbers keep last names in order as text, so Person 03 sorts before
            // Person 10. The records go into the server state before the app starts, so the first
            // list request already sees them.
            server.state().put("users", JsonParser.parseString(
                """{"id":"u-extra-$i","accountId":"acc-demo","firstName":"Extra","lastName":"Person $n",
                   "email":"extra$i@example.com","permissions":{"administrator":false},"status":{"loginStatus":"active"}}"""
            ).asJsonObject)
        }
        val activity = openUsers()
        val fragment = current<UserListFragment>(activity)
        // 28 is the 25 users added here plus 3 already in the demo account, and reaching it needs
        // the second page.
        assertTrue(AppSession.waitFor { userCount(fragment) == 28 })
        // A users request carrying pageToken shows that the list fetched a second page rather than
        // getting everything at once.
        assertTrue(server.state().requests().any { it.startsWith("GET /api/v3.0/users?") && it.contains("pageToken=") })
        assertTrue(AppSession.visibleTexts(fragment.requireView()).contains("Demo User"))

        AppSession.tap(fragment.requireView().findViewById(R.id.img_search))
        // search types into the screen's search field after the search icon has been tapped.
        search(fragment.requireView(), "jamie")
        assertTrue(AppSession.waitFor { userCount(fragment) == 1 })
        // Both the name and the e-mail of the one match must be on screen.
        assertTrue(AppSession.visibleTexts(fragment.requireView()).containsAll(listOf("Jamie Lee", "jamie.lee@example.com")))
        // A non-admin's row ends in the chevron, drawn apart from the teal tick of a chosen row.
        val jamie = usersList(fragment).children.map { it as EenUserRow }.first { it.header == "Jamie Lee" }
        // drawToBitmap gives real pixels because this test runs in native graphics mode.
        val chevron = jamie.binding.endIcon.drawToBitmap()
        // The pixel at the centre of the end icon must not be the colour of the tick.
        assertNotEquals(0xFF00897B.toInt(), chevron.getPixel(chevron.width / 2, chevron.height / 2))

        // The search's back arrow leaves the search and clears it.
        AppSession.tap(fragment.requireView().findViewById(R.id.img_back))
        // Advances the main looper by 600 ms so any delayed work queued by leaving the search runs
        // before the wait below.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // The full count and the default first row must both come back, which shows that the
        // search was cleared and not only hidden.
        assertTrue(AppSession.waitFor { userCount(fragment) == 28 && firstUserName(fragment) == "Demo User" })
        AppSession.tap(fragment.requireView().findViewById(R.id.img_sort))
        // pickPopupItem chooses the sort from the shown popup by its resource string.
        pickPopupItem(activity.getString(R.string.LastNameAscendingSort))
        // With the sort applied, the seeded user's row becomes the first entry in the snapshot.
        assertTrue(AppSession.waitFor { firstUserName(fragment) == "Jamie Lee" })
        // last finds the newest users list request, so an earlier request without the sort cannot
        // satisfy the check.
        assertTrue(server.state().requests().last { it.startsWith("GET /api/v3.0/users?") }.contains("-firstName"))
    }

    @Test
    fun aUserWithoutALastNameShowsOnlyTheFirstName() {
        // This record has no lastName field at all.
        server.state().put("users", JsonParser.parseString(
            """{"id":"u-kim","accountId":"acc-demo","firstName":"Kim","email":"kim@example.com","permissions":{"administrator":false}}"""
        ).asJsonObject)
        val details = openUser(openUsers(), "Kim")
        // The toolbar header must show only the first name, with nothing added for the absent last
        // name.
        assertEquals("Kim", toolbar(details).headerText)
    }

    @Test
    fun createUserRefusingAMissingOrMalformedEmail() {
        val activity = openUsers()
        // img_custom on the list must lead to the add-user screen, as the wait on the next line
        // checks.
        AppSession.tap(current<UserListFragment>(activity).requireView().findViewById(R.id.img_custom))
        assertTrue(AppSession.waitForDestination(activity, R.id.addNewUserFragment))
        val add = current<AddNewUserFragment>(activity).requireView()
        // The text is set directly on the condition fields instead of being typed key by key.
        add.findViewById<EenConditionTextField>(R.id.first_name).text = "Riley"
        add.findViewById<EenConditionTextField>(R.id.last_name).text = "Stone"

        // No e-mail: Save stays off and nothing is sent.
        AppSession.waitFor(300) { false }
        // The waitFor call before this line has a condition that never holds, so it runs out its
        // limit of 300 and serves as a pause; Save must still be off with no e-mail.
        assertFalse(toolbar(add).textBtnEnabled)
        // Tapping the disabled Save must send nothing; the single POST counted below comes from
        // the malformed e-mail attempt.
        AppSession.tap(add.findViewById(R.id.btn_text))
        // A malformed e-mail: the service refuses it and the screen says so.
        add.findViewById<EenConditionTextField>(R.id.email).text = "riley.stone"
        AppSession.tap(add.findViewById(R.id.btn_text))
        val refused = activity.getString(R.string.CouldNotAddNewUser)
        // The refusal is looked for in the whole window because the message may be shown outside
        // the fragment's view.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(refused) })
        // Exactly one POST: the earlier tap without an e-mail sent none.
        assertEquals(1, server.state().requests().count { it.startsWith("POST /api/v3.0/users") })

        add.findViewById<EenConditionTextField>(R.id.email).text = "riley.stone@example.com"
        AppSession.tap(add.findViewById(R.id.btn_text))
        // A valid e-mail saves the user and returns to the list.
        assertTrue(AppSession.waitForDestination(activity, R.id.userListFragment))
        val created = server.state().list("users").single { it.get("email")?.asString == "riley.stone@example.com" }
        assertEquals("Riley", created.get("firstName").asString)
        // A missing permissions object or administrator field counts as false, so the new user
        // must not be an administrator.
        assertEquals(false, created.getAsJsonObject("permissions")?.get("administrator")?.asBoolean ?: false)
        // The account's default role (Viewer) is assigned in one bulk call.
        assertTrue(server.state().requests().any { it.startsWith("POST /api/v3.0/roleAssignments:bulk") })
        // The Viewer assignment must point at the id the server gave the new record.
        assertTrue(server.state().list("roleAssignments").any { it.get("userId")?.asString == created.get("id").asString && it.get("roleId").asString == "role-viewer" })
        val list = current<UserListFragment>(activity)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(list.requireView()).contains("Riley Stone") })
    }

    @Test
    fun viewAndDeleteUser() {
        val activity = openUsers()
        val details = openUser(activity, "Jamie Lee")
        val texts = AppSession.visibleTexts(details)
        // texts is the failure message, so a failure prints everything that was visible.
        assertTrue(texts.toString(), texts.containsAll(listOf("Jamie Lee", "Access period", "Cameras", "Layouts")))

        AppSession.tap(details.findViewById(R.id.delete))
        // The dialog shows its button text in upper case, so the resource string is upper-cased
        // before it is matched.
        AppSession.clickText(shownDialog(), activity.getString(R.string.Delete).uppercase())
        assertTrue(AppSession.waitForDestination(activity, R.id.userListFragment))
        // Deleting sends a DELETE for this user's id.
        assertTrue(server.state().requests().contains("DELETE /api/v3.0/users/u-jamie"))
        // The record is gone from the server state, not only from the list.
        assertNull(server.state().get("users", "u-jamie"))
        val list = current<UserListFragment>(activity)
        // Waiting for another user's row shows that the list has reloaded before the check that
        // the deleted user is absent.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(list.requireView()).contains("Pat Quinn") })
        assertFalse(AppSession.visibleTexts(list.requireView()).contains("Jamie Lee"))
    }

    @Test
    fun disableAndEnableAUser() {
        val activity = openUsers()
        val details = openUser(activity, "Jamie Lee")
        val disable = details.findViewById<EenSwitchRow>(R.id.disable_user)
        assertFalse(disable.isChecked)
        // Each tap sends a PATCH that toggles the stored loginStatus, first to blocked and then
        // back to active.
        details.tapRow(R.id.disable_user)
        assertTrue(AppSession.waitFor { disable.isChecked })
        assertTrue(server.state().requests().contains("PATCH /api/v3.0/users/u-jamie"))
        assertEquals("blocked", loginStatus("u-jamie"))
        details.tapRow(R.id.disable_user)
        assertTrue(AppSession.waitFor { !disable.isChecked })
        assertEquals("active", loginStatus("u-jamie"))
    }

    @Test
    fun anAdministratorsCamerasShowTheInformationScreen() {
        // With administrator set, the Cameras row must lead to the information screen instead of a
        // grant list.
        server.state().put("users", JsonParser.parseString(
            """{"id":"u-admin-2","accountId":"acc-demo","firstName":"Morgan","lastName":"Admin","email":"morgan.admin@example.com",
               "permissions":{"administrator":true},"status":{"loginStatus":"active"}}"""
        ).asJsonObject)
        val activity = openUsers()
        openUser(activity, "Morgan Admin").tapRow(R.id.cameras)
        assertTrue(AppSession.waitForDestination(activity, R.id.resourceGrantInformationFragment))
        val info = current<Fragment>(activity).requireView()
        // The information screen names the resource and states that access covers all cameras.
        assertTrue(AppSession.visibleTexts(info).containsAll(listOf("Cameras", "Access to all cameras")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun setAUsersAccessPeriod() {
        val activity = openUsers()
        openUser(activity, "Jamie Lee").tapRow(R.id.access_period)
        assertTrue(AppSession.waitForDestination(activity, R.id.accessPeriodFragment))
        val screen = current<Fragment>(activity).requireView()
        // Custom hours offer the labelled add-period button; a period added shows its day and times.
        AppSession.clickText(screen, activity.getString(R.string.CustomHours))
        // A width above zero shows that the add-period button has been laid out after Custom hours
        // was picked.
        assertTrue(AppSession.waitFor { screen.findViewById<View>(R.id.add_period).width > 0 })
        AppSession.clickText(screen, activity.getString(R.string.AddAccessPeriod))
        // A new period starts on Monday, from 09:00 to 17:00.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).containsAll(listOf("Monday", "09:00", "17:00")) })
        // The Day row's arrow points down while its list is closed and up while it is open.
        val day = screen.findViewById<View>(R.id.day_picker)
        // arrowPointsDown reads drawn pixels, which is why this test runs in native graphics mode.
        assertTrue(arrowPointsDown(day))
        AppSession.tap(day.findViewById(R.id.header))
        assertTrue(AppSession.waitFor { day.findViewById<View>(R.id.values).isShown })
        assertFalse(arrowPointsDown(day))
        AppSession.tap(day.findViewById(R.id.header))
        assertTrue(AppSession.waitFor { !day.findViewById<View>(R.id.values).isShown })
        assertTrue(arrowPointsDown(day))
        // A finger's drags on the drawn hour and minute wheels of each time's dialog (10:30 at first) pick the time.
        pickTime(screen.findViewById(R.id.picker_custom_hour_start), -3, -5)
        pickTime(screen.findViewById(R.id.picker_custom_hour_end), 5, 10)
        // From the dialog's 10:30, the start turns hour -3 and minute -5, giving 07:25; the end
        // turns +5 and +10, giving 15:40. With only two counts, the AM/PM wheel is never turned.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).containsAll(listOf("Monday", "07:25", "15:40")) })
        AppSession.tap(screen.findViewById(R.id.btn_text))
        // Saving returns to the details screen after a PATCH on the user.
        assertTrue(AppSession.waitForDestination(activity, R.id.userDetailsFragment))
        assertTrue(server.state().requests().contains("PATCH /api/v3.0/users/u-jamie"))
        // The saved schedule sits under loginDetails.loginSchedule.monday, and its first entry
        // holds the start and end strings.
        val monday = server.state().get("users", "u-jamie").getAsJsonObject("loginDetails").getAsJsonObject("loginSchedule").getAsJsonArray("monday")
        assertEquals(listOf("07:25", "15:40"), listOf("start", "end").map { monday[0].asJsonObject.get(it).asString })
        // Access period opened again at once, and again after Back to the list and the same user, shows the saved period.
        repeat(2) { again ->
            val details = current<Fragment>(activity).requireView()
            // On the first pass the screen is reopened straight from the details. Before the
            // second pass the flow goes back to the list and opens the user again, so the saved
            // period must survive a fresh load of the details.
            assertTrue(AppSession.waitFor { AppSession.visibleTexts(details).contains(activity.getString(R.string.CustomHours)) })
            details.tapRow(R.id.access_period)
            assertTrue(AppSession.waitForDestination(activity, R.id.accessPeriodFragment))
            val shown = current<Fragment>(activity).requireView()
            assertTrue(AppSession.waitFor { AppSession.visibleTexts(shown).containsAll(listOf("Monday", "07:25", "15:40")) })
            AppSession.tap(shown.findViewById(R.id.img_back))
            assertTrue(AppSession.waitForDestination(activity, R.id.userDetailsFragment))
            // Only after the first pass does the flow leave for the list and come back.
            if (again == 0) {
                AppSession.tap(current<Fragment>(activity).requireView().findViewById(R.id.img_back))
                assertTrue(AppSession.waitForDestination(activity, R.id.userListFragment))
                openUser(activity, "Jamie Lee")
            }
        }
    }

    /**
     * The three grant tests differ only in the details row, the list's destination, the item
     * label, and the resourceType and id expected in the stored grant.
     */
    @Test
    fun grantCameraAccess() = grantFromDetails(R.id.cameras, R.id.userAddCamerasFragment, "Front Door", "camera", "cam-front")

    @Test
    fun grantLayoutAccess() = grantFromDetails(R.id.layouts, R.id.layoutAccessFragment, "Outside", "layout", "lay-outside")

    @Test
    fun grantLocationAccess() = grantFromDetails(R.id.locations, R.id.userAddLocationsFragment, "Depot", "location", "loc-demo-depot")

    @Test
    fun makeAUserAnAdministrator() {
        val activity = openUsers()
        openUser(activity, "Jamie Lee").tapRow(R.id.permissions)
        assertTrue(AppSession.waitForDestination(activity, R.id.userAddPermissionsFragment))
        val screen = current<Fragment>(activity).requireView()
        AppSession.clickText(screen, activity.getString(R.string.Admin))
        assertTrue(AppSession.waitFor { server.state().requests().contains("PATCH /api/v3.0/users/u-jamie") })
        assertTrue(AppSession.waitFor { server.state().get("users", "u-jamie").getAsJsonObject("permissions").get("administrator").asBoolean })
    }

    @Test
    fun assignARole() {
        val activity = openUsers()
        openUser(activity, "Jamie Lee").tapRow(R.id.roles)
        assertTrue(AppSession.waitForDestination(activity, R.id.userRoleFragment))
        val screen = current<Fragment>(activity).requireView()
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).contains("Administrator") })
        AppSession.clickText(screen, "Administrator")
        AppSession.tap(screen.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { server.state().requests().any { it.startsWith("POST /api/v3.0/roleAssignments:bulkcreate") } })
        assertTrue(server.state().list("roleAssignments").any { it.get("userId").asString == "u-jamie" && it.get("roleId").asString == "role-admin" })
    }

    @Test
    fun grantSubAccountAccessFoundBySearch() {
        // The reseller's Users (bottom navigation): a master user's details offer the Accounts access row.
        val activity = AppSession.start().get()
        // This test starts and logs in itself instead of using openUsers, because it needs the
        // reseller login and that login's bottom navigation.
        assertTrue(AppSession.logIn(activity, "reseller.admin@example.com", "reseller-pass-1"))
        assertTrue(AppSession.waitForDestination(activity, R.id.resellerDashboardFragment))
        AppSession.clickText(activity.findViewById(R.id.bottom_navigation), activity.getString(R.string.Users))
        assertTrue(AppSession.waitForDestination(activity, R.id.userListFragment))
        val details = openUser(activity, "Sam Reyes")
        // The visible texts are the failure message so that a missing Accounts row shows what was
        // there instead.
        assertTrue(AppSession.visibleTexts(details).toString(), AppSession.visibleTexts(details).contains(activity.getString(R.string.Accounts)))
        details.tapRow(R.id.accounts)
        assertTrue(AppSession.waitForDestination(activity, R.id.accountAccessFragment))
        val screen = current<Fragment>(activity).requireView()
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).containsAll(listOf("Harbor Storage", "Hillside Clinic")) })

        // The search narrows the accounts by name.
        AppSession.tap(screen.findViewById(R.id.img_search))
        search(screen, "clinic")
        assertTrue(AppSession.waitFor { "Hillside Clinic" in AppSession.visibleTexts(screen) && "Harbor Storage" !in AppSession.visibleTexts(screen) })
        // The narrowing is done by the server: the accounts request must carry name__contains with
        // the typed term.
        assertTrue(server.state().requests().any { it.startsWith("GET /api/v3.0/accounts?") && it.contains("name__contains=clinic") })
        // An empty search brings back the full list before the account is picked.
        search(screen, "")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).containsAll(listOf("Harbor Storage", "Hillside Clinic")) })
        AppSession.clickText(screen, "Harbor Storage")
        AppSession.tap(screen.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitForDestination(activity, R.id.userDetailsFragment))
        assertTrue(server.state().requests().any { it.startsWith("POST /api/v3.0/resourceGrants:bulk") })
        // u-sales is the id of the master user opened above; the new grant must be of type account
        // for acc-harbor.
        assertTrue(server.state().list("resourceGrants").any {
            it.get("userId")?.asString == "u-sales" && it.get("resourceId")?.asString == "acc-harbor" && it.get("resourceType")?.asString == "account"
        })
    }

    @Test
    fun searchPageAndGrantLocations() {
        // 33 more locations in the demo account, 35 in all: more than a page of 30.
        repeat(33) { i ->
            val name = if (i == 7) "Carrowkeel Quay" else "Pier %02d".format(i)
            server.state().put("locations", JsonParser.parseString("""{"id":"loc-extra-$i","accountId":"acc-demo","name":"$name"}""").asJsonObject)
        }
        val activity = openUsers()
        openUser(activity, "Jamie Lee").tapRow(R.id.locations)
        assertTrue(AppSession.waitForDestination(activity, R.id.userAddLocationsFragment))
        val screen = current<Fragment>(activity).requireView()
        val list = screen.findViewById<RecyclerView>(R.id.content)
        // Reads names from the paging adapter's snapshot, which holds every loaded item and not
        // only the rows drawn on screen.
        fun names() = ((list.adapter as ConcatAdapter).adapters.first() as LocationGrantAdapter).snapshot().items.map { it.item.name }
        assertTrue(AppSession.waitFor { "Headquarters" in AppSession.visibleTexts(screen) })
        // Position 29 is the last row of a first page of 30, so scrolling there lets the list load
        // the rest.
        list.scrollToPosition(29)
        assertTrue(names().toString(), AppSession.waitFor { names().size == 35 })
        // 35 distinct names out of 35 means no location was loaded twice across the page boundary.
        assertEquals(35, names().distinct().size)

        AppSession.tap(screen.findViewById(R.id.img_search))
        search(screen, "carrowkeel")
        assertTrue(names().toString(), AppSession.waitFor { names() == listOf("Carrowkeel Quay") })
        assertTrue(server.state().requests().any { it.startsWith("GET /api/v3.0/locations?") && it.contains("name__contains=carrowkeel") })
        // The location is ticked while the search is showing; the tick has to outlast the next
        // search and the clear.
        AppSession.clickText(screen, "Carrowkeel Quay")
        search(screen, "zanzibar")
        // A search with no match leaves the adapter with no items.
        assertTrue(AppSession.waitFor { names().isEmpty() })
        AppSession.tap(screen.findViewById(R.id.search_clear_click_area))
        // Advances the looper by 600 ms so that clearing the search can take effect before the
        // wait.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue(AppSession.waitFor { "Headquarters" in AppSession.visibleTexts(screen) })
        AppSession.tap(screen.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitForDestination(activity, R.id.userDetailsFragment))
        // The saved grant is for loc-extra-7, the location named at index 7, which shows that the
        // pick made during the search was kept.
        assertTrue(AppSession.waitFor { server.state().list("resourceGrants").any {
            it.get("userId")?.asString == "u-jamie" && it.get("resourceId")?.asString == "loc-extra-7" && it.get("resourceType")?.asString == "location"
        } })
    }

    @Test
    fun locationsAskedWithAnIncludeAreFoundByTheirSearch() {
        AppSession.logInDemo(AppSession.start().get())
        // Builds the v3 location repository directly on the shared Retrofit client, without going
        // through any screen.
        val locations: LocationRepository = LocationsRepositoryV3(ApiClient.retrofit.create(LocationApi::class.java))
        // An include ("address") is sent together with the search term "Depot", and only the
        // matching location may come back.
        val page = runBlocking { locations.getLocations(20, null, "address", "Depot") }
        assertEquals(listOf("Depot"), page.results.map { it.name })
    }

    /**
     * Each empty-search test names the item that shows before the search, a word that matches
     * nothing, and the message it expects for the empty result.
     */
    @Test
    fun camerasSearchMatchingNothingSaysSo() = searchMatchingNothing(R.id.cameras, R.id.userAddCamerasFragment, "Front Door", "quokka", R.string.NoMatchingCameras)

    @Test
    fun layoutsSearchMatchingNothingSaysSo() = searchMatchingNothing(R.id.layouts, R.id.layoutAccessFragment, "Outside", "xylophone", R.string.NoResults)

    @Test
    fun locationsSearchMatchingNothingSaysSo() = searchMatchingNothing(R.id.locations, R.id.userAddLocationsFragment, "Depot", "tundra", R.string.NoResults)

    /**
     * Opens the grant list from Jamie's details and searches [word], which matches nothing: the empty state tells
     * why under the toolbar. Clearing the search brings [item] back with no empty state or loader behind it.
     */
    private fun searchMatchingNothing(row: Int, destination: Int, item: String, word: String, reason: Int) {
        // Destructures the pair that openGrantList returns: the activity and the grant list's
        // view.
        val (activity, screen) = openGrantList(row, destination, item)
        AppSession.tap(screen.findViewById(R.id.img_search))
        search(screen, word)
        val state = screen.findViewById<View>(R.id.empty_state)
        assertTrue(AppSession.waitFor { activity.getString(reason) in AppSession.visibleTexts(screen) })
        // The empty state must be reachable and must start at or below the toolbar's bottom edge;
        // where() describes its position in the failure message.
        assertTrue(AppSession.where(state), AppSession.reachable(state) && state.top >= toolbar(screen).bottom)
        AppSession.tap(screen.findViewById(R.id.search_clear_click_area))
        // Advances the looper by 600 ms so that clearing the search can take effect before the
        // wait.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue(AppSession.waitFor { item in AppSession.visibleTexts(screen) })
        // Once the item is back, neither the empty state nor the loader may still be shown.
        assertFalse(state.isShown || screen.findViewById<View>(R.id.loader).isShown)
    }

    /** Opens the grant list from Jamie's details, ticks [item], saves: one bulk call creates the grant. */
    private fun grantFromDetails(row: Int, destination: Int, item: String, type: String, resourceId: String) {
        val (activity, screen) = openGrantList(row, destination, item)
        AppSession.clickText(screen, item)
        AppSession.tap(screen.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitForDestination(activity, R.id.userDetailsFragment))
        // Any bulk resource-grant POST counts here; the stored record checked next shows which
        // grant it made.
        assertTrue(server.state().requests().any { it.startsWith("POST /api/v3.0/resourceGrants:bulk") })
        assertTrue(server.state().list("resourceGrants").any {
            it.get("userId")?.asString == "u-jamie" && it.get("resourceId")?.asString == resourceId && it.get("resourceType")?.asString == type
        })
        val details = current<Fragment>(activity).requireView()
        // The saved message is looked for in the whole window's decor view, not only in the
        // details fragment's view.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.SavedSuccessfully)) })
        details.hashCode()
    }

    /** Opens the grant list behind [row] of Jamie's details and waits for [item] in it; gives the activity and the list's screen. */
    private fun openGrantList(row: Int, destination: Int, item: String): Pair<MainActivity, View> {
        val activity = openUsers()
        openUser(activity, "Jamie Lee").tapRow(row)
        assertTrue(AppSession.waitForDestination(activity, destination))
        val screen = current<Fragment>(activity).requireView()
        // Waiting for the item means the list has loaded before the caller taps it.
        assertTrue(AppSession.waitFor { item in AppSession.visibleTexts(screen) })
        return activity to screen
    }

    /** Opens a user's details from the list by tapping the row that shows [name]. */
    private fun openUser(activity: MainActivity, name: String): View {
        val list = current<UserListFragment>(activity)
        // The row must be shown before clickText can find it by its text.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(list.requireView()).contains(name) })
        AppSession.clickText(list.requireView(), name)
        assertTrue(AppSession.waitForDestination(activity, R.id.userDetailsFragment))
        val details = current<Fragment>(activity).requireView()
        // The user is loaded once the permissions row shows its summary.
        assertTrue(AppSession.waitFor { !details.findViewById<EenTextRow>(R.id.permissions).value.isNullOrEmpty() })
        return details
    }

    /** True when the arrow drawn at the end of [picker]'s row is wider in its top painted row than in its bottom one. */
    private fun arrowPointsDown(picker: View): Boolean {
        val icon = picker.findViewById<View>(R.id.selector_icon)
        val drawn = picker.drawToBitmap()
        // The icon's box in the picker's bitmap is its parent's window position plus its own left
        // and top, minus the picker's window position.
        val at = IntArray(2).also { (icon.parent as View).getLocationInWindow(it) }
        val origin = IntArray(2).also { picker.getLocationInWindow(it) }
        val left = at[0] - origin[0] + icon.left
        val top = at[1] - origin[1] + icon.top
        // For each pixel row of that box, counts the pixels whose alpha byte (ushr 24) is
        // non-zero; rows with none are dropped. For example, a down arrow might give widths 9, 7,
        // 5, 3, 1, so first is greater than last.
        val widths = (top until top + icon.height).map { y -> (left until left + icon.width).count { x -> drawn.getPixel(x, y) ushr 24 != 0 } }
            .filter { it > 0 }
        return widths.first() > widths.last()
    }


    /** Taps a row where a finger lands: its click listener sits on an inner view. */
    private fun View.tapRow(id: Int) {
        fun clickable(view: View): View? {
            // Depth first, starting with the row itself: the first view that has a click listener
            // is the one tapped.
            if (view.hasOnClickListeners()) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) clickable(view.getChildAt(i))?.let { return it }
            return null
        }
        // !! fails the test at once if the row holds no view with a click listener.
        AppSession.tap(clickable(findViewById(id))!!)
    }

    /** Demo login, then More → Users. */
    private fun openUsers(): MainActivity {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        // More is found by its text anywhere in the window; the More dialog is then looked up
        // among the nav host's child fragments.
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val more = host(activity).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
        AppSession.clickText(more.requireView(), activity.getString(R.string.Users))
        assertTrue(AppSession.waitForDestination(activity, R.id.userListFragment))
        return activity
    }

    /**
     * Waits for a fragment of type T to be the last child of the main nav host; if one never
     * appears, the cast on the last line fails the test.
     */
    private inline fun <reified T : Fragment> current(activity: MainActivity): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        AppSession.waitFor { host.childFragmentManager.fragments.lastOrNull() is T }
        return host.childFragmentManager.fragments.last() as T
    }

    /**
     * Reads status.loginStatus of the stored user record straight from the server state.
     */
    private fun loginStatus(userId: String) =
        server.state().get("users", userId).getAsJsonObject("status").get("loginStatus").asString

    private fun toolbar(screen: View) = screen.findViewById<EenToolbar>(R.id.toolbar)

    private fun usersList(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.users)

    /**
     * Counts only the items of the ConcatAdapter's first adapter, the user list, so other adapters
     * joined to it are not counted.
     */
    private fun userCount(fragment: Fragment) =
        (usersList(fragment).adapter as ConcatAdapter).adapters.first().itemCount

    /**
     * Built from the first user in the paging snapshot, so it works before any row is drawn; it is
     * null when nothing has loaded.
     */
    private fun firstUserName(fragment: Fragment): String? =
        ((usersList(fragment).adapter as ConcatAdapter).adapters.first() as UserListAdapter).snapshot()
            .firstOrNull()?.let { "${it.firstName} ${it.lastName}" }
}

/** Taps the time [field] and, in the dialog it opens, turns the hour, minute and AM/PM wheels by [rows] with a finger, then taps Ok. */
internal fun pickTime(field: View, vararg rows: Int) {
    AppSession.tap(field)
    val dialog = shownDialog()
    // zip pairs the wheels with the counts in order, so two counts turn only the hour and minute
    // wheels and leave the AM/PM wheel alone.
    listOf(R.id.hourPicker, R.id.minutePicker, R.id.periodPicker).zip(rows.toList()).forEach { (id, n) -> turn(dialog.findViewById(id), n) }
    AppSession.clickText(dialog, "Ok")
    // The screen settles: an access period's row picked anew is drawn again.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
}

/**
 * Turns [wheel] by [rows] (> 0 to later values) as a finger does: drags up or down over its drawn rows, two rows
 * a drag, each held still before it lifts, sent to its window where the finger lands.
 */
private fun turn(wheel: View, rows: Int) {
    // check throws IllegalStateException carrying where()'s description when the wheel cannot be
    // touched, which fails the calling test.
    check(AppSession.reachable(wheel)) { "a person can't turn ${AppSession.where(wheel)}" }
    // The height of the wheel's first child is used as the height of every row.
    val row = (wheel as ViewGroup).getChildAt(0).height
    val at = IntArray(2).also { wheel.getLocationInWindow(it) }
    var left = rows
    while (left != 0) {
        // A drag covers at most two rows: 5 turns as 2, 2, 1, and -3 as -2, -1.
        val step = left.coerceIn(-2, 2)
        val start = SystemClock.uptimeMillis()
        // All events of one drag share start as their down time. The y offset runs from
        // +step*row/2 at i = 0 to -step*row/2 at i = 10, so a step of 2 drags up by two rows
        // across the wheel's centre.
        fun event(action: Int, i: Int) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action,
            at[0] + wheel.width / 2f, at[1] + wheel.height / 2f + step * row * (0.5f - i / 10f), 0)
        // Events go to the root view in window coordinates, so dispatch reaches the wheel the way
        // a real touch would.
        wheel.rootView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0))
        // Ten moves 16 ms apart spread each drag over about 160 ms of looper time.
        for (i in 1..10) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            wheel.rootView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, i))
        }
        // The 200 ms pause and a repeated move at the end point leave the finger still when it
        // lifts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        wheel.rootView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10))
        wheel.rootView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10))
        // A full second lets the wheel settle on its row before the next drag or the caller's Ok.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        left -= step
    }
}

/*
 * Checks, under Robolectric with a demo session, how the grant and role view models net out
 * toggles before saving. A change that is undone cancels the earlier one, and what remains reaches
 * the server as exactly one bulk create and one bulk delete request, which the tests read back
 * from the server's request log and stored lists. The same file checks that ResourceInfo adds new
 * grants to the granted count, and that the permission adapter drops a reused row's disabled tint
 * when it binds it again. setUp logs out before each demo login, and tearDown calls closeAll.
 */
package com.lornelix.core.ui.users

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.model.users.role.RoleAssignment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.users.camera.UserAddCamerasViewModel
import com.lornelix.core.ui.users.permission.PermissionNodeHelper
import com.lornelix.core.ui.users.permission.UserAddPermissionGroupAdapter
import com.lornelix.core.ui.users.role.UserRoleViewModel
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the grant and role screens rest on: a save sends the net changes as one bulk create
 * and one bulk delete, and a toggle undone is no change. Signed in as demo@example.com; Jamie Lee
 * starts with the Lobby camera granted and the Viewer role.
 */
@RunWith(RobolectricTestRunner::class)
class UserGrantRulesTest {

    /**
     * A getter, so each use reads the server state AppSession holds at that moment rather than a
     * value captured when the test object was built.
     */
    private val server get() = AppSession.server.state()

    @Before
    fun setUp() {
        // Logs out first, then signs the demo account in on the activity that start() returns.
        AppSession.loggedOut()
        AppSession.logInDemo(AppSession.start().get())
    }

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun grantChangesAreSentAsOneBulkCreateAndOneBulkDelete() {
        val viewModel = UserAddCamerasViewModel()
        viewModel.init("u-jamie")
        val lobby = ResourceGrant("rg-1", "u-jamie", "cam-lobby", ResourceGrant.Type.CAMERA)
        // Revoking and re-granting the Lobby grant leaves no change; then it is revoked for good.
        viewModel.updateGrant("cam-lobby", false, lobby)
        viewModel.updateGrant("cam-lobby", true, lobby)
        assertTrue(viewModel.changes.isEmpty())
        viewModel.updateGrant("cam-lobby", false, lobby)
        // cam-front has no existing grant, so null is passed; isGranted then answers from the
        // pending change alone.
        viewModel.updateGrant("cam-front", true, null)
        assertTrue(viewModel.isGranted("cam-front", null))
        assertFalse(viewModel.isGranted("cam-lobby", lobby))

        viewModel.updateItemsAccess("u-jamie")
        // waitFor polls until two bulk requests have arrived; the exact counts below then prove
        // there was one of each kind, not two of the same kind.
        assertTrue(AppSession.waitFor { server.requests().count { it.startsWith("POST /api/v3.0/resourceGrants:bulk") } == 2 })
        assertEquals(1, server.requests().count { it == "POST /api/v3.0/resourceGrants:bulkCreate" })
        assertEquals(1, server.requests().count { it == "POST /api/v3.0/resourceGrants:bulkDelete" })
        val cameras = server.list("resourceGrants")
            .filter { it.get("userId").asString == "u-jamie" && it.get("resourceType").asString == "camera" }
            .map { it.get("resourceId").asString }
        // Only cam-front is left for u-jamie: the lobby grant was deleted and the front grant was
        // created.
        assertEquals(listOf("cam-front"), cameras)
    }

    @Test
    fun roleChangesAreSentAsOneBulkCreateAndOneBulkDelete() {
        val viewModel = UserRoleViewModel()
        // Starts from no earlier changes, so only the toggles that follow can enable Save.
        viewModel.setInitialChanges(emptyList())
        val viewer = RoleAssignment("u-jamie", "role-viewer", "Viewer")
        // Ticking a role and unticking it again leaves Save off.
        viewModel.updateRoleEnabled("role-admin", true, null)
        // replayCache.last() reads the newest emitted state without collecting the flow.
        assertTrue(viewModel.state.replayCache.last().isSaveButtonEnabled)
        viewModel.updateRoleEnabled("role-admin", false, null)
        assertFalse(viewModel.state.replayCache.last().isSaveButtonEnabled)

        // Revoking the existing Viewer assignment and adding Admin, which has no assignment,
        // leaves one create and one delete.
        viewModel.updateRoleEnabled("role-viewer", false, viewer)
        viewModel.updateRoleEnabled("role-admin", true, null)
        assertFalse(viewModel.isRoleEnabled("role-viewer", viewer))
        viewModel.updateUserRoles("u-jamie")
        assertTrue(AppSession.waitFor { server.requests().count { it.startsWith("POST /api/v3.0/roleAssignments:bulk") } == 2 })
        // The role paths end in lower-case bulkcreate and bulkdelete, unlike the grant paths, and
        // these checks match the request strings exactly.
        assertEquals(1, server.requests().count { it == "POST /api/v3.0/roleAssignments:bulkcreate" })
        assertEquals(1, server.requests().count { it == "POST /api/v3.0/roleAssignments:bulkdelete" })
        val roles = server.list("roleAssignments").filter { it.get("userId").asString == "u-jamie" }.map { it.get("roleId").asString }
        assertEquals(listOf("role-admin"), roles)
    }

    @Test
    fun roleToggleUndoneLeavesSaveOffWhateverTheOrderOfEarlierChanges() {
        val viewModel = UserRoleViewModel()
        // Changes picked earlier: Admin granted, Viewer revoked.
        viewModel.setInitialChanges(listOf(ResourceGrantChange("role-admin", true), ResourceGrantChange("role-viewer", false)))
        val viewer = RoleAssignment("u-jamie", "role-viewer", "Viewer")
        viewModel.updateRoleEnabled("role-viewer", true, viewer)
        assertTrue(viewModel.state.replayCache.last().isSaveButtonEnabled)
        viewModel.updateRoleEnabled("role-viewer", false, viewer)
        assertFalse(viewModel.state.replayCache.last().isSaveButtonEnabled)
    }

    @Test
    fun aNewGrantAddsToTheGrantedCount() {
        // Two cameras granted, then a third newly granted: the summary counts three.
        val info = ResourceInfo(AccessCategory.Cameras, count = 2, changes = listOf(ResourceGrantChange("cam-front", true)))
        // describe takes a string lookup; here it is the application context's getString, so the
        // text comes from the app's resources.
        assertEquals("3 cameras", info.describe(ApplicationProvider.getApplicationContext<Context>()::getString))
    }

    @Test
    fun aPermissionRowBoundDisabledThenEnabledLosesTheDisabledTint() {
        // The row is inflated in a context themed with AppTheme so that theme attributes resolve
        // while it is built.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        var enabled = false
        // The third lambda reads the local enabled each time it is called, so flipping enabled
        // changes what the next bind sees; the other lambdas return fixed values.
        val adapter = UserAddPermissionGroupAdapter({ _, _ -> }, { false }, { enabled }, { 0 }, { false })
        adapter.submitList(listOf(PermissionNodeHelper.buildRootNode()))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        // The same row bound again for the node, now enabled, no longer shows the disabled grey.
        enabled = true
        // Binding the same holder a second time is how a recycled row behaves, and the tint set by
        // the first bind must not remain.
        adapter.onBindViewHolder(holder, 0)
        val tint = holder.binding.root.findViewById<CheckBox>(R.id.checkBox).buttonTintList?.defaultColor
        // If buttonTintList is null, tint is null and still differs from the disabled colour.
        assertNotEquals(ContextCompat.getColor(context, R.color.elements), tint)
    }
}

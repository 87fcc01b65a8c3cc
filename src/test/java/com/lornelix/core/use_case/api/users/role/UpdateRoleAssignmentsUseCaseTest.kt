/*
 * Runs UpdateRoleAssignmentsUseCase on a BulkUpdateUseCase built over a recording batch, with
 * every dispatcher set to Dispatchers.Unconfined so each call starts on the runBlocking thread.
 * The batch keeps what the use case asks it to insert and delete, or throws on insert when asked
 * to. The role API is a proxy that throws on any call, so the asserted results can only come
 * through the batch.
 */
package com.lornelix.core.use_case.api.users.role

import com.lornelix.core.api.BatchApi
import com.lornelix.core.api.users.role.RoleApi
import com.lornelix.core.model.users.role.RoleAssignmentUpdate
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.core.use_case.api.BulkUpdateUseCase
import com.lornelix.core.util.Outcome
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A user's role changes: granted roles are created as assignments, revoked ones deleted, and a
 * failed call comes back as the outcome.
 */
class UpdateRoleAssignmentsUseCaseTest {

    /**
     * Implements BatchApi by appending each list it is given to inserted or deleted, so a test can
     * compare the exact assignments sent.
     */
    private class RecordingBatch(private val failInsert: Boolean = false) : BatchApi<RoleAssignmentUpdate> {
        val inserted = mutableListOf<RoleAssignmentUpdate>()
        val deleted = mutableListOf<RoleAssignmentUpdate>()
        override suspend fun insertAll(list: List<RoleAssignmentUpdate>) {
            // Throws before appending, so inserted stays empty when the insert fails.
            if (failInsert) throw IOException("bulk create refused")
            inserted += list
        }
        override suspend fun deleteAll(list: List<RoleAssignmentUpdate>) {
            deleted += list
        }
    }

    // The role calls go through the batch below; the Retrofit API is never reached
    private val unusedApi = Proxy.newProxyInstance(RoleApi::class.java.classLoader, arrayOf(RoleApi::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as RoleApi

    /**
     * Builds a fresh use case per test around the given batch, so recorded lists never carry over
     * from another test.
     */
    private fun useCase(batch: RecordingBatch) = UpdateRoleAssignmentsUseCase(
        api = unusedApi,
        bulkUpdate = BulkUpdateUseCase(batch, Dispatchers.Unconfined),
        dispatcher = Dispatchers.Unconfined,
    )

    @Test
    fun grantedRolesAreCreatedAndRevokedOnesDeleted() = runBlocking {
        val batch = RecordingBatch()
        // A true flag grants a role and a false flag revokes it: "admin" ends in inserted and
        // "viewer" in deleted, each paired with "user-1".
        val outcome = useCase(batch).updateRoleAssignments(
            "user-1",
            listOf(ResourceGrantChange("admin", true), ResourceGrantChange("viewer", false))
        )
        // A run with no failure ends in Outcome.Idle.
        assertEquals(Outcome.Idle, outcome)
        assertEquals(listOf(RoleAssignmentUpdate("user-1", "admin")), batch.inserted)
        assertEquals(listOf(RoleAssignmentUpdate("user-1", "viewer")), batch.deleted)
    }

    @Test
    fun aFailedCreateIsReturnedAsTheFailure() = runBlocking {
        val outcome = useCase(RecordingBatch(failInsert = true)).updateRoleAssignments(
            "user-1",
            listOf(ResourceGrantChange("admin", true))
        )
        // The IOException thrown by insertAll is not rethrown from the call; it comes back as the
        // error of Outcome.Failure.
        assertTrue(outcome is Outcome.Failure && outcome.error is IOException)
    }
}

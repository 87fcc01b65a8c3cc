package com.lornelix.core.use_case.users

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.resource.ResourceGrantApi
import com.lornelix.core.api.users.role.RoleApi
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.User
import com.lornelix.core.use_case.api.users.resource.UpdateResourceGrantsUseCase
import com.lornelix.core.use_case.api.users.role.UpdateRoleAssignmentsUseCase
import com.lornelix.core.util.Outcome
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** Adding a user: a step after the user is created that fails comes back as the outcome. */
class AddUserUseCaseTest {

    // Creates the user; its access period is refused. No grants or roles change, so no other call is made.
    private inline fun <reified T> service(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.name) {
            "addUser" -> User(id = "u-new")
            else -> throw IOException("${method.name} refused")
        }
    } as T

    @Test
    fun aRefusedAccessPeriodIsReturnedAsTheFailure() = runBlocking {
        val users = service<UserRepository>()
        val outcome = AddUserUseCase(
            api = service<UserApi>(),
            usersRepository = users,
            updateResourceGrants = UpdateResourceGrantsUseCase(api = service<ResourceGrantApi>()),
            updateUserAccessPeriod = UpdateUserAccessPeriodUseCase(service<UserApi>(), users),
            updateRoleAssignments = UpdateRoleAssignmentsUseCase(api = service<RoleApi>()),
        )("Kim", "Lee", "kim@example.com", null, LoginSchedule(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        assertTrue(outcome.toString(), outcome is Outcome.Failure)
    }
}

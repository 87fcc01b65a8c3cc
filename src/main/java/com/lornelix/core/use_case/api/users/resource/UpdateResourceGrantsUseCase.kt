/*
 * Turns one user's per-resource grant changes into a single bulk update of ResourceGrant records:
 * changes with grant set are created and the others are deleted. invoke moves onto the injected
 * dispatcher, which is IO by default, builds both lists through buildGrants and returns the
 * Outcome of BulkUpdateUseCase.bulkUpdate. The default arguments chain, so api feeds repository
 * and repository feeds bulkUpdate.
 */
package com.lornelix.core.use_case.api.users.resource

import com.lornelix.core.api.users.resource.ResourceGrantApi
import com.lornelix.core.api.users.resource.ResourceGrantQueryApi
import com.lornelix.core.api.users.resource.ResourceGrantRepositoryV3
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.core.use_case.api.BulkUpdateUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateResourceGrantsUseCase(
    private val api: ResourceGrantApi = ApiClient.retrofit.create(ResourceGrantApi::class.java),
    private val repository: ResourceGrantQueryApi = ResourceGrantRepositoryV3(api),
    private val bulkUpdate: BulkUpdateUseCase<ResourceGrant> = BulkUpdateUseCase(repository),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(
        userId: String,
        type: ResourceGrant.Type,
        changes: List<ResourceGrantChange>
    ): Outcome<Exception> = withContext(dispatcher) {
        // The two filters are complements, so each change lands in exactly one list, and an empty
        // changes list sends two empty lists.
        bulkUpdate.bulkUpdate(
            createItems = buildGrants(changes.filter { it.grant }, userId, type),
            deleteItems = buildGrants(changes.filter { it.grant.not() }, userId, type)
        )
    }
    private fun buildGrants(
        changes: List<ResourceGrantChange>,
        userId: String,
        type: ResourceGrant.Type
    ) = changes.map {
        ResourceGrant(
            userId = userId,
            resourceId = it.id,
            resourceType = type
        )
    }
}

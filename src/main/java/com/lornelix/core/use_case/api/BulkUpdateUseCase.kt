/*
 * Applies one batch of inserts and one of deletes through a BatchApi on the given dispatcher. Both
 * calls run concurrently, and their results are reduced to a single Outcome.
 */
package com.lornelix.core.use_case.api

import com.lornelix.core.api.BatchApi
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.runCompletableCatching
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class BulkUpdateUseCase<T>(
    private val repository: BatchApi<T>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    // Runs create and delete concurrently and returns the first failure, if any.
    suspend fun bulkUpdate(
        createItems: List<T>,
        deleteItems: List<T>
    ): Outcome<Exception> {
        return withContext(dispatcher) {
            listOf(
                async {
                    createItems.runCompletableCatching(
                        predicate = { it.isNotEmpty() },
                        expression = repository::insertAll
                    )
                },
                async {
                    deleteItems.runCompletableCatching(
                        predicate = { it.isNotEmpty() },
                        expression = repository::deleteAll
                    )
                }
            ).awaitAll().find {
                // find keeps list order. If both calls fail, the create failure is returned and
                // the delete failure is dropped. If neither is a Failure, Idle is returned, even
                // when both calls ran.
                it is Outcome.Failure
            } ?: Outcome.Idle
        }
    }

}

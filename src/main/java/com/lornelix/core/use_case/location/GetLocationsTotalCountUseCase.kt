/*
 * Reads the total number of locations from the location repository on the injected dispatcher,
 * requesting only the first page and returning the total size it reports.
 */
package com.lornelix.core.use_case.location

import com.lornelix.core.api.users.locations.LocationApi
import com.lornelix.core.api.users.locations.LocationRepository
import com.lornelix.core.api.users.locations.LocationsRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLocationsTotalCountUseCase @JvmOverloads constructor(
    api: LocationApi = ApiClient.retrofit.create(LocationApi::class.java),
    private val repository: LocationRepository = LocationsRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun getTotalCount(): Int {
        return withContext(dispatcher) {
            try {
                // A single-item page is enough to read the total size
                repository.getLocations(1, null, null, null).totalSize
            } catch (e: Exception) {
                // Any exception yields 0, so a caller cannot tell an empty location list from a
                // failed request.
                0
            }
        }
    }
}

/*
 * Supplies camera map data from the maps API client. getCameras converts the fetched response into
 * location entries through the mapper, while getCameras2 returns the client's Single as it is.
 */
package com.lornelix.core.ui.maps.repository

import com.lornelix.core.model.camera.CameraLocationData
import com.lornelix.core.ui.maps.network.CamerasDtoMapper
import com.lornelix.core.ui.maps.network.VMSMapsAPIClient
import io.reactivex.Single

class VMSMapsRepositoryImpl(
    private val mapsService: VMSMapsAPIClient,
    private val camerasMapper: CamerasDtoMapper
) : VMSMapsRepository {

    /**
     * run hands the fetched value directly to camerasMapper.mapToLocations, and the mapper's list
     * is returned.
     */
    override suspend fun getCameras(): List<CameraLocationData> {
        return mapsService
            .fetchCameras()
            .run(camerasMapper::mapToLocations)
    }

    override fun getCameras2(): Single<List<List<Any>>> {
        return mapsService.fetchCamerasSingle()
    }
}

/*
 * Builds V3 video search API requests for filter parsing and camera filter values, and passes the
 * API responses back unchanged.
 */
package com.lornelix.core.api.video_search.repository

import com.lornelix.core.api.VideoSearchApiV3
import com.lornelix.core.model.video_search.request.Filters
import com.lornelix.core.model.video_search.request.FiltersItem
import com.lornelix.core.model.video_search.request.FiltersQuery
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasFilterValuesResponse
import com.lornelix.core.model.video_search.response.FiltersFromQueryResponse

class FiltersRepositoryV3(
    private val videoSearchAPIV3: VideoSearchApiV3,
) : VideoSearchFilterRepository {

    override suspend fun getFiltersFromQuery(query: String): FiltersFromQueryResponse {
        return videoSearchAPIV3.getFiltersFromQuery(FiltersQuery(query))
    }

    override suspend fun getCamerasFilterValues(
        typeName: String,
        filters: List<Attributes>,
        query: String
    ): CamerasFilterValuesResponse {
        // Each attribute becomes one item in input order, with an empty display label and its own
        // typeName as type.
        val filtersItems = filters.map {
            FiltersItem(
                display = "",
                attributes = it,
                type = it.typeName,
            )
        }

        // Position of the first filter whose typeName matches, or -1 when none does, which is sent
        // as is; for example types [a, b, b] with typeName b give 1.
        val updatedIndex = filters.indexOfFirst { it.typeName == typeName }

        val filtersRequest = Filters(
            filters = filtersItems,
            selectedFilter = updatedIndex,
            selectedAttribute = query,
        )

        return videoSearchAPIV3.getCamerasFilterValues(filtersRequest)
    }
}

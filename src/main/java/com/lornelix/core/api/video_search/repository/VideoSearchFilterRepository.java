/*
 * Declares two suspend lookups for video search filters. One returns a FiltersFromQueryResponse
 * for a search query. The other returns a CamerasFilterValuesResponse for a search query, a list
 * of Attributes filters and a second query string.
 */
package com.lornelix.core.api.video_search.repository;

import com.lornelix.core.model.video_search.request.attributes.Attributes;
import com.lornelix.core.model.video_search.response.CamerasFilterValuesResponse;
import com.lornelix.core.model.video_search.response.FiltersFromQueryResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoSearchFilterRepository {
	Object getFiltersFromQuery(@NotNull
			String searchQuery, @NotNull
			Continuation<? super FiltersFromQueryResponse> continuation);
	
	Object getCamerasFilterValues(@NotNull
			String searchQuery, @NotNull
			List<? extends Attributes> filters, @NotNull
			String query, @NotNull
			Continuation<? super CamerasFilterValuesResponse> continuation);
}

package com.lornelix.core.api.video_search.repository;

import com.lornelix.core.model.video_search.request.attributes.Attributes;
import com.lornelix.core.model.video_search.response.CamerasFilterValuesResponse;
import com.lornelix.core.model.video_search.response.FiltersFromQueryResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import kz.d_2;
import kz.e_2;

public interface VideoSearchFilterRepository {
	@e_2
	Object getFiltersFromQuery(@d_2
			String searchQuery, @d_2
			Continuation<? super FiltersFromQueryResponse> continuation);
	
	/**
	 * Takes both searchQuery and query, plus the attribute filters, and all of them are required
	 * to be non-null.
	 */
	@e_2
	Object getCamerasFilterValues(@d_2
			String searchQuery, @d_2
			List<? extends Attributes> filters, @d_2
			String query, @d_2
			Continuation<? super CamerasFilterValuesResponse> continuation);
}

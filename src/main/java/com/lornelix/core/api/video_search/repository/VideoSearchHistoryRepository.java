package com.lornelix.core.api.video_search.repository;

import com.lornelix.core.model.video_search.response.SearchHistoryItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kz.d_2;
import kz.e_2;

public interface VideoSearchHistoryRepository {
	/**
	 * limit is a primitive int, so it cannot be omitted. The result resumes as a list of strings.
	 */
	@e_2
	Object getSearchHistory(@d_2
			String query, @d_2
			String accountId, int limit, @d_2
			Continuation<? super List<String>> continuation);
	
	@e_2
	Object saveSearchHistoryItem(@d_2
			SearchHistoryItem item, @d_2
			Continuation<? super Unit> continuation);
}

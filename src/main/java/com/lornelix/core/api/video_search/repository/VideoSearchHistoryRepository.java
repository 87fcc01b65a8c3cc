/*
 * Declares suspend access to search history. One method reads a list of strings for a query, an
 * account id and an int limit; the other saves one SearchHistoryItem and completes with Unit.
 */
package com.lornelix.core.api.video_search.repository;

import com.lornelix.core.model.video_search.response.SearchHistoryItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoSearchHistoryRepository {
	Object getSearchHistory(@NotNull
			String query, @NotNull
			String accountId, int limit, @NotNull
			Continuation<? super List<String>> continuation);
	Object saveSearchHistoryItem(@NotNull
			SearchHistoryItem item, @NotNull
			Continuation<? super Unit> continuation);
}

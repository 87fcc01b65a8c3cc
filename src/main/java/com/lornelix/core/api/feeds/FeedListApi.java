/*
 * Declares one suspending Retrofit GET on /api/v3.0/feeds that returns a page of Feed items, where
 * every query argument is nullable and Retrofit leaves any null one out of the URL.
 */
package com.lornelix.core.api.feeds;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.feeds.Feed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedListApi {
    @GET("/api/v3.0/feeds")
    Object getFeeds(@Query("pageSize") @Nullable Integer pageSize, @Query("pageToken") @Nullable String pageToken, @Query("include") @Nullable String include, @Query("type") @Nullable String type, @Query("deviceId__in") @Nullable String deviceIdIn, @NotNull Continuation<? super PagedResponse<Feed>> continuation);
}

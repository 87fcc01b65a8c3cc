package com.lornelix.core.use_case.sales_assistant;

/**
 * Storage bucket configuration
 */
public final class StorageBucketConfig {
    /** Main storage bucket URL */
    @org.jetbrains.annotations.NotNull
    public static final String STORAGE_BUCKET_URL = "gs://vendor-bucket.example";
}

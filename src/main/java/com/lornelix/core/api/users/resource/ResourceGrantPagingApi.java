/*
 * Declares a generic paged source that returns a Flow of PagingData of ItemToResourceGrant<T> for
 * one ResourceGrant.Type. The caller supplies a PagedQueryUseCase<T> and a function that maps each
 * T to a display string. A page size, two optional id strings and an optional Sort shape the
 * result. The nested helper fills in the trailing arguments from a bit mask.
 */
package com.lornelix.core.api.users.resource;

public interface ResourceGrantPagingApi {
    @org.jetbrains.annotations.NotNull
    <T> kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<com.lornelix.core.model.users.resource.ItemToResourceGrant<T>>> getItemToResourceGrantPaging(@org.jetbrains.annotations.NotNull
    com.lornelix.core.model.users.resource.ResourceGrant.Type resourceType
    , @org.jetbrains.annotations.NotNull
    com.lornelix.core.use_case.api.PagedQueryUseCase<T> pagedQueryUseCase
    , @org.jetbrains.annotations.NotNull
    kotlin.jvm.functions.Function1<? super T, java.lang.String> getDisplayName, int pageSize, @org.jetbrains.annotations.Nullable
    java.lang.String useOnlyTheseUserIdsLocally, @org.jetbrains.annotations.Nullable
    java.lang.String useOnlyTheseResourceIdsLocally, @org.jetbrains.annotations.Nullable
    com.lornelix.core.model.Sort sort);
    
    public static final class ResourceGrantPagingApiDefaults {
        
        // Fills in the default arguments selected by the mask bits
        public static <T> kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<com.lornelix.core.model.users.resource.ItemToResourceGrant<T>>> getItemToResourceGrantPagingWithDefaults(com.lornelix.core.api.users.resource.ResourceGrantPagingApi $default, com.lornelix.core.model.users.resource.ResourceGrant.Type resourceType, com.lornelix.core.use_case.api.PagedQueryUseCase<T> pagedQueryUseCase, kotlin.jvm.functions.Function1<? super T, java.lang.String> getDisplayName, int pageSize, java.lang.String useOnlyTheseUserIdsLocally, java.lang.String useOnlyTheseResourceIdsLocally, com.lornelix.core.model.Sort sort, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getItemToResourceGrantPaging");
            }
            // Bits 1, 2 and 4 are not tested, so the first three arguments always pass through.
            // Mask 8 replaces pageSize with 30, so a call with mask 8 and pageSize 50 still asks
            // for 30. Bits 16, 32 and 64 send null for the two id strings and the sort.
            return $default.getItemToResourceGrantPaging(resourceType, pagedQueryUseCase, getDisplayName, (mask & 8) != 0 ? 30 : pageSize, (mask & 16) != 0 ? null : useOnlyTheseUserIdsLocally, (mask & 32) != 0 ? null : useOnlyTheseResourceIdsLocally, (mask & 64) != 0 ? null : sort);
        }
    }
}

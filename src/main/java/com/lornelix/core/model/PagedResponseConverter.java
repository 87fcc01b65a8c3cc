/*
 * Binds the shared GsonItemConverter base to PagedResponse values.
 */
package com.lornelix.core.model;

import com.lornelix.core.db.GsonItemConverter;

public final class PagedResponseConverter extends GsonItemConverter<PagedResponse<?>> {

    public PagedResponseConverter() {
        // The raw Class cast is needed because a class literal cannot carry the wildcard type
        // argument the base expects.
        super((Class<PagedResponse<?>>) (Class) PagedResponse.class);
    }
}

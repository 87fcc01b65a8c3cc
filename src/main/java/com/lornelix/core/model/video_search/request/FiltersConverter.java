/*
 * Points the Gson item converter at the Filters request class.
 */
package com.lornelix.core.model.video_search.request;

import com.lornelix.core.db.GsonItemConverter;

public final class FiltersConverter extends GsonItemConverter<Filters> {

    public FiltersConverter() {
        super(Filters.class);
    }
}

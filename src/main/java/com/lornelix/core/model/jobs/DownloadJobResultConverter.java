/*
 * Supplies DownloadJobResult's class to the shared Gson item converter, fixing its target type.
 */
package com.lornelix.core.model.jobs;

import com.lornelix.core.db.GsonItemConverter;

public final class DownloadJobResultConverter extends GsonItemConverter<DownloadJobResult> {


    public DownloadJobResultConverter() {
        super(DownloadJobResult.class);
    }

}

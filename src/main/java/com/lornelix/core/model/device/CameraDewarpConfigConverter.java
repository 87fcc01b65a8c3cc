/*
 * Binds the GsonItemConverter base to DewarpConfig, the type it converts.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraDewarpConfigConverter extends GsonItemConverter<DewarpConfig> {

    public CameraDewarpConfigConverter() {
        super(DewarpConfig.class);
    }
}

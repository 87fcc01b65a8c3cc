/*
 * Binds the GsonItemConverter base to CameraCapabilities values.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraCapabilitiesConverter extends GsonItemConverter<CameraCapabilities> {

    public CameraCapabilitiesConverter() {
        super(CameraCapabilities.class);
    }
}

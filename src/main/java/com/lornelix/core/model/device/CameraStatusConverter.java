/*
 * Binds the GsonItemConverter base to CameraStatus values.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraStatusConverter extends GsonItemConverter<CameraStatus> {

    public CameraStatusConverter() {
        super(CameraStatus.class);
    }
}

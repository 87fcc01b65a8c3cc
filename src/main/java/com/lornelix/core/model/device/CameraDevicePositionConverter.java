/*
 * Binds the GsonItemConverter base to CameraDevicePosition values.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraDevicePositionConverter extends GsonItemConverter<CameraDevicePosition> {

    public CameraDevicePositionConverter() {
        super(CameraDevicePosition.class);
    }
}

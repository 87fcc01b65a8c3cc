/*
 * Binds the GsonItemConverter base to CameraDeviceInfo values.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraDeviceInfoConverter extends GsonItemConverter<CameraDeviceInfo> {

    public CameraDeviceInfoConverter() {
        super(CameraDeviceInfo.class);
    }
}

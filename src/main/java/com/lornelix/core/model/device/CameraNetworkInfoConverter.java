/*
 * Binds the GsonItemConverter base to CameraNetworkInfo values.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraNetworkInfoConverter extends GsonItemConverter<CameraNetworkInfo> {

    public CameraNetworkInfoConverter() {
        super(CameraNetworkInfo.class);
    }
}

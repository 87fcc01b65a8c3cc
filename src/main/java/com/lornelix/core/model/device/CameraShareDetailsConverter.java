/*
 * Binds the GsonItemConverter base to CameraShareDetails values.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraShareDetailsConverter extends GsonItemConverter<CameraShareDetails> {

    public CameraShareDetailsConverter() {
        super(CameraShareDetails.class);
    }
}

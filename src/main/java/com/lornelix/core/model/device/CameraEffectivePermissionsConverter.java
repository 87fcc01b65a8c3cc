/*
 * Binds the GsonItemConverter base to CameraEffectivePermissions values.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class CameraEffectivePermissionsConverter extends GsonItemConverter<CameraEffectivePermissions> {

    public CameraEffectivePermissionsConverter() {
        super(CameraEffectivePermissions.class);
    }
}

/*
 * Binds the GsonItemConverter base to TimeZone, which here is the class in this package, not
 * java.util.TimeZone.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.GsonItemConverter;

public final class TimeZoneConverter extends GsonItemConverter<TimeZone> {

    public TimeZoneConverter() {
        super(TimeZone.class);
    }
}

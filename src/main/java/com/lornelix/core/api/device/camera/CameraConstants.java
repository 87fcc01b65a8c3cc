/*
 * Holds the shared default camera page size of 20 items.
 */
package com.lornelix.core.api.device.camera;

public final class CameraConstants {
    public static final int defaultPageSize = 20;
}

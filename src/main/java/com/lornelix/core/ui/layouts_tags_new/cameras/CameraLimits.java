/*
 * Upper bound for camera levels, used by CamerasPageSettings for levelRange and analytics.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras;

public final class CameraLimits {
    public static final int MAX_LEVEL = 2;
}

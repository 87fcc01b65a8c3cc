/*
 * Enumerates four mounting positions as constants: CEILING, FLOOR, WALL and DUAL.
 */
package com.lornelix.eensdk.android.dewarper;

public enum MountingType {
    CEILING,
    FLOOR,
    WALL,
    DUAL
}

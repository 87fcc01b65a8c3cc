/*
 * The string "N/A" for supported-camera values that are not available.
 */
package com.lornelix.core.ui.sales_assistant.supported_cameras;

public final class CameraSupportConstants {
    @org.jetbrains.annotations.NotNull
    public static final String NOT_AVAILABLE = "N/A";
}

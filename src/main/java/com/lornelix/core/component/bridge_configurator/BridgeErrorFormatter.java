package com.lornelix.core.component.bridge_configurator;

public final class BridgeErrorFormatter {
    public static String formatErrorMessage(String str, Exception exc) {
        // No separator is added between the two parts. A null str or exc is written as "null" by
        // string concatenation.
        return str + exc;
    }
}

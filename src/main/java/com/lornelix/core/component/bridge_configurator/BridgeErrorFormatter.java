package com.lornelix.core.component.bridge_configurator;

public final class BridgeErrorFormatter {
    public static String formatErrorMessage(String prefix, Exception exc) {
        // No separator is added between the two parts. A null prefix or exc is written as "null" by
        // string concatenation.
        return prefix + exc;
    }
}

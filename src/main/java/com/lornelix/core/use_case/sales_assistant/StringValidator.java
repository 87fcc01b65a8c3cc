package com.lornelix.core.use_case.sales_assistant;

import kotlin.text.StringsKt;

/**
 * Utility class for string validation operations.
 */
public final class StringValidator {

    /**
     * Checks if a string is not null and not blank.
     *
     * @param str the string to check
     * @return true if the string is not null and contains non-whitespace characters, false otherwise
     */
    public final boolean isNotBlank(@org.jetbrains.annotations.Nullable String str) {
        // Null, empty and whitespace-only strings give false. For example, "  " gives false and "
        // a " gives true.
        return !(str == null || StringsKt.isBlank(str));
    }
}

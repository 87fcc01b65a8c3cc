/*
 * Holds string constants naming the email and sms options.
 */
package com.lornelix.core.model.user;

import org.jetbrains.annotations.NotNull;

public final class TFAKt {

    @NotNull
    public static final String EMAIL = "email";
    @NotNull
    public static final String SMS = "sms";
}

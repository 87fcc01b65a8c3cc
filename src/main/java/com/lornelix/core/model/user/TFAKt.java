package com.lornelix.core.model.user;

import kz.d_2;

public final class TFAKt {

    /**
     * These are lowercase values, and String comparisons against them are case-sensitive.
     */
    @d_2
    public static final String EMAIL = "email";
    @d_2
    public static final String SMS = "sms";
}

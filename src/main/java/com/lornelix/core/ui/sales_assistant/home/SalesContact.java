package com.lornelix.core.ui.sales_assistant.home;

/** Sales contact information */
public final class SalesContact {
    /** Sales contact email address */
    @org.jetbrains.annotations.NotNull
    public static final String SALES_EMAIL = "sales@vendor.example";
}

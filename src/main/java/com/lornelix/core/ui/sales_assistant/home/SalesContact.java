package com.lornelix.core.ui.sales_assistant.home;

/** Sales contact information */
public final class SalesContact {
    /** Sales contact email address */
    @kz.d_2
    public static final String SALES_EMAIL = "sales@vendor.example";
}

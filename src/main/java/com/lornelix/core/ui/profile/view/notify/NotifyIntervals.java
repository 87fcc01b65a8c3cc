package com.lornelix.core.ui.profile.view.notify;

/**
 * Notification interval constants.
 */
public final class NotifyIntervals {
    /** Hours in a full day */
    public static final int FULL_DAY_HOURS = 24;

    /** Hours in half a day */
    public static final int HALF_DAY_HOURS = 12;
}

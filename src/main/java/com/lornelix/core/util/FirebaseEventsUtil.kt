/*
 * Sends the app's analytics events through a single FirebaseAnalytics instance set by init. Every
 * event passes through log, which does nothing while that instance is null, so events sent before
 * init are lost. Event names are either fixed constants or lower-cased EventType names, and their
 * parameters go in a Bundle of strings, except the device count, which is stored as a long.
 * setMasterUser sets a user property on the same instance.
 */
package com.lornelix.core.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the app's analytics events to Firebase Analytics. Nothing is logged before init has run.
 */
object FirebaseEventsUtil {

    private const val PARAM_VALUE = "value"
    private const val PARAM_PATH = "path"
    private const val PARAM_DEVICE_COUNT = "device_count"
    private const val PARAM_BUSINESS_TYPE = "business_type"
    private const val PARAM_PORTRAIT = "portrait"
    private const val PARAM_RATIO_16X9 = "ratio_16x9"
    private const val EVENT_SERVER_ERROR = "error_server"
    /**
     * This event name has the same text as the PARAM_DEVICE_COUNT parameter key; one names the
     * event and the other names its parameter.
     */
    private const val EVENT_DEVICE_COUNT = "device_count"
    private const val EVENT_LAYOUT_ORIENTATION = "layout_orientation"
    private const val EVENT_LAYOUT_SCREEN_VIEW = "layout_screen_view"
    private const val PROPERTY_MASTER_USER = "master_user"

    /**
     * Null until init runs.
     */
    private var analytics: FirebaseAnalytics? = null

    fun init(context: Context) {
        // FirebaseAnalytics.getInstance returns one shared instance per process, so calling init
        // again does not change the result.
        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * The event is logged under its lower-case name, with the optional value as its "value"
     * parameter.
     */
    fun logEvent(eventType: EventType, value: String? = null) {
        // For example, EventType.SHAKE_TO_DEMO is logged as "shake_to_demo", and with a null value
        // no parameter bundle is sent.
        log(eventType.name.lowercase(), value?.let { Bundle().apply { putString(PARAM_VALUE, it) } })
    }

    fun logServerError(path: String) {
        log(EVENT_SERVER_ERROR, Bundle().apply { putString(PARAM_PATH, path) })
    }

    /**
     * Counts up to NORMAL_BUSINESS.value are reported as a normal business, larger ones as a large
     * one.
     */
    fun logDeviceCount(count: Int) {
        // For example, 100 is reported as "normal_business" and 101 as "large_business"; zero and
        // negative counts also count as normal.
        val businessType = if (count <= BusinessType.NORMAL_BUSINESS.value) "normal_business" else "large_business"
        log(EVENT_DEVICE_COUNT, Bundle().apply {
            putLong(PARAM_DEVICE_COUNT, count.toLong())
            putString(PARAM_BUSINESS_TYPE, businessType)
        })
    }

    fun logLayoutOrientation(isPortrait: Boolean, isSixteenByNine: Boolean) {
        // The orientation and screen-view events carry the same two parameters and differ only in
        // the event name.
        log(EVENT_LAYOUT_ORIENTATION, orientationParams(isPortrait, isSixteenByNine))
    }

    fun logLayoutScreenView(isPortraitOrientation: Boolean, isLayoutRatio16x9: Boolean) {
        log(EVENT_LAYOUT_SCREEN_VIEW, orientationParams(isPortraitOrientation, isLayoutRatio16x9))
    }

    fun setMasterUser(isMaster: Boolean) {
        // The property is stored as the string "true" or "false", and it is dropped if init has
        // not run.
        analytics?.setUserProperty(PROPERTY_MASTER_USER, isMaster.toString())
    }

    private fun orientationParams(isPortrait: Boolean, isRatio16x9: Boolean) = Bundle().apply {
        putString(PARAM_PORTRAIT, isPortrait.toString())
        putString(PARAM_RATIO_16X9, isRatio16x9.toString())
    }

    private fun log(name: String, params: Bundle?) {
        analytics?.logEvent(name, params)
    }

    /**
     * Device-count limit of a normal business.
     */
    enum class BusinessType(val value: Int) {
        NORMAL_BUSINESS(100)
    }

    /**
     * Each constant's lower-cased name is the name the event is logged under, so renaming a
     * constant changes the event's name in analytics.
     */
    enum class EventType {
        BRIDGE_CONFIGURATOR_LOGIN,
        BRIDGE_CONFIGURATOR_OPEN,
        DOWNLOADS_DOWNLOAD_CLICK,
        ERROR_HTTP_RESPONSE,
        HISTORY_BROWSER_DATE_SET,
        HISTORY_BROWSER_DOWNLOAD_REQUEST,
        HISTORY_BROWSER_HIDE_CONTROLLERS,
        HISTORY_BROWSER_LIVE_VIDEO_BUTTON_CLICK,
        HISTORY_BROWSER_NEXT_EVENT_CLICK,
        HISTORY_BROWSER_NEXT_FRAME_CLICK,
        HISTORY_BROWSER_PAUSE_BUTTON_CLICK,
        HISTORY_BROWSER_PLAY_BUTTON_CLICK,
        HISTORY_BROWSER_PREVIOUS_EVENT_CLICK,
        HISTORY_BROWSER_PREVIOUS_FRAME_CLICK,
        HISTORY_BROWSER_SHOW_CONTROLLERS,
        HISTORY_BROWSER_TIMELINE_SCROLL,
        HISTORY_BROWSER_TIMELINE_ZOOM,
        LAYOUT_CAMERA_LONG_PRESS,
        LAYOUT_CHIPS_CLICK,
        LAYOUT_CHIPS_SCROLL,
        LAYOUT_CREATE_SEARCH,
        LAYOUT_PINCH_TO_ZOOM,
        LAYOUT_SEARCH_FOR_LAYOUT,
        LIVE_VIDEO_HISTORY_BROWSER_BUTTON_CLICK,
        MAPS_SORT_STATUS_CLICK,
        NETWORK_CAPABILITIES_INIT_CELLULAR,
        NETWORK_CAPABILITIES_INIT_WIFI,
        NETWORK_CAPABILITIES_SWITCH_CELLULAR,
        NETWORK_CAPABILITIES_SWITCH_WIFI,
        SHAKE_TO_DEMO,
        USERS_CREATE_CLICK,
        VIDEOSEARCH_SEARCH_QUERY,
        VIDEOSEARCH_SWIPE_RIGHT,
        VIDEOSEARCH_VIEW_IN_HISTORY_BROWSER,
    }
}

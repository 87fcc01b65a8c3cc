package com.lornelix.core.ui.layouts_tags.viewmodel

/**
 * Function that handles error but does nothing.
 */
val TurnOffDeviceErrorIgnorer = { t: Throwable ->
    // Do nothing...
}

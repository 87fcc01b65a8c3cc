/*
 * Holds a string resource message, an optional IO port and an error flag.
 */
package com.lornelix.core.model.history_browser

import com.lornelix.core.model.io.IOPort
import androidx.annotation.StringRes

data class IOPortMessage(@StringRes val textRes: Int, val ioPort: IOPort? = null, val isError: Boolean = false)

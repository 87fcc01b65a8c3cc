package com.lornelix.core.model.history_browser

import com.lornelix.core.model.io.IOPort
import h.b1_2

/**
 * ioPort defaults to null and isError to false, so plain messages need only textRes.
 */
data class IOPortMessage(@b1_2 val textRes: Int, val ioPort: IOPort? = null, val isError: Boolean = false)

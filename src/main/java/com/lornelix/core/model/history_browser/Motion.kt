package com.lornelix.core.model.history_browser

import ji.c_2

/**
 * Plain class, so equality is by reference; motion defaults to null when not given.
 */
class Motion(@c_2("b") val motion: Array<FloatArray>? = null)

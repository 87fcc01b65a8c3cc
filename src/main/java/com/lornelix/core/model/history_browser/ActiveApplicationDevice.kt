package com.lornelix.core.model.history_browser

import ji.c_2

import java.io.Serializable

/**
 * Java-serializable; v is nullable, so readers must handle it being null.
 */
data class ActiveApplicationDevice(
    @c_2("v")
    var v: V?
) : Serializable

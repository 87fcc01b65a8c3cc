/*
 * Request body that holds only a port status, defaulting to null.
 */
package com.lornelix.core.model.io

data class IOPortRequest(
    val status: IOPortStatus? = null
)

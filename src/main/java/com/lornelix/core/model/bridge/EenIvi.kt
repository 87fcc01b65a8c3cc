/*
 * Serializable holder for a single nullable Features value.
 */
package com.lornelix.core.model.bridge

import java.io.Serializable

data class EenIvi (
    var features: Features?,
): Serializable

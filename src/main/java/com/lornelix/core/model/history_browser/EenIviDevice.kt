/*
 * Wraps a nullable FeaturesDevice and implements java.io.Serializable.
 */
package com.lornelix.core.model.history_browser

import java.io.Serializable

data class EenIviDevice(
    var features: FeaturesDevice?
) : Serializable

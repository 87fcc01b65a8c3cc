package com.lornelix.core.model.history_browser

import ji.c_2
import java.io.Serializable

/**
 * eenIvi can be reassigned; serializing a V with it set needs EenIviDevice to be Serializable.
 */
data class V(
    @c_2("eenivi") var eenIvi: EenIviDevice?
) : Serializable

package com.lornelix.core.websocket

import java.util.HashMap

import ji.c_2

/**
 * v may be null; keys and values are both plain strings.
 */
data class DewarpConfig(
    @c_2("v") val v: HashMap<String, String>?
)

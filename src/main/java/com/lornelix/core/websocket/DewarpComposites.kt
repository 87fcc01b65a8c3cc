package com.lornelix.core.websocket

import com.lornelix.player_sdk.model.DataViewport

import java.util.HashMap

import ji.c_2

/**
 * v may be null, so callers must handle an absent viewport map.
 */
data class DewarpComposites(
    @c_2("v") val v: HashMap<String, DataViewport>?
)

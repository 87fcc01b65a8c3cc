/*
 * Holds the optional route hint, id and type of a signaling request's target.
 */
package com.lornelix.twowayaudio.signaling.model.request

data class Destination(val routeHint: String? = null, val id: String? = null, val type: String? = null)

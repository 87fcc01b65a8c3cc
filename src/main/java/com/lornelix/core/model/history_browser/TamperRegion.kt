/*
 * Describes a named tamper region whose polygon uses integer lists, unlike the doubles in
 * PolyCross.
 */
package com.lornelix.core.model.history_browser

import java.io.Serializable

data class TamperRegion(
    val id: String,
    val name: String,
    val objectclass: List<String>,
    val poly: List<List<Int>>,
) : Serializable

/*
 * Id and type pair, both defaulting to empty strings for a no-argument instance.
 */
package com.lornelix.core.model.layout

data class LayoutPreference(val id: String = "", val type: String = "")

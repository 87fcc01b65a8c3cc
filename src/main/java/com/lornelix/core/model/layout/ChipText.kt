/*
 * Mutable chip label with an optional layout id that defaults to null.
 */
package com.lornelix.core.model.layout

data class ChipText(var text: String, var layoutId: String? = null)

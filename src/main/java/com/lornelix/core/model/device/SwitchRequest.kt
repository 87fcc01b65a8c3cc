/*
 * Holds an optional switch name, which is null when the caller omits it.
 */
package com.lornelix.core.model.device

class SwitchRequest(val name: String? = null)

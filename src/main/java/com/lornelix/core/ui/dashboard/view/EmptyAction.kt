/*
 * No-argument action whose invoke does nothing, usable as a default callback.
 */
package com.lornelix.core.ui.dashboard.view

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}

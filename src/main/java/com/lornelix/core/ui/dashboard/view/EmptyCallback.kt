/*
 * Another no-op no-argument function: invoke returns without any effect.
 */
package com.lornelix.core.ui.dashboard.view

internal object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}

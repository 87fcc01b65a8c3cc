/*
 * No-argument action that simply delegates each invoke to the wrapped action.
 */
package com.lornelix.core.ui.dashboard.view

internal class WrappedAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}

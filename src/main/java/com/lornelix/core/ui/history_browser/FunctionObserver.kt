/*
 * Wraps a (T) -> Unit function as a lifecycle Observer that passes each value to it, with equality
 * and hash taken from that function.
 */
package com.lornelix.core.ui.history_browser

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit):
    Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function

    override fun onChanged(value: T) = function(value)

    /**
     * Equal to any Observer that is also a FunctionAdapter over the same function, so two wrappers
     * of one lambda compare equal and share a hash.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && function == other.functionDelegate
    }

    override fun hashCode() = function.hashCode()
}

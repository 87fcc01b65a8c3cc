// Stand-in for Fetch2's Func (com.tonyodev.fetch2:fetch2core, not served here): a callback with one result.
package com.tonyodev.fetch2core

fun interface Func<R> {
    fun call(result: R)
}

/*
 * A callable that passes an optional message resource id straight to the view model's setter.
 */
package com.lornelix.core.ui.maps.home

internal class CustomClickForwarder(private val model: MapsHomeViewModel) : Function1<Int?, Unit> {
    fun forwardCustomClick(integer: Int?) {
        model.setMessageRes(integer)
    }

    override fun invoke(p1: Int?) {
        forwardCustomClick(p1)
    }
}

package com.lornelix.core.ui.history_browser

import android.view.View

/** Performs a click on [view] for every emitted tick. */
internal class PerformClickOnTick(private val view: View) : Function1<Long?, Unit> {
    /**
     * The tick value, even null, is ignored; each emission causes exactly one click.
     */
    override fun invoke(tick: Long?) {
        view.performClick()
    }
}

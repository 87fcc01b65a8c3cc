/*
 * Forwards each I/O enabled flag and input number to the activity's I/O view.
 */
package com.lornelix.core.ui.history_browser

class IoStateCallback(private val activity: HistoryBrowserActivity) : Function2<Boolean, Int, Unit> {
    override fun invoke(enabled: Boolean, input: Int) {
        activity.binding.ioView.setIoState(enabled, input)
    }
}

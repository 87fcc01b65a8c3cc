/*
 * Shows each IOPortMessage from the flow as a snackbar on the panel's root view, using the failure
 * style for errors and the success style otherwise.
 */
package com.lornelix.core.component.history_browser

import com.lornelix.core.component.snackbar.FailureSnackbar
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.model.history_browser.IOPortMessage
import kotlinx.coroutines.flow.FlowCollector

class IOPortMessageCollector(
    private val panel: EenIOPortsPanel
) : FlowCollector<IOPortMessage> {

    override suspend fun emit(msg: IOPortMessage) {
        val rootView = panel.binding.root

        if (msg.isError) {
            FailureSnackbar(
                rootView = rootView,
                message = panel.context.getString(msg.textRes)
            ).show()
        } else {
            SuccessSnackbar(
                rootView = rootView,
                message = panel.context.getString(msg.textRes, msg.ioPort?.name.orEmpty())
            ).show()
        }
    }
}

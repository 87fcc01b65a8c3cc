/*
 * Puts a camera's I/O ports into the panel and starts observing their state. It returns early when
 * the ports are null or empty, or when there is no camera id.
 */
package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel

fun HistoryBrowserActivity.collectIOStateItem(state: HistoryBrowserViewModel.IoState) {
    val ports = state.ports
    if (ports.isNullOrEmpty()) return
    // With a null camera id this returns before observe is reached.
    binding.ioPortsPanel.setPorts(sharedViewModel.cameraId ?: return, ports)
    stateController.observe(this, sharedViewModel.cameraId, ports, ioStatePortsListener())
}

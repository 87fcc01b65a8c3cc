/*
 * Hands each PTZ state unchanged to invokeUpdatePtzControls, which does all the work.
 */
package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel

fun HistoryBrowserActivity.collectPtzStateItem(state: HistoryBrowserViewModel.PtzState) = invokeUpdatePtzControls(state)

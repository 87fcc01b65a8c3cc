package com.lornelix.core.ui.history_browser

import com.lornelix.twowayaudio.TwoWayAudioClient

/** Handles two-way audio events using a [TwoWayAudioEventCollector]. */
suspend fun collectTwoWayAudioState(client: TwoWayAudioClient, activity: HistoryBrowserActivity): Unit =
    client.state.collect(TwoWayAudioEventCollector(activity))

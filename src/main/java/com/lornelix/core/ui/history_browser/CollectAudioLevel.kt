package com.lornelix.core.ui.history_browser

import com.lornelix.twowayaudio.TwoWayAudioClient

/** Animates audio level via [AudioLevelCollector]. */
suspend fun collectAudioLevel(client: TwoWayAudioClient, activity: HistoryBrowserActivity): Unit =
    client.audioLevel.collect(AudioLevelCollector(activity))

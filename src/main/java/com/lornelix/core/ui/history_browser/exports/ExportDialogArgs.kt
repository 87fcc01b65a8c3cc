/*
 * Parcelable set of camera details, a timestamp and an optional dewarp setting that
 * ExportDialogFragment hands unchanged to the start of its export navigation graph.
 */
package com.lornelix.core.ui.history_browser.exports

import android.os.Parcelable
import com.lornelix.core.model.device.DewarpConfig
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class ExportDialogArgs(
    val cameraId: String,
    val cameraName: String,
    val retentionDays: Int,
    val cameraTimezoneString: String,
    val cameraTimezoneOffset: Int,
    val timestamp: DateTime,
    val dewarpConfig: DewarpConfig?,
) : Parcelable

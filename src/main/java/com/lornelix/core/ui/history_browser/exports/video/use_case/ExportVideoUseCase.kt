/*
 * Submits an export request as a cold flow. The flow emits loading, then idle once the repository
 * call returns, or an error wrapping any exception that is thrown. The request is a copy of the
 * given details with the encryption flag and a playback multiplier chosen by export type.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import com.lornelix.core.api.exports.ExportRetryApi
import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.ui.history_browser.exports.playback_speed.PlaybackSpeedOption
import com.lornelix.core.util.StatusResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ExportVideoUseCase(
    private val exportsRepository: ExportRetryApi
) {
    fun execute(
        details: ExportDetails,
        allowEncryption: Boolean
    ): Flow<StatusResult<Exception>> {
        return flow {
            emit(StatusResult.StatusLoading)
            try {
                val creatorApp = details.info


                // Bundles always use the X1 multiplier, timelapses keep their own or fall back to
                // X1, and all other types send null.
                val playbackMultiplier = when(details.type){
                    ExportDetails.Type.Bundle -> PlaybackSpeedOption.X1.multiplier
                    ExportDetails.Type.Timelapse -> details.playbackMultiplier ?: PlaybackSpeedOption.X1.multiplier
                    else -> null
                }

                val requestData = details.copy(
                    allowEncryption = allowEncryption,
                    playbackMultiplier = playbackMultiplier,
                    info = creatorApp
                )

                exportsRepository.createExport(requestData)
                // Completion is reported as idle rather than as a success value.
                emit(StatusResult.StatusIdle)
            } catch (e: Exception) {
                emit(StatusResult.Error(e))
            }
        }
    }
}

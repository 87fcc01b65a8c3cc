/*
 * Fetches line-crossing rows for one camera on each collection and emits the in and out counts of
 * the first entry matching the camera's counting feature, or a default AnalyticsCounting when none
 * matches or an exception is thrown.
 */
package com.lornelix.core.use_case.api.analytics

import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.Camera
import com.lornelix.core.ui.layouts_tags.api.VMSLayoutAPIClient
import com.lornelix.core.util.CoreHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAnalyticsCountingUseCase(
    private val api: VMSLayoutAPIClient = VMSLayoutAPIClient(CoreHolder.getInstance().networkManager)
) {

    fun observeAnalyticsCounting(camera: Camera): Flow<AnalyticsCounting> = flow {
        try {
            val response: Array<Array<Any>> = api.getLineCrossingData(deviceId = camera.id)

            response.forEach { values ->
                values.forEach {
                    // Only five-element lists are read: index 1 is the in count, 2 the out count,
                    // 3 the feature id.
                    val list = it as? ArrayList<*>

                    // return@forEach skips just this element and continues with the next.
                    val items = list?.takeIf { ls ->
                        ls.size == 5
                    } ?: return@forEach

                    // Without a counting feature nothing can match, so the default below is
                    // emitted.
                    val counting = camera.analyticsInfo.features?.counting
                        ?: return@forEach

                    // Match the entry against the counting feature ID
                    if (counting.id == (items[3])) {
                        // Counts arrive as Double; toInt truncates, so 12.7 becomes 12.
                        val inCount = items[1] as? Double ?: return@flow
                        val outCount = items[2] as? Double ?: return@flow
                        emit(
                            AnalyticsCounting(
                                inValue = inCount.toInt(),
                                outValue = outCount.toInt()
                            )
                        )
                        // Ends the flow so the default below is not emitted after a match.
                        return@flow
                    }
                }
            }

            // No matching data in array
            emit(AnalyticsCounting())

        } catch (e: Exception) {
            emit(AnalyticsCounting())
        }
    }

}

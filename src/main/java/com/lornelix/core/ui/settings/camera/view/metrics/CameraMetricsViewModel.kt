/*
 * Loads one camera's metrics through MetricsAPIClient, turns the response into ChartMetrics and
 * publishes loading, success or error states through a single LiveData. Every state is sent with
 * postValue, and the subscription is added to the inherited disposables.
 */
package com.lornelix.core.ui.settings.camera.view.metrics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.MetricsAPIClient
import com.lornelix.core.model.metric.ChartMetrics
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import io.reactivex.rxkotlin.addTo

class CameraMetricsViewModel(
    private val metricsAPIClient: MetricsAPIClient = MetricsAPIClient(CoreHolder.getInstance().networkManager)
) : BaseViewModel() {

    private val metricsLiveData = MutableLiveData<Result<ChartMetrics, Throwable>>()

    /**
     * Read-only view of the same LiveData that getCameraMetrics writes to.
     */
    val metrics: LiveData<Result<ChartMetrics, Throwable>> get() = metricsLiveData

    /**
     * Each call posts loading first and then one success or error. Earlier requests are not
     * cancelled, so overlapping calls can post their results in any order.
     */
    fun getCameraMetrics(cameraId: String) {
        // pass loading status to livedata
        metricsLiveData.postValue(Result.ResultLoading)

        // load the camera's metrics
        metricsAPIClient.getCameraMetrics(cameraId)
            .map { metricsResponse ->
                ChartMetrics().calculateChart(metricsResponse)
            }
            .subscribe(
                // If successful, pass new result to live data
                { metricsLiveData.postValue(Result.Success(it)) },
                // If failure, pass error to livedata
                { metricsLiveData.postValue(Result.Error(it)) }
            ).addTo(disposables)
    }
}

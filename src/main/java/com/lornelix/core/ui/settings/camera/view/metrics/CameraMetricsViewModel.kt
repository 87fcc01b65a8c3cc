package com.lornelix.core.ui.settings.camera.view.metrics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.MetricsAPIClient
import com.lornelix.core.model.metric.ChartMetrics
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result3
import io.reactivex.rxkotlin.addTo

/**
 * Loading is posted before the request starts, and either success or error then replaces it in
 * metrics. The subscription is added to the disposables held by BaseViewModel.
 */
class CameraMetricsViewModel(
    private val metricsAPIClient: MetricsAPIClient = MetricsAPIClient(CoreHolder.get().networkManager)
) : BaseViewModel() {

    private val metricsLiveData = MutableLiveData<Result3<ChartMetrics, Throwable>>()

    val metrics: LiveData<Result3<ChartMetrics, Throwable>> get() = metricsLiveData

    fun getCameraMetrics(cameraId: String) {
        // pass loading status to livedata
        metricsLiveData.o(Result3.ResultLoading)

        // load the camera's metrics
        metricsAPIClient.getCameraMetrics(cameraId)
            .t0 { metricsResponse ->
                ChartMetrics().calculateChart(metricsResponse)
            }
            .b1(
                // If successful, pass new result to live data
                { metricsLiveData.o(Result3.ResultSuccess(it)) },
                // If failure, pass error to livedata
                { metricsLiveData.o(Result3.ResultError(it)) }
            ).addTo(disposables)
    }
}

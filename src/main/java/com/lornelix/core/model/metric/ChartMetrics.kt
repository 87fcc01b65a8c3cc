/*
 * Converts camera or bridge metric responses into chart series of Metric points, each point
 * keeping its source timestamp and scaling its value by a companion factor. calculateChart and
 * calculateBridgeChartData read only their argument, not the receiver's fields, so they can be
 * called on an instance built with the empty constructor. Each returns a new ChartMetrics through
 * the matching secondary constructor. Only the fields that constructor sets are initialised, and
 * reading any other lateinit field throws UninitializedPropertyAccessException.
 */
package com.lornelix.core.model.metric

class ChartMetrics() {

    /* BANDWIDTH
     * The underlying data is in Bytes. "Mega" here means 1_048_576 Bytes.
     */
    lateinit var cameraBandwidth: List<Metric>
    lateinit var bandwidthBackgroundAndOnDemand: List<Metric>
    lateinit var bandwidthRealtime: List<Metric>
    /**
     * Filled from bandwidthMetrics rather than coreMetrics, so its length can differ from the
     * other bridge series.
     */
    lateinit var measuredBandwidth: List<Metric>

    /* STORAGE
     * Converted from Kilobytes or Bytes.
     */
    lateinit var storage: List<Metric>
    lateinit var availableStorage: List<Metric>
    lateinit var storageUsed: List<Metric>
    lateinit var deltaStorage: List<Metric>
    /**
     * Bridge counterpart of deltaStorage, computed with the same stored-minus-freed formula.
     */
    lateinit var bridgeDeltaStorage: List<Metric>

    // Camera
    constructor(
        cameraBandWidthList: List<Metric>,
        storageList: List<Metric>,
        deltaStorageList: List<Metric>
    ) : this() {
        // Kotlin selects this overload by its three list parameters and the bridge one by six, and
        // neither sets the other's fields.
        this.cameraBandwidth = cameraBandWidthList
        this.storage = storageList
        this.deltaStorage = deltaStorageList
    }

    // Bridge
    constructor(
        bandwidthBackgroundAndOnDemand: List<Metric>,
        bandwidthRealtime: List<Metric>,
        measuredBandwidth: List<Metric>,
        availableStorage: List<Metric>,
        storageUsed: List<Metric>,
        bridgeDeltaStorage: List<Metric>
    ) : this() {
        this.bandwidthBackgroundAndOnDemand = bandwidthBackgroundAndOnDemand
        this.bandwidthRealtime = bandwidthRealtime
        this.measuredBandwidth = measuredBandwidth
        this.availableStorage = availableStorage
        this.storageUsed = storageUsed
        this.bridgeDeltaStorage = bridgeDeltaStorage

    }

    /**
     * Builds five series in one pass over coreMetrics, so they share length, order and timestamps,
     * then builds the measured series from bandwidthMetrics; empty inputs yield empty lists.
     */
    fun calculateBridgeChartData(
        bridgeMetricsResponse: BridgeMetricsResponse
    ): ChartMetrics {
        val bandwidthBackgroundAndOnDemandList = mutableListOf<Metric>()
        val bandwidthRealtimeList = mutableListOf<Metric>()
        val measuredBandwidthList = mutableListOf<Metric>()

        val availableStorageList = mutableListOf<Metric>()
        val storageUsedList = mutableListOf<Metric>()
        val bridgeDeltaStorageList = mutableListOf<Metric>()

        // For example, a bytesShaped of 471_859_200 gives 471_859_200 × 8 / (3600 × 1_048_576) =
        // 1.0, and bytesStreamed is scaled by the same factor.
        bridgeMetricsResponse.coreMetrics.forEach { elt ->
            bandwidthBackgroundAndOnDemandList.add(
                Metric(elt.timestamp, ((elt.bytesShaped * BYTES_TO_MEGABITS_PER_SECOND)))
            )

            bandwidthRealtimeList.add(
                Metric(elt.timestamp, ((elt.bytesStreamed * BYTES_TO_MEGABITS_PER_SECOND)))
            )

            // An averageKbOnDisk of 2_097_152 gives 2.0, since the factor divides by 1024 twice.
            availableStorageList.add(
                Metric(
                    elt.timestamp,
                    (elt.averageKbOnDisk * KILOBYTES_TO_GIGABYTES)
                )
            )

            storageUsedList.add(
                Metric(
                    elt.timestamp,
                    ((elt.averageKbOnDisk - elt.averageDaysOnDisk) * KILOBYTES_TO_GIGABYTES)
                )
            )

            // The result goes negative when more is freed than stored: 1_048_576 stored and
            // 3_145_728 freed gives -2.0.
            bridgeDeltaStorageList.add(
                Metric(
                    elt.timestamp,
                    ((elt.bytesStored - elt.bytesFreed) * BYTES_TO_MEGABYTES)
                )
            )
        }

        // A value of 131_072 gives 131_072 × 8 / 1_048_576 = 1.0.
        bridgeMetricsResponse.bandwidthMetrics.forEach { metric ->
            measuredBandwidthList.add(
                Metric(metric.timestamp, (metric.value * BYTES_PER_SECOND_TO_MEGABITS_PER_SECOND))
            )
        }

        return ChartMetrics(
            bandwidthBackgroundAndOnDemandList,
            bandwidthRealtimeList,
            measuredBandwidthList,
            availableStorageList,
            storageUsedList,
            bridgeDeltaStorageList
        )
    }

    /**
     * Makes one pass over coreMetrics, producing three equal-length series that share timestamps.
     */
    fun calculateChart(
        cameraMetricsResponse: CameraMetricsResponse
    ): ChartMetrics {
        val cameraBandwidthList = mutableListOf<Metric>()
        val storageList = mutableListOf<Metric>()
        val deltaStorageList = mutableListOf<Metric>()

        // Here an averageKbOnDisk of 2048 becomes 2.0, while the bridge path scales the same field
        // to gigabytes.
        cameraMetricsResponse.coreMetrics.forEach { elt ->
            cameraBandwidthList.add(
                Metric(elt.timestamp, (elt.bytesStored * BYTES_TO_MEGABITS_PER_SECOND))
            )

            // Note the difference in conversion factors
            storageList.add(
                Metric(elt.timestamp, (elt.averageKbOnDisk * KILOBYTES_TO_MEGABYTES))
            )

            deltaStorageList.add(
                Metric(
                    elt.timestamp,
                    ((elt.bytesStored - elt.bytesFreed) * BYTES_TO_MEGABYTES)
                )
            )
        }

        return ChartMetrics(cameraBandwidthList, storageList, deltaStorageList)
    }

    companion object {
        /**
         * BYTES_TO_MEGABYTES and KILOBYTES_TO_GIGABYTES share one value because each spans two
         * steps of 1024.
         */
        const val BYTES_TO_MEGABYTES = 1.0 / (1024.0 * 1024.0)
        const val KILOBYTES_TO_GIGABYTES = 1.0 / (1024.0 * 1024.0)
        const val KILOBYTES_TO_MEGABYTES = 1.0 / 1024.0
        // = 8 / (3600 * 1_048_576)
        const val BYTES_TO_MEGABITS_PER_SECOND = 2.1192762586805556e-9
        /**
         * Differs from BYTES_TO_MEGABITS_PER_SECOND only by lacking the 3600 divisor.
         */
        const val BYTES_PER_SECOND_TO_MEGABITS_PER_SECOND = 8.0 / (1024.0 * 1024.0)
    }
}

/*
 * Models a download job as a Room entity that is also parcelable, with a default for every field.
 * Derived properties read the destination to build a display title and compare the state or result
 * string against DownloadJobState values or fixed literals to classify the job.
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Entity
@Parcelize
data class DownloadJob(
    @PrimaryKey
    val id: String = "",

    val type: String = "",

    val namespace: String = "",

    val arguments: DownloadJobArguments = DownloadJobArguments(),

    val state: String = "",

    val detailedState: DetailedState? = null,

    val result: DownloadJobResult? = null,

    val progress: Double = 0.0,

    val createTimestamp: DateTime? = null,

    val updateTimestamp: DateTime? = null,

    val expireTimestamp: DateTime? = null,

    val userId: String = "",

    ) : Parcelable {

    val title: String
        get() {
            return if (arguments.destination.contains("export://archive/")) {
                arguments.destination.split("export://archive/")[1].split('/').last()
            } else {
                val splitDestination = arguments.destination.split("export://downloads")
                val pathAfterPrefix = splitDestination.getOrElse(1) { splitDestination[0] }
                if (pathAfterPrefix == "/") {
                    "Downloads"
                } else {
                    pathAfterPrefix.substringAfterLast('/')
                }
            }
        }

    val isBundleExport get() = arguments.originalRequest.type == "bundle"

    val isNotInProgress get() = progress == 0.0

    val isSuccess get() = state == DownloadJobState.Success.value

    val isSuccessResult get() = result?.state == "successful"

    val isFailed get() = result?.state == "failed"

    val isStarted get() = state == DownloadJobState.Started.value

    val isPartiallyFailed get() = result?.state == "partial"

    val isPending get() = state == DownloadJobState.Pending.value
}

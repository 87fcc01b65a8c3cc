/*
 * Folds incoming websocket annotations into an immutable analytics snapshot by returning modified
 * copies. Line-crossing events update the in/out counts, and other known namespaces turn on the
 * matching light.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import com.lornelix.core.model.bridge.Features
import com.lornelix.core.model.history_browser.AnalyticsNamespace
import com.lornelix.core.websocket.Annotation
import kotlinx.parcelize.Parcelize
import app.ui.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Parcelize
data class AnalyticsInfo(
    val features: Features? = null,
    val counting: AnalyticsCounting? = null,
    val lights: AnalyticsLights = AnalyticsLights()
) : Parcelable {

    fun updateByAnnotation(annotation: Annotation): AnalyticsInfo {
        // Check safe dateTime
        val dateTime = try {
            // A timestamp that cannot be parsed makes the whole annotation be ignored.
            DateTimeUtil.parseWithFormatter(annotation.timestamp).withZone(DateTimeZone.UTC)
        } catch (ex: Exception) {
            return this
        }
        // Only events later than two minutes before now count. Older or equal timestamps return
        // this unchanged, so late annotations do not relight indicators.
        if (!dateTime.isAfter(DateTime().minusMinutes(2))) return this

        if (annotation.ns == AnalyticsNamespace.LINECROSS.namespace) {
            // A line-crossing annotation is applied only when it carries an analytic name and
            // event, the feature has a counting id, and the name matches that id.
            val anaName = annotation.mpack?.ananame ?: return this
            val countingId = features?.counting?.id ?: return this
            val anaEvent = annotation.mpack?.anaevent ?: return this

            if (anaName != countingId) return this

            // If counting is null it stays null, but the line-crossing light is still set.
            return this.copy(
                counting = counting?.increaseByTypeValue(anaEvent),
                lights = lights.copy(lineCrossing = true)
            )
        }

        // Each light latches: once true it stays true. An unrecognised namespace yields an equal
        // copy.
        return copy(
            lights = lights.copy(
                intrusion = annotation.ns == AnalyticsNamespace.INTRUSION.namespace || lights.intrusion,
                loitering = annotation.ns == AnalyticsNamespace.LOITERING.namespace || lights.loitering,
                tampering = annotation.ns == AnalyticsNamespace.TAMPERING.namespace || lights.tampering
            )
        )
    }

}

/*
 * Carries the start date, millisecond date bounds, Now flag and callback through fragment
 * arguments as one Serializable.
 */
package com.lornelix.core.component.time

import org.joda.time.DateTime
import java.io.Serializable

data class DateTimePickerDialogArgs(
    val startDate: DateTime?,
    val minDate: Long?,
    val maxDate: Long?,
    val showNowBtn: Boolean,
    val callback: DateTimePickerDialog.OnDateTimeSelectedListener?,
): Serializable

package com.lornelix.core.util

import android.content.Context
import com.lornelix.hanwha.android.R

/**
 * Centralized object to handle resolution labels
 */
object ResolutionLabels {
	
	/**
	 * Get the display label for a resolution code
	 * @param resolution The resolution code (e.g., "std", "high", "10MP")
	 * @param context Android context for string resources
	 * @return Localized label for the resolution
	 */
	fun getResolutionLabel(resolution: String, context: Context): String {
		// Matching is exact and case-sensitive. For example, "4mp" or "HIGH" falls through and is
		// shown raw, without localization.
		return when (resolution) {
			"cif" -> context.getString(R.string.rCif)
			"std" -> context.getString(R.string.rStd)
			"4MP" -> context.getString(R.string.r4MP)
			"1080P" -> context.getString(R.string.r1080P)
			"3MP" -> context.getString(R.string.r3MP)
			"5MP" -> context.getString(R.string.r5MP)
			"high" -> context.getString(R.string.rHigh)
			"10MP" -> context.getString(R.string.r10MP)
			else -> resolution // Fallback to raw value
		}
	}
}

/*
 * Parcelable tag identified by its name, with a pane column count that falls back to two when
 * unset.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(val name: String) : Parcelable {

    /**
     * Not parcelled and not part of equals or hashCode, so a restored Tag reports the default
     * column count again.
     */
    @IgnoredOnParcel
    private var _paneColumns: Int? = null

    fun getPaneColumns(): Int = _paneColumns ?: DEFAULT_PANE_COLUMNS_COUNT

    fun setPaneColumns(paneColumns: Int?) {
        _paneColumns = paneColumns
    }

    companion object {

        /**
         * Default number of columns per pane.
         */
        private const val DEFAULT_PANE_COLUMNS_COUNT = 2
    }

}

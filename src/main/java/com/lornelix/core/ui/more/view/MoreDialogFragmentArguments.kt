/*
 * Parcelable wrapper around the more dialog's item list, read back through getItemList.
 */
package com.lornelix.core.ui.more.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MoreDialogFragmentArguments (
    private val items: List<MoreDialogItem>
) : Parcelable {

    fun getItemList(): List<MoreDialogItem> = items
}

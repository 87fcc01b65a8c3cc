/*
 * One more-dialog entry: icon and title resource ids, a NavController click action and a
 * visibility check, which by default always returns true.
 */
package com.lornelix.core.ui.more.view

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation.NavController
import kotlinx.parcelize.Parcelize

@Parcelize
data class MoreDialogItem constructor(
    @DrawableRes private val icon: Int,
    @StringRes private val titleId: Int,
    private val onClick: NavController.() -> Unit,
    private val isVisible: () -> Boolean = { true }
) : Parcelable {

    fun getIconRes(): Int = icon

    // The receiver lambda is returned as a plain function that takes the NavController as its
    // argument.
    fun getClickHandler(): (NavController) -> Unit = onClick

    fun getTitleRes(): Int = titleId

    fun getVisibilityCheck(): () -> Boolean = isVisible
}

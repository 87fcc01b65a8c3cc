/*
 * Parcelable appearance choices, each tied to a string resource id for its title.
 */
package com.lornelix.core.model.profile

import android.os.Parcelable
import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppearanceMode(@StringRes val title: Int) : Parcelable {
    LIGHT(title = R.string.Light),
    DARK(title = R.string.Dark),
    SYSTEM(title = R.string.System)
}

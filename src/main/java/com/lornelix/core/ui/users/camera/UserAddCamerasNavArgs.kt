package com.lornelix.core.ui.users.camera

import android.os.Parcelable
import com.lornelix.core.ui.users.ResourceGrantChange
import kotlinx.parcelize.Parcelize

/**
 * The "data" argument of the camera access screen: the user whose grants are edited (null while
 * the user is being created) and the changes picked so far.
 */
@Parcelize
data class UserAddCamerasNavArgs(
    val userId: String? = null,
    val changes: List<ResourceGrantChange> = listOf(),
) : Parcelable

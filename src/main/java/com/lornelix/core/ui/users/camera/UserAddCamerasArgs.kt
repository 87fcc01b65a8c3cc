package com.lornelix.core.ui.users.camera

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The camera access screen's arguments: the "data" that UserDetailsFragmentDirections and
 * AddNewUserFragmentDirections put in the action bundle.
 */
data class UserAddCamerasArgs(val data: UserAddCamerasNavArgs) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): UserAddCamerasArgs {
            bundle.classLoader = UserAddCamerasArgs::class.java.classLoader
            return UserAddCamerasArgs(
                bundle.getParcelable("data")
                    ?: throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            )
        }
    }
}

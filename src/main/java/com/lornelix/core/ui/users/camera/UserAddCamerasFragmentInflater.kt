package com.lornelix.core.ui.users.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.UserAddCamerasBinding

/**
 * A function responsible to inflate the user-add-cameras fragment layout and return its binding.
 */
internal object UserAddCamerasFragmentInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> UserAddCamerasBinding {
    /**
     * The object is itself the inflate function, so it can be passed anywhere a binding factory of
     * this shape is expected.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserAddCamerasBinding {
        return UserAddCamerasBinding.inflate(inflater, parent, attachToParent)
    }
}

package com.lornelix.core.ui.users.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lornelix.core.databinding.FragmentUserAddCamerasBinding

/**
 * A function responsible to inflate the user-add-cameras fragment layout and return its binding.
 */
internal object UserAddCamerasFragmentInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserAddCamerasBinding {
    /**
     * The object is itself the inflate function, so it can be passed anywhere a binding factory of
     * this shape is expected.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserAddCamerasBinding {
        return FragmentUserAddCamerasBinding.inflate(inflater, parent, attachToParent)
    }
}

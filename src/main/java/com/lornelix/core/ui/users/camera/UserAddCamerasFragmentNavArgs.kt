/*
 * Supplies the fragment's argument bundle on demand, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package com.lornelix.core.ui.users.camera

import android.os.Bundle
import androidx.fragment.app.Fragment

class UserAddCamerasFragmentNavArgs(private val fragment: Fragment) :
    Function0<Bundle> {
    override fun invoke(): Bundle {
        val result = fragment.arguments

        return result ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}

/*
 * Supplies a fragment's argument Bundle as a function, and throws when the fragment has none.
 */
package com.lornelix.core.ui.users.layout_access

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}

/*
 * Wraps a fragment as a no-argument function that returns it.
 */
package com.lornelix.core.ui.user.fragments

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}

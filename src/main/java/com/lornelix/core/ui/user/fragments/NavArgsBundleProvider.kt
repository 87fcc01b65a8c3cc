/*
 * Returns the fragment's current arguments bundle on each call.
 */
package com.lornelix.core.ui.user.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(val fragment: Fragment) : () -> Bundle {
    override operator fun invoke(): Bundle {
        // Throws IllegalStateException when no arguments were set.
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}

/*
 * Reads the fragment's arguments on each call and throws IllegalStateException when none were set.
 */
package com.lornelix.core.ui.users.details.locations

import android.os.Bundle
import androidx.fragment.app.Fragment

internal val Fragment.navArgs: () -> Bundle
    get() = { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }

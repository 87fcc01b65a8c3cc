/*
 * Carries the TFA list through a Bundle as a Parcelable array under the key "tfas".
 */
package com.lornelix.core.ui.login.screen.authentication

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lornelix.core.model.user.TFA

/**
 * The TFA methods the user can choose from.
 */
class TFAMethodFragmentArgs(val tfas: Array<TFA>) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelableArray("tfas", tfas) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TFAMethodFragmentArgs {
            bundle.classLoader = TFA::class.java.classLoader
            // getParcelableArray gives Parcelable items, so each one is cast back to TFA. A
            // missing key throws; an empty array passes.
            val tfas = bundle.getParcelableArray("tfas")?.map { it as TFA }?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"tfas\" is missing and does not have an android:defaultValue")
            return TFAMethodFragmentArgs(tfas)
        }
    }
}

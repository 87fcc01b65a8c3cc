/*
 * Parcelable layout holding an account's panes and settings. Its companion names a fixed
 * all-cameras id and builds empty custom layouts.
 */
package com.lornelix.core.model.layout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LayoutV3(
    val id: String,
    val name: String,
    val accountId: String,
    val settings: LayoutSettingsV3,
    val panes: List<LayoutPaneV3>,
    val effectivePermissions: LayoutEffectivePermissions? = null

) : Parcelable {
    /**
     * Each constant carries a string form, here matching the effectivePermissions property name.
     */
    enum class Include(val value: String) {
        EFFECTIVE_PERMISSIONS("effectivePermissions")
    }

    companion object {
        const val ALL_CAMERAS_LAYOUT_ID = "all_cameras_layout_id"
        /**
         * Leaves accountId blank and panes empty and uses default settings. id stays empty unless
         * one is passed.
         */
        fun createCustomLayout(name: String, id: String = ""): LayoutV3 {
            return LayoutV3(
                id = id,
                name = name,
                accountId = "",
                settings = LayoutSettingsV3(),
                panes = listOf()
            )
        }
    }
}

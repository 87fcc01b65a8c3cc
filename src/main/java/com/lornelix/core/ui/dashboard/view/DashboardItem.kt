/*
 * Models each kind of dashboard list row as one sealed subtype. Each subtype carries an ItemType
 * tag and, for rows backed by a device, the AdapterItem it wraps. Secondary constructors turn an
 * AccessRights object into the enabled flag, so each row kind applies its own permission check.
 */
package com.lornelix.core.ui.dashboard.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lornelix.core.model.device.AdapterItem
import com.lornelix.core.model.managedswitch.ManagedSwitch
import com.lornelix.core.util.AccessRights

/**
 * type is what tells the rows apart. item stays null for rows not backed by a device, such as
 * headers, wizards, info and resource rows.
 */
sealed class DashboardItem(val type: ItemType, val item: AdapterItem? = null) {

    /**
     * Each secondary constructor sets one of title or titleRes and leaves the other null. The
     * primary constructor allows both or neither.
     */
    class HeaderItem(val title: String?, @StringRes val titleRes :Int?) : DashboardItem(ItemType.HEADER) {
        constructor(header:String) : this(header, null)
        constructor(@StringRes titleRes: Int) : this( null, titleRes)
    }

    class BridgeItem(val device: AdapterItem,  val enabled: Boolean) :
        DashboardItem(ItemType.BRIDGE, device) {
        /**
         * The bridge row is enabled only when permission.canEditAny() is true.
         */
        constructor(device: AdapterItem, permission: AccessRights)
                : this(device, permission.canEditAny())
    }

    class CameraItem(
        val device: AdapterItem, val enabled: Boolean
    ) : DashboardItem(ItemType.CAMERA, device) {
            /**
             * A device whose isShared() returns 1 and which is not a cloud camera is always
             * disabled, whatever the permission. Any other camera is enabled when canEditCameras()
             * is true.
             */
            constructor(device: AdapterItem, permission: AccessRights)
                    : this(device,
                if (device.isShared() == 1 && !device.isCloudCamera())
                    false
                else
                    permission.canEditCameras())
    }


    class ViewportItem(
        val viewport: AdapterItem, val enabled: Boolean
    ) : DashboardItem(ItemType.VIEWPORT, viewport) {
        /**
         * The viewport row is enabled only when permission.isUnrestricted() holds.
         */
        constructor(viewport: AdapterItem, permission: AccessRights)
                : this(viewport,  permission.isUnrestricted())
    }

    class MultiViewCameraItem(
        val device: AdapterItem,  val enabled: Boolean
    ) : DashboardItem(ItemType.MULTI_VIEW_CAMERA, device) {
        /**
         * Uses the same canEditCameras() check as CameraItem but has no shared-device exception,
         * so a shared camera can still be enabled here.
         */
        constructor(viewport: AdapterItem, permission: AccessRights)
                : this(viewport, permission.canEditCameras())
    }

    class ManagedSwitchItem(val switch: ManagedSwitch, val enabled: Boolean, val bridges: String) :
        DashboardItem(ItemType.MANAGED_SWITCH, switch) {
        /**
         * enabled follows hasLiveOrCloud(), and bridges is stored unchanged.
         */
        constructor(switch: ManagedSwitch, permission: AccessRights, bridges: String)
                : this(switch, permission.hasLiveOrCloud(), bridges)
    }

    class WizardItem(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) : DashboardItem(ItemType.WIZARD)

    class DeviceItem(val device: AdapterItem, val label: String?) : DashboardItem(ItemType.DEVICE, device)

    /**
     * This is the only subtype whose ItemType comes from the caller, so one class can stand for
     * whatever type is passed.
     */
    class ResourceItem(@StringRes val firstResId: Int, @StringRes val secondResId: Int, type: ItemType) : DashboardItem(type)

    class InfoItem(@StringRes val infoRes: Int) : DashboardItem(ItemType.INFO)

}

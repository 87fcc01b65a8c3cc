/*
 * Builds the navigation actions that leave the new-user screen, each pairing a fixed action id
 * with a Bundle of arguments. Callers go through the companion factories, which return each action
 * typed as NavDirections. The Bundle is rebuilt every time arguments is read. Each argument goes
 * in as Parcelable when its declared class implements Parcelable, otherwise as Serializable, and
 * otherwise reading arguments throws. Only the access-period action carries two arguments; every
 * other action carries one object under a single key.
 */
package com.lornelix.core.ui.users.new_user

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.ui.users.account.AccountAccessNavArgs
import com.lornelix.core.ui.users.admin.ResourceGrantInformation
import com.lornelix.core.ui.users.camera.UserAddCamerasNavArgs
import com.lornelix.core.ui.users.details.locations.UserAddLocationsNavArgs
import com.lornelix.core.ui.users.layout_access.UserAddLayoutsNavArgs
import com.lornelix.core.ui.users.permission.UserAddPermissionsNavArgs
import com.lornelix.core.ui.users.role.UserRoleNavArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; only its nested types and
 * companion are used.
 */
class AddNewUserFragmentDirections private constructor() {
    /**
     * Being a data class, two actions with equal data compare equal and share a hash code.
     */
    data class ActionAddAccounts(val data: AccountAccessNavArgs) : NavDirections {
        override val actionId = R.id.action_addAccounts

        /**
         * Built fresh on each read, so changing the Bundle a caller gets back does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not on the runtime object, so for a given
                // build the same branch is taken on every call; Parcelable wins when a class
                // implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
                    result.putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
                    result.putSerializable("data", data as Serializable)
                } else {
                    // The exception is raised when arguments is read, not when the action is
                    // constructed.
                    throw UnsupportedOperationException(AccountAccessNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same pattern as ActionAddAccounts, storing the camera argument under the key "data".
     */
    data class ActionAddCameras(val data: UserAddCamerasNavArgs) : NavDirections {
        override val actionId = R.id.action_addCameras

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddCamerasNavArgs::class.java)) {
                    result.putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddCamerasNavArgs::class.java)) {
                    result.putSerializable("data", data as Serializable)
                } else {
                    throw UnsupportedOperationException(UserAddCamerasNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same pattern, storing the layout argument under the key "data".
     */
    data class ActionAddLayouts(val data: UserAddLayoutsNavArgs) : NavDirections {
        override val actionId = R.id.action_addLayouts

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
                    result.putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
                    result.putSerializable("data", data as Serializable)
                } else {
                    throw UnsupportedOperationException(UserAddLayoutsNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same pattern, storing the location argument under the key "data".
     */
    data class ActionAddLocations(val data: UserAddLocationsNavArgs) : NavDirections {
        override val actionId = R.id.action_addLocations

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
                    result.putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
                    result.putSerializable("data", data as Serializable)
                } else {
                    throw UnsupportedOperationException(UserAddLocationsNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Unlike the other actions, both arguments are nullable, and they are stored under two
     * separate keys.
     */
    data class ActionAddNewUserFragmentToAccessPeriodFragment(
        val userId: String?,
        val loginSchedule: LoginSchedule?
    ) : NavDirections {
        override val actionId = R.id.action_addNewUserFragment_to_accessPeriodFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null userId is stored as a null string under the key rather than being left
                // out.
                result.putString("userId", this.userId)
                if (Parcelable::class.java.isAssignableFrom(LoginSchedule::class.java)) {
                    // The nullable cast lets a null loginSchedule through, so the key is still
                    // written, with a null value; the type check still runs, so an unsupported
                    // LoginSchedule class throws even when the value is null.
                    result.putParcelable("loginSchedule", this.loginSchedule as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LoginSchedule::class.java)) {
                    result.putSerializable("loginSchedule", this.loginSchedule as Serializable?)
                } else {
                    throw UnsupportedOperationException(LoginSchedule::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same pattern, storing the permission argument under the key "data".
     */
    data class ActionAddPermissions(val data: UserAddPermissionsNavArgs) : NavDirections {
        override val actionId = R.id.action_addPermissions

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
                    result.putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
                    result.putSerializable("data", data as Serializable)
                } else {
                    throw UnsupportedOperationException(UserAddPermissionsNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * This action stores its argument under the key "type", not "data", so the receiving side must
     * read that key.
     */
    data class ActionResourceInformationForAdminFragment(val type: ResourceGrantInformation) :
        NavDirections {
        override val actionId = R.id.action_resourceInformationForAdminFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
                    result.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
                    result.putSerializable("type", type as Serializable)
                } else {
                    throw UnsupportedOperationException(ResourceGrantInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same pattern, storing the role argument under the key "data".
     */
    data class ActionSelectRoles(val data: UserRoleNavArgs) : NavDirections {
        override val actionId = R.id.action_select_roles

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
                    result.putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
                    result.putSerializable("data", data as Serializable)
                } else {
                    throw UnsupportedOperationException(UserRoleNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Each factory only wraps its arguments in the matching action; nothing is checked or
     * serialized until arguments is read.
     */
    companion object {
        fun actionAddAccounts(data: AccountAccessNavArgs): NavDirections =
            ActionAddAccounts(data)

        fun actionAddCameras(data: UserAddCamerasNavArgs): NavDirections =
            ActionAddCameras(data)

        fun actionAddLayouts(data: UserAddLayoutsNavArgs): NavDirections =
            ActionAddLayouts(data)

        fun actionAddLocations(data: UserAddLocationsNavArgs): NavDirections =
            ActionAddLocations(data)

        /**
         * Either argument may be null, for example
         * actionAddNewUserFragmentToAccessPeriodFragment(null, null) yields a Bundle holding both
         * keys with null values.
         */
        fun actionAddNewUserFragmentToAccessPeriodFragment(
            userId: String?,
            loginSchedule: LoginSchedule?
        ): NavDirections =
            ActionAddNewUserFragmentToAccessPeriodFragment(userId, loginSchedule)

        fun actionAddPermissions(data: UserAddPermissionsNavArgs): NavDirections =
            ActionAddPermissions(data)

        /**
         * The argument is named type here, and that name becomes the Bundle key.
         */
        fun actionResourceInformationForAdminFragment(type: ResourceGrantInformation): NavDirections =
            ActionResourceInformationForAdminFragment(type)

        fun actionSelectRoles(data: UserRoleNavArgs): NavDirections =
            ActionSelectRoles(data)
    }
}

/*
 * Builds the navigation requests that lead away from the user details screen, each pairing a
 * navigation action id with a Bundle of arguments. Callers use the companion factory functions,
 * which return a NavDirections object that a navigation controller such as NavController reads for
 * actionId and arguments. Each request class keeps its typed argument and packs it into a fresh
 * Bundle only when arguments is read, choosing Parcelable or Serializable storage from the
 * argument's declared class. No state is shared between requests, and no call order is required.
 */
package com.lornelix.core.ui.users.details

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
 * The private constructor means this class is never instantiated, so the companion functions and
 * nested classes are its only entry points.
 */
class UserDetailsFragmentDirections private constructor() {
    /**
     * Each factory wraps its parameters in the matching request class and returns it typed as
     * NavDirections, so callers depend only on the interface.
     */
    public companion object {
        /**
         * Both parameters are nullable, and a null userId is stored in the Bundle as a null string
         * entry.
         */
        public fun actionUserDetailsFragmentToAccessPeriodFragment(
            loginSchedule: LoginSchedule?,
            userId: String?,
        ): NavDirections =
            ActionUserDetailsFragmentToAccessPeriodFragment(loginSchedule, userId)

        public fun actionAddLocations(data: UserAddLocationsNavArgs): NavDirections =
            ActionAddLocations(data)

        public fun actionAddAccounts(data: AccountAccessNavArgs): NavDirections =
            ActionAddAccounts(data)

        public fun actionAddCameras(data: UserAddCamerasNavArgs): NavDirections =
            ActionAddCameras(data)

        public fun actionSelectRoles(data: UserRoleNavArgs): NavDirections =
            ActionSelectRoles(data)

        public fun actionResourceInformationForAdminFragment(type: ResourceGrantInformation):
                NavDirections = ActionResourceInformationForAdminFragment(type)

        public fun actionUserDetailsFragmentToLayoutAccessFragment(data: UserAddLayoutsNavArgs):
                NavDirections = ActionUserDetailsFragmentToLayoutAccessFragment(data)

        public fun actionAddPermissions(data: UserAddPermissionsNavArgs): NavDirections =
            ActionAddPermissions(data)
    }

    /**
     * As a data class, two requests with equal loginSchedule and userId compare equal and share a
     * hash code.
     */
    public data class ActionUserDetailsFragmentToAccessPeriodFragment(
        public val loginSchedule: LoginSchedule?,
        public val userId: String?,
    ) : NavDirections {
        /**
         * The action id points at an action in the navigation graph resources, which decides the
         * destination that opens.
         */
        public override val actionId: Int = R.id.action_userDetailsFragment_to_accessPeriodFragment

        public override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changes to one returned
                // Bundle do not reach later reads.
                val result = Bundle()
                // The check is made on the declared class and not on the runtime value, so every
                // instance takes the same branch, including one whose loginSchedule is null and
                // has no runtime class to inspect.
                if (Parcelable::class.java.isAssignableFrom(LoginSchedule::class.java)) {
                    // The nullable cast lets a null loginSchedule be stored as a null entry
                    // instead of failing the cast.
                    result.putParcelable("loginSchedule", this.loginSchedule as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LoginSchedule::class.java)) {
                    // An enum class would take this branch, because java.lang.Enum implements
                    // Serializable.
                    result.putSerializable("loginSchedule", this.loginSchedule as Serializable?)
                } else {
                    // This is thrown when arguments is read, which is when navigation happens, and
                    // not when the request is built.
                    throw UnsupportedOperationException("${LoginSchedule::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The receiving side finds each value by its key, so renaming "userId" or
                // "loginSchedule" here alone would stop that argument from being found.
                result.putString("userId", this.userId)
                return result
            }
    }

    /**
     * Unlike the access period request, data is non-null, and arguments follows the same
     * Parcelable, then Serializable, then exception order.
     */
    public data class ActionAddLocations(
        public val `data`: UserAddLocationsNavArgs,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_addLocations

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
                    // The non-null cast fits the non-null property; for example, if
                    // UserAddLocationsNavArgs is Parcelable, the Bundle ends up with the single
                    // entry "data".
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException("${UserAddLocationsNavArgs::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries the account access arguments under the key "data" for the add accounts action.
     */
    public data class ActionAddAccounts(
        public val `data`: AccountAccessNavArgs,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_addAccounts

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException("${AccountAccessNavArgs::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries the camera selection arguments under the key "data" for the add cameras action.
     */
    public data class ActionAddCameras(
        public val `data`: UserAddCamerasNavArgs,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_addCameras

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddCamerasNavArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddCamerasNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException("${UserAddCamerasNavArgs::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries the role selection arguments under the key "data" for the role selection action.
     */
    public data class ActionSelectRoles(
        public val `data`: UserRoleNavArgs,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_select_roles

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException("${UserRoleNavArgs::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Unlike its siblings, this request stores its argument under the key "type" instead of
     * "data".
     */
    public data class ActionResourceInformationForAdminFragment(
        public val type: ResourceGrantInformation,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_resourceInformationForAdminFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
                    // The receiving side must look up "type", since a lookup under "data" would
                    // find nothing in this Bundle.
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                } else {
                    throw UnsupportedOperationException("${ResourceGrantInformation::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries the layout selection arguments under the key "data" for the layout access action.
     */
    public data class ActionUserDetailsFragmentToLayoutAccessFragment(
        public val `data`: UserAddLayoutsNavArgs,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_userDetailsFragment_to_layoutAccessFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException("${UserAddLayoutsNavArgs::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries the permission selection arguments under the key "data" for the add permissions
     * action.
     */
    public data class ActionAddPermissions(
        public val `data`: UserAddPermissionsNavArgs,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_addPermissions

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    // As in each request, an argument class that is neither Parcelable nor
                    // Serializable makes every read of arguments throw.
                    throw UnsupportedOperationException("${UserAddPermissionsNavArgs::class.java.toString()}"
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}

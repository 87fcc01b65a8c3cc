/*
 * Holds one boolean flag, enabled, as a data class.
 */
package com.lornelix.core.model.users

data class UserRoleSettings(val enabled:Boolean)

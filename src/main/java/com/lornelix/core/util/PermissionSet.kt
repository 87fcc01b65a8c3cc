/*
 * Wraps a permission string and answers each question by checking whether it contains given
 * characters or one-letter strings anywhere in it. No check looks at positions, so
 * startsWithShared is a containment test too. All checks are case-sensitive, so "s" and 'S' are
 * distinct.
 */
package com.lornelix.core.util

import android.content.Context
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.hanwha.android.R

class PermissionSet(val permissions: String) {
    fun isStandardPermission(): Boolean {
        // The two branches reduce to neither W nor D being present, whatever R is: "R" and ""
        // pass, while "RW" and "D" fail.
        return (hasR() && !hasW() && !hasD()) || (!hasR() && !hasW() && !hasD())
    }

    fun isNotSharedOrRestricted() : Boolean {
        return !startsWithShared() && !hasRestrictedCode()
    }

    fun hasAdminOrFull() = permissions.contains(CODE_A) || permissions.contains(CODE_F)
    fun hasF() = permissions.contains(CODE_F)

    /**
     * An empty string or one containing "c" counts as pending, unless the session user's email is
     * non-blank and equals the demo_user string resource.
     */
    fun isPendingLogin(context: Context): Boolean {
        return (permissions.isEmpty() || permissions.contains(PREFIX_CUSTOM))
                && !isDemoUser(context)
    }

    fun hasY() = permissions.contains(CODE_Y)
    fun hasD() = permissions.contains(CODE_D)
    private fun isDemoUser(context: Context): Boolean {
        val email = SessionManager.user?.email
        val demoUserMail = context.resources.getString(R.string.demo_user)
        return !email.isNullOrBlank() && email == demoUserMail
    }

    fun hasH() : Boolean {
        return permissions.contains(CODE_H)
    }

    fun startsWithShared() = permissions.contains(PREFIX_SHARED)
    fun isEmptyOrPublic() = (permissions.isEmpty() || permissions.contains(PREFIX_PUBLIC))

    /**
     * Both 'f' and 'F' count here, while 'h', 'W' and 'D' do not.
     */
    fun hasRestrictedCode(): Boolean {
        return permissions.contains(CODE_S)
                || permissions.contains(CODE_Z)
                || permissions.contains(CODE_G)
                || permissions.contains(CODE_F)
                || permissions.contains(CODE_F_UPPER)
    }

    fun hasW() = permissions.contains(CODE_W)
    fun hasS() = permissions.contains(CODE_S)
    private fun hasR() = permissions.contains(CODE_R)

    companion object {
        val PREFIX_SHARED = "s"
        val PREFIX_PUBLIC = "p"
        val PREFIX_CUSTOM = "c"
        const val CODE_R = 'R'
        const val CODE_W = 'W'

        val CODE_H = 'h'
        val CODE_S = 'S'

        const val CODE_D = 'D'
        val CODE_Z = 'Z'
        val CODE_G = 'g'
        val CODE_F = 'f'
        val CODE_F_UPPER = 'F'
        val CODE_A = 'A'
        val CODE_Y = 'Y'
    }
}

/*
 * Models a tree of permission sections. Each node can rewrite a Permissions value through update
 * and test one through isSelected. applyToPermissions pushes a selection down through all
 * descendants and a deselection up through every ancestor, and each node is gated by the session's
 * permissions. The search and counting methods walk the same parent and children links, which must
 * be set consistently.
 */
package com.lornelix.core.ui.users.permission

import androidx.annotation.StringRes
import com.lornelix.core.model.users.Permissions

internal data class PermissionNode(
    var parent: PermissionNode? = null,
    var children: List<PermissionNode>? = null,

    @StringRes val titleRes: Int,
    @StringRes val resellerTitleRes: Int = titleRes,
    @StringRes val descriptionRes: Int? = null,
    @StringRes val resellerDescriptionRes: Int? = descriptionRes,

    val initialSection: Boolean = false,
    val requiresResellerSession: Boolean = false,

    val update: ((Permissions, Boolean) -> Permissions?)? = null,
    val isSelected: ((Permissions) -> Boolean)? = null
) {

    /**
     * Only nodes marked requiresResellerSession are restricted, and those pass only for a master
     * session.
     */
    fun isAllowedFor(isMaster: Boolean): Boolean =
        !requiresResellerSession || isMaster

    /**
     * Pre-order traversal: the node itself comes first, then each child's subtree in order.
     */
    private fun flatten(): List<PermissionNode> =
        listOf(this) + (children?.flatMap(PermissionNode::flatten) ?: emptyList())

    internal fun getDescendants(): List<PermissionNode> = flatten().drop(1)

    fun applyToPermissions(
        selected: Boolean,
        isMaster: Boolean,
        permissions: Permissions,
        sessionPermissions: Permissions,
        applyChildren: Boolean = true
    ): Permissions {
        // A node changes permissions only if it is an initial section or the session itself holds
        // it, and the session also passes isAllowedFor. A null result from update keeps the
        // running value unchanged.
        val shouldUpdate = initialSection || (isSelected?.invoke(sessionPermissions) == true)
        var updatedPermissions = permissions
        if (shouldUpdate && isAllowedFor(isMaster)) {
            val updated = update?.invoke(permissions, selected)
            if (updated != null) {
                updatedPermissions = updated
            }
        }
        // Selection cascades down: each child gets selected=true with the running result, so the
        // whole subtree is visited and none of those calls walks upward.
        if (applyChildren && selected) {
            children?.forEach {
                updatedPermissions = it.applyToPermissions(
                    selected = true,
                    isMaster = isMaster,
                    permissions = updatedPermissions,
                    sessionPermissions,
                    applyChildren = true
                )
            }
        }
        // Deselection cascades up: the parent runs with applyChildren=false and then calls its own
        // parent. Unchecking a leaf under A under root runs update(…, false) on the leaf, A and
        // root, and leaves siblings untouched.
        if (!selected) {
            parent?.let { parentNode ->
                updatedPermissions = parentNode.applyToPermissions(
                    selected = false,
                    isMaster = isMaster,
                    permissions = updatedPermissions,
                    sessionPermissions,
                    applyChildren = false
                )
            }
        }
        return updatedPermissions
    }

    /**
     * Searches depth-first and returns the first node whose titleRes matches, or null.
     */
    fun findByTitleRes(titleRes: Int): PermissionNode? =
        if (this.titleRes == titleRes) this
        else children?.firstNotNullOfOrNull { it.findByTitleRes(titleRes) }

    /**
     * Counts nodes in this subtree, itself included, whose predicate holds for both permission
     * sets. A node without isSelected adds 0, but its children are still counted.
     */
    fun countEnabledSections(permissions: Permissions, sessionPermissions: Permissions): Int {
        val isSectionEnabled = (isSelected?.invoke(permissions) == true)
        val isSessionPermissionsEnabled = (isSelected?.invoke(sessionPermissions) == true)
        val enabledSections = (if (isSectionEnabled && isSessionPermissionsEnabled) 1 else 0) +
                (children?.sumOf { it.countEnabledSections(permissions, sessionPermissions) } ?: 0)
        return enabledSections
    }


    /**
     * Counts consecutive ancestors whose predicate holds for permissions and stops at the first
     * that fails, so a root returns 0.
     */
    fun countMatchingAncestors(permissions: Permissions): Int {
        val selected = parent?.isSelected?.invoke(permissions) == true
        return if (!selected) 0 else (parent?.countMatchingAncestors(permissions) ?: 0) + 1
    }

    /**
     * Works like countMatchingAncestors but against the session. It also stops at an
     * initial-section ancestor, which is not counted, or at one the session may not use.
     */
    fun countSelectedAncestors(sessionPermissions: Permissions, isMaster: Boolean): Int {
        var count = 0
        var current = parent

        while (current != null && !current.initialSection) {
            val selected = current.isSelected?.invoke(sessionPermissions) == true
            if (!selected || !current.isAllowedFor(isMaster)) break
            count++
            current = current.parent
        }

        return count
    }

    // Equality is based only on the title and the selection predicate.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionNode) return false
        // parent and children are left out, so equality never recurses through the tree's two-way
        // links. The predicate is compared by its function object's equals, not by behaviour.
        return titleRes == other.titleRes && isSelected == other.isSelected
    }

    override fun hashCode(): Int = titleRes.hashCode() * 31 + (isSelected?.hashCode() ?: 0)
}

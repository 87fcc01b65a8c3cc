/*
 * Orders items by rank; among equal ranks, locked items sort before unlocked ones, and items with
 * the same lock state compare equal.
 */
package app.sorting

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class SortableItem : Comparable<SortableItem> {
    abstract val rank: DeprecationLevelValue
    abstract val isLocked: Boolean

    override fun compareTo(other: SortableItem): Int {
        val r = rank.compareTo(other.rank)
        return if (r == 0) {
            if (!isLocked && other.isLocked) 1 else if (isLocked && !other.isLocked) -1 else r
        } else {
            r
        }
    }
}

/*
 * Keeps favorites in a mutable set where each method matches by path. The set's own equality
 * compares every field, so matching by path is what keeps one entry per path. getAll returns a
 * copied list.
 */
package com.lornelix.core.model.sales_assistant

data class FavoriteDocuments(
    val favoritePaths: MutableSet<FavoriteDocument> = mutableSetOf(),
) {
    // Replaces any existing favorite with the same path
    fun add(favoriteDocument: FavoriteDocument) {
        // Without this removal, an entry with the same path but a different name or folder would
        // sit alongside the old one.
        favoritePaths.removeIf { it.path == favoriteDocument.path }
        favoritePaths.add(favoriteDocument)
    }

    fun removeByPath(path: String) {
        favoritePaths.removeIf { it.path == path }
    }

    fun containsPath(path: String) = favoritePaths.any { it.path == path }

    fun getAll() = favoritePaths.toList()
}

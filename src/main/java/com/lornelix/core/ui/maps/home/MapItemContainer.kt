/*
 * Keeps map items keyed by id, so a later item with an id already present replaces the earlier
 * one. itemList returns a fresh copy of the values.
 */
package com.lornelix.core.ui.maps.home

data class MapItemContainer(
    private val items: MutableMap<String, MapItem> = mutableMapOf()
) {
    fun addItems(newItems: List<MapItem>) {
        newItems.forEach { items[it.getItemId()] = it }
    }

    fun findItem(id: String?): MapItem? {
        return items[id]
    }

    val itemList: List<MapItem>
        get() = items.values.toList()
}

// Stand-in for Fetch2's Extras (com.tonyodev.fetch2:fetch2core, not served here): string pairs kept with a download.
package com.tonyodev.fetch2core

open class Extras(protected val data: Map<String, String>) {

    val map: Map<String, String>
        get() = data.toMap()

    fun getString(key: String, defaultValue: String): String = data[key] ?: defaultValue

    fun isEmpty(): Boolean = data.isEmpty()

    override fun equals(other: Any?): Boolean = other is Extras && other.data == data

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = data.toString()

    companion object {
        @JvmStatic
        val emptyExtras = Extras(emptyMap())
    }
}

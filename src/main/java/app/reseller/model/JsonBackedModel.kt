package app.reseller.model

import org.json.JSONArray

/**
 * A model read by position from one JSON array row (the legacy /g/ list format). A missing row or
 * cell reads as "" or 0, so a model built from null still has every field set.
 */
open class JsonBackedModel(protected val json: JSONArray? = null) {

    protected fun getString(index: Int): String = json?.optString(index, "") ?: ""

    protected fun getInt(index: Int): Int = json?.optInt(index, 0) ?: 0
}

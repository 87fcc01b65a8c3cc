/*
 * All callbacks default to empty bodies, so implementers override only those they need.
 */
package app.view

interface ChangeListener {
    fun onStart() {
    }

    fun onProgress(position: Int) {
    }

    fun onStop() {
    }

    fun onItemChanged(
        item: Int,
        suffix: String
    ) {
    }
}

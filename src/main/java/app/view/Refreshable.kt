package app.view

/**
 * A page that reloads its content when its host asks it to.
 */
interface Refreshable {
    fun refresh()
}

package app.view

/**
 * An item a list adapter can diff against a newer version of itself.
 */
interface DiffItem<T> {
    fun areItemsTheSame(newItem: T): Boolean

    fun areContentsTheSame(newItem: T): Boolean
}

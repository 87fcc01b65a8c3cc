package callback

/**
 * Called with the value a list row stands for (its index in LayoutsOnDisplayAdapter), when the row is clicked.
 */
fun interface ValueCallback<T> {
    operator fun invoke(value: T)
}

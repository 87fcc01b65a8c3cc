package callback

/**
 * Called with the item a list row stands for, when the row is picked.
 */
fun interface ItemCallback<T> {
    operator fun invoke(item: T)
}

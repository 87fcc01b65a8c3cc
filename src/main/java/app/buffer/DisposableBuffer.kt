package app.buffer

/**
 * A buffer whose native memory can be freed at once instead of waiting for garbage collection.
 */
interface DisposableBuffer {
    fun dispose()
}

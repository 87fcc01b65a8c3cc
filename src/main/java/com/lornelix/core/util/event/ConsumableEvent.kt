package com.lornelix.core.util.event

/**
 * Wraps a value that is handled once, such as a one-shot LiveData emission: after the first
 * getContentIfNotHandled (or getContent) the content is no longer handed out, while peekContent
 * still returns it.
 */
open class ConsumableEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun getContent(): T? = getContentIfNotHandled()

    fun peekContent(): T = content
}

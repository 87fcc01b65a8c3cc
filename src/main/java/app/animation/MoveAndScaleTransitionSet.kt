/*
 * Builds one TransitionSet that animates both a view's bounds and its transform, giving both child
 * transitions the same duration in whole milliseconds.
 */
package app.animation

import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import kotlin.time.Duration

fun createTransitionSet(duration: Duration): TransitionSet {
    return TransitionSet().apply {
        arrayOf(
            ChangeBounds().apply {
                setDuration(duration.inWholeMilliseconds)
            },
            ChangeTransform().apply {
                setDuration(duration.inWholeMilliseconds)
            }
        ).forEach { addTransition(it) }
    }
}

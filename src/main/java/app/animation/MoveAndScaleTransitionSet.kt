package app.animation

import n4.g_2
import n4.k_2
import n4.o0_2
import kotlin.time.Duration

fun createTransitionSet(duration: Duration): o0_2 {
    return o0_2().apply {
        // Both children get the same length, cut to whole milliseconds, so 1.5 ms becomes 1.
        arrayOf(
            g_2().apply {
                c_4 = duration.inWholeMilliseconds
            },
            k_2().apply {
                c_4 = duration.inWholeMilliseconds
            }
        ).forEach { H0(it) }
    }
}

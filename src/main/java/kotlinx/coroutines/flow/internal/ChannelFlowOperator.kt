package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Operator that performs additional [coroutineContext] management logic.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Optimization #1: no channel capacity was requested
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting collect context
            // #1a: If there is no need to change context -- collect directly with the context discarding the old one
            if (newContext == collectContext) {
                return r(collector)
            }
            // #1b: If context dispatcher is OK -- collect directly with the new context
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Only the dispatcher is shared; other elements differ. The context is switched in
                // place with no redispatch, which keeps the emission order and avoids a thread
                // hop.
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // Slow path -- delegate to ChannelFlow
        return super.collect(collector)
    }

    /**
     * Collects into the given [collector]; implemented by the concrete operators.
     */
    protected abstract suspend fun r(collector: FlowCollector<T>)

    // Collects into the producer scope's channel
    override suspend fun f(scope: ProducerScope<T>) =
        r(SendingCollector(scope))

    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // Wraps the collector so that each emit runs back in the caller's original context, not
        // the operator's new one.
        val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
        withContextUndispatched(newContext, originalContextCollector) {
            r(it)
        }
    }

    // debug toString
    override fun toString(): String = "$flow -> ${super.toString()}"
}

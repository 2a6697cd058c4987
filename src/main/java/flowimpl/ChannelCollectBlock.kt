package flowimpl

import channels.ChannelSource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The block TaskDispatcher mode 2 runs in the collector's scope: the source fills its channel
 * there, and every value it sends goes to the collector.
 */
class ChannelCollectBlock(
    private val source: ChannelSource,
    private val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        collector.emitAll(source.produce(scope))
        return Unit
    }
}

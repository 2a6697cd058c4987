package channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A flow whose values come through a channel that it fills in the collector's scope (TaskDispatcher
 * mode 2 collects it).
 */
interface ChannelSource {
    fun produce(scope: CoroutineScope): ReceiveChannel<Any?>
}

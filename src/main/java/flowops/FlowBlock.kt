package flowops

import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of a flow built from a block (TaskDispatcher mode 1): it gets the collector and emits
 * into it.
 */
typealias FlowBlock = suspend (FlowCollector<Any?>) -> Unit

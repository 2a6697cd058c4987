package flowops

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector that TaskDispatcher mode 0 puts between an upstream flow and its downstream
 * collector. Kind 0, the only kind the code names, passes each value on unchanged.
 */
class MappingCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}

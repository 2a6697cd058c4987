package flowimpl

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector a flow block (TaskDispatcher mode 1) emits into: it hands each value to the
 * downstream collector, and refuses a value emitted from another coroutine than the collecting
 * one (a flow must not change its context), as kotlinx.coroutines' own flow builder does.
 */
class CheckedCollector(private val collector: FlowCollector<Any?>, private val collectContext: CoroutineContext) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        check(coroutineContext[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    /**
     * Called once collection ends, however it ends. This collector keeps no intercepted
     * continuation between emissions, so nothing is left to release.
     */
    fun releaseIntercepted() {
    }
}

package flowimpl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The scope a collecting block runs in (TaskDispatcher mode 2): its context is the collecting
 * coroutine's, and the block's result goes back to the suspended collector.
 */
class FlowScopeCoroutine(private val uCont: Continuation<Any?>, context: CoroutineContext) : CoroutineScope, Continuation<Any?> {

    override val coroutineContext: CoroutineContext = context

    override val context: CoroutineContext
        get() = coroutineContext

    override fun resumeWith(result: Result<Any?>) {
        uCont.resumeWith(result)
    }
}

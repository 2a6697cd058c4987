/*
 * Holds the resume state of a suspended receive call: on resumption it stores the delivered result
 * and re-enters ReceiveOwner.receive with itself as the continuation.
 */
package app.coroutines;

public final class ReceiveContinuation extends t7.c_2 {
    public ReceiveOwner pendingOwner;

    public int label;

    public Object result;

    public final ReceiveOwner owner;

    public ReceiveContinuation(ReceiveOwner receiveOwner, r7.e_2 continuation) {
        super(continuation);
        owner = receiveOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Flags the state machine as resumed before re-entering it.
        label |= 0x80000000;
        return ReceiveOwner.receive(owner, this);
    }
}

/*
 * Holds the resume state of a suspended send: on resumption it records the result and calls back
 * into its owner's send with false and itself as the continuation.
 */
package app.coroutines;

public final class SendContinuation extends t7.c_2 {
    public LoggerConfig ownerRef;

    public boolean suspended;

    public int label;

    public Object result;

    public final LoggerConfig owner;

    public SendContinuation(LoggerConfig owner, r7.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // Flags the state machine as resumed before re-entering it.
        label |= 0x80000000;
        return owner.send(false, this);
    }
}

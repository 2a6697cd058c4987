/*
 * Continuation that resumes a StateMachine. invokeSuspend stores the resumed result, sets the sign
 * bit of label, and re-enters owner.run with itself as the continuation argument.
 */
package storage.prefs;

import coroutines.ContinuationBase;

import r7.e_2;

public final class SuspendContinuation extends ContinuationBase {
    public StateMachine delegate;
    public Object result;
    public int label;
    public final StateMachine owner;

    public SuspendContinuation(StateMachine owner, e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}

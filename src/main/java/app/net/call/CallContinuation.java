/*
 * Connects one Call to a suspended continuation. onResponse resumes it with the Response, and
 * onFailure resumes it with a failure built from the IOException unless the call was canceled.
 * invoke, used as a Function1 taking a Throwable, cancels the call.
 */
package app.net.call;

import text.Continuation;
import text.ContinuationImpl;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import http.Call;
import http.Response;

import result.Failure;
import result.Result;

import transport.RealCall;

public final class CallContinuation
implements Function1 {

    public final Call call;

    public final Continuation continuation;

    public CallContinuation(Call call, ContinuationImpl continuation) {
        io.sentry.util.a_2.s(call, "call");
        this.call = call;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable it = (Throwable) object;
        // The argument is ignored and any throwable from cancel is swallowed, so the handler
        // always returns Unit.
        try {
            Call call = this.call;
            RealCall realCall = (RealCall) call;
            realCall.cancel();
        } catch (Throwable unused) {
        }
        return Unit.INSTANCE;
    }

    public final void onFailure(RealCall call, IOException failure) {
        io.sentry.util.a_2.s(call, "call");
        // A canceled call never resumes the continuation from this path.
        if (!call.canceled) {
            Continuation continuation = this.continuation;
            Result.Companion companion = Result.companion;
            Failure object = io.sentry.util.a_2.E(failure);
            ((ContinuationImpl) continuation).resumeWith(object);
        }
    }

    public final void onResponse(RealCall call, Response response) {
        Continuation continuation = this.continuation;
        Result.Companion companion = Result.companion;
        // Passed on as the success value; unlike onFailure, no canceled check is made here.
        Object object = response;
        ((ContinuationImpl) continuation).resumeWith(object);
    }
}

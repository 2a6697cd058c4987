/*
 * Executor with two modes chosen by the constructor. The no-argument form posts each runnable to a
 * main-looper Handler, and the ExecutorService form passes a wrapped runnable to that service.
 * kind picks the branch in execute and target holds the matching object.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class HandlerExecutor implements Executor {

	public final int kind;
    public final Object target;

    public HandlerExecutor() 
    {
        kind = 0;
        target = new Handler(Looper.getMainLooper());
    }

    public final void execute(Runnable runnable)
    {
    	int kind = this.kind;
    	Object target = this.target;
        switch (kind)
		{
		    default:
		        ((Executor) target).execute(new androidx.activity.e_2(runnable, 12));
		        return;

		    case 0:
		        ((Handler) target).post(runnable);
		    break;
		}
    }
    
    public HandlerExecutor(ExecutorService executorservice)
    {
        kind = 1;
        target = executorservice;
    }
}

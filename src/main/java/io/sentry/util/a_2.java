package io.sentry.util;

import android.content.Context;
import android.widget.ImageView;

import java.io.Closeable;
import java.util.Arrays;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The game's shared static helpers: images by drawable name, and the null and equality checks
 * that its Kotlin-compiled code calls.
 */
public abstract class a_2 {
    /**
     * Runs the suspending block with the receiver at once in the calling thread, its result going
     * to completion: returns the block's value, or COROUTINE_SUSPENDED when the block suspended
     * (it then resumes completion itself).
     */
    @SuppressWarnings("unchecked")
    public static Object B0(kotlin.coroutines.Continuation<?> completion, Object receiver, Object block) {
        return ((kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<?>, Object>)
                kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, completion);
    }

    /**
     * Shows the drawable resource of that name (none when no such drawable exists).
     */
    public static void c(ImageView imageView, String name, Context context) {
        imageView.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /**
     * The same as c.
     */
    public static void a(ImageView imageView, String name, Context context) {
        c(imageView, name, context);
    }

    /**
     * Shows the plain image of a model or item number, the drawable "item_" + number (none when
     * no such drawable exists): what the previews show for an item with no 3D model.
     */
    public static void b(ImageView imageView, int number, Context context) {
        c(imageView, "item_" + number, context);
    }

    /**
     * Throws NullPointerException naming the parameter when value is null.
     */
    public static void s(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Throws NullPointerException naming the expression when value is null.
     */
    public static void r(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean g(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Closes closeable after a use block; a failure while closing is added to cause, when there
     * is one, instead of replacing it.
     */
    public static void z(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /**
     * Drops the stack frames up to the last one of the named class, so that the trace starts at
     * its caller.
     */
    public static <T extends Throwable> T q0(String classNameToDrop, T throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) last = i;
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }
}

/*
 * IOException used as an interruption signal through one shared static instance.
 */
package download.errors;

import java.io.IOException;

public final class InterruptedDownloadException extends IOException {

    public static final InterruptedDownloadException instance;

    public InterruptedDownloadException()
    {
        super("Interrupted");
    }

    /**
     * Calling printStackTrace on this signal throws IllegalAccessError instead of printing
     * anything.
     */
    @Override
    public void printStackTrace()
    {
        throw new IllegalAccessError("Stack is ignored for signal");
    }

    static
    {
        instance = new InterruptedDownloadException();
    }
}

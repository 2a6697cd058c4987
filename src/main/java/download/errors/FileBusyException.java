/*
 * IOException for a file still busy after running, with one shared static instance available for
 * reuse.
 */
package download.errors;

import java.io.IOException;

public final class FileBusyException extends IOException {

    public static final FileBusyException instance;

    public FileBusyException()
    {
        super("File busy after run");
    }

    static
    {
        instance = new FileBusyException();
    }
}

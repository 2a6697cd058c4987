/*
 * IOException reporting free against required space; free 100 and required 500 end the message
 * with "100 < 500".
 */
package download.errors;

import java.io.IOException;

public final class InsufficientSpaceException extends IOException {

    public InsufficientSpaceException(long requiredSpace, long freeSpace)
    {
        super("There is Free space less than Require space: " + freeSpace + " < " + requiredSpace);
    }
}

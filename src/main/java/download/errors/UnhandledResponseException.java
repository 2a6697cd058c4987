/*
 * IOException for a response code the code does not handle, reporting that code and the current
 * offset.
 */
package download.errors;

import java.io.IOException;

public final class UnhandledResponseException extends IOException {

  public UnhandledResponseException(int responseCode, long offset)
  {
    super("Response code can't handled on internal " + responseCode + " with current offset " + offset);
  }
}

/*
 * IOException whose message names the DownloadFailure, in its string form, that stopped a resume.
 */
package download.errors;

import app.download.DownloadFailure;

import java.io.IOException;

public final class ResumeFailedException extends IOException {

  public ResumeFailedException(DownloadFailure failure)
  {
    super("Resume failed because of " + failure);
  }
}

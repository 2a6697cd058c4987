/*
 * Download listener for one file shown on a DownloadScreen. It writes the shared running flag
 * while bytes arrive and clears it on either outcome. On success it also renames the temporary
 * file and sets the finished flag. The flags are always updated, but updates are posted to the
 * screen's root view only while the screen is inflated, so a screen without a view still sees the
 * right flag values.
 */
package app.ui;

import app.download.DownloadStatus;
import app.state.BooleanFlag;
import app.state.IntCounter;
import app.task.DownloadTask;

import java.io.File;
import java.util.ArrayList;

public final class FileDownloadCallback2 extends DownloadTask {
   public final BooleanFlag finished;
   public final String fileName;
   public final IntCounter progress;
   public final ArrayList items;
   public final DownloadScreen cache;
   public final BooleanFlag running;


   public FileDownloadCallback2(DownloadScreen cache, BooleanFlag running,
                                ArrayList items, IntCounter progress, String fileName,
                                BooleanFlag taskFinished) {
      super(4);
      this.cache = cache;
      this.running = running;
      this.items = items;
      this.progress = progress;
      this.fileName = fileName;
      this.finished = taskFinished;
   }

   @Override
   public final void onStart() {}

   @Override
   public final void onProgress(long consumed, long totalLength) {
      // This is set before the inflation check, so running turns true even when no view exists to
      // show progress.
      running.value = true;
      final DownloadScreen cache = this.cache;
      if (!cache.isInflated()) {
         return;
      }

      // View.post queues the ProgressRunnable on the UI thread, since this callback may arrive on
      // another thread.
      cache.root.post(new ProgressRunnable(this, consumed, totalLength, 0b10));
   }

   @Override
   public final void onPause() {}

   @Override
   public final void onFinished(DownloadStatus status, Exception exception) {
      final DownloadStatus completed = DownloadStatus.COMPLETED;
      final BooleanFlag running = this.running;
      final DownloadScreen cache = this.cache;

      if (status == completed) {
         final String name = fileName;
         // The file is downloaded under a temporary name and renamed once complete
         new File(cache.downloadDir, name + ".temp").renameTo(new File(
             cache.downloadDir,
             name));

         // Running is cleared before finished is set and before the view check, so both flags are
         // correct even when the screen is not inflated.
         running.value = false;

         finished.value = true;
         if (!cache.isInflated()) {
            return;
         }

         // The runnable gets 0 here on success; the failure path below posts it with 1.
         cache.root.post(new DownloadProgressRunnable(this, 0));
      }
      else {
         // A failure without an exception reports nothing and only updates the flag and the view.
         if (exception != null) {
            io.sentry.android.core.d_2.c("appdev", "Error: " + exception.getMessage());
         }

         running.value = false;

         if (!cache.isInflated()) {
            return;
         }


         cache.root.post(new DownloadProgressRunnable(this, 1));
      }
   }


   @Override
   public final void onCancel() {}
}

/*
 * Runs one step of the download screen's flow, chosen by the step code given at construction, so
 * the screen can post the same class to a handler or a thread with different codes. Steps set the
 * progress text and bar, open the downloaded APK through a content URI, slide in render pictures
 * and guide texts, and close the screen before starting the next launcher step. Step 7 is the
 * worker body: it removes old texture archives, checks free space, and then downloads, starts a
 * thread running this same step, or schedules the render. Every step reads or writes fields of the
 * shared DownloadScreen.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.FileProvider;

import com.calledor.game.MainActivity;
import com.calledor.game.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.config.TextureArchives;
import app.dispatch.TaskDispatcher;
import app.storage.FreeSpaceNotice;
import app.util.EnumUtils;

public final class DownloadStep implements Runnable {
    public final int step;
    public final DownloadScreen screen;

    public DownloadStep(DownloadScreen screen, int step) {
        this.step = step;
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Boxed so the value can be passed as the format argument of the info strings.
        Float full = 100.0F;
        DownloadScreen screen = this.screen;
        switch (step) {
            case 0:
                screen.infoText.setText(screen.activity.getResources().getString(R.string.launcher_donwload_info_8, full));
                screen.progressBar.setIndeterminate(true);
                // The bar works on a 0 to 10000 scale so hundredths of a percent can show;
                // progress equal to max fills it.
                screen.progressBar.setProgress(10000);
                screen.progressBar.setMax(10000);
                screen.reportProgress("zipUnpack", 100.0F, true);
                return;
            case 1:
                screen.infoText.setText(screen.activity.getResources().getString(R.string.launcher_donwload_info_9, full));
                screen.progressBar.setIndeterminate(false);
                screen.progressBar.setProgress(10000);
                screen.progressBar.setMax(10000);
                screen.reportProgress("files", 100.0F, true);
                return;
            case 2: {
                // Step 2 builds the file's content URI by hand from the provider's configured
                // roots, then opens it.
                File downloadDir = screen.downloadDir;
                File file = new File(downloadDir, "example_client.apk");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(67108864);
                intent.addFlags(1);
                y.g_2 pathStrategy = FileProvider.a(screen.activity.getApplicationContext(),
                        screen.activity.getResources().getString(R.string.provider));
                String canonicalPath;
                try {
                    // The canonical path resolves links and ".." parts, so the prefix test below
                    // compares real locations.
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }
                // pick the longest configured root that contains the file
                Map.Entry root = null;
                // startsWith is a plain string prefix test; with roots /data/files and
                // /data/files/dl, a file at /data/files/dl/example_client.apk matches both and the
                // longer second root wins.
                for (Object item : pathStrategy.b.entrySet()) {
                    Map.Entry candidate = (Map.Entry) item;
                    String rootPath = ((File) candidate.getValue()).getPath();
                    if (canonicalPath.startsWith(rootPath)
                            && (root == null || rootPath.length() > ((File) root.getValue()).getPath().length())) {
                        root = candidate;
                    }
                }
                // With no matching root the exception leaves run, and no intent is sent.
                if (root == null) {
                    throw new IllegalArgumentException(
                            EnumUtils.concat2("Failed to find configured root that contains ", canonicalPath));
                }
                String rootPath = ((File) root.getValue()).getPath();
                // With root /data/files/dl and the file above, the substring skips the root plus
                // one slash and gives example_client.apk; a root already ending in "/" needs no
                // extra skip.
                String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length())
                        : canonicalPath.substring(rootPath.length() + 1);
                // The root key is encoded whole and the relative path keeps its "/" separators,
                // giving a path of the form key/example_client.apk under the provider's authority.
                String encodedPath = Uri.encode((String) root.getKey()) + "/" + Uri.encode(relativePath, "/");
                intent.setData(new Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encodedPath).build());
                screen.activity.sendBroadcast(intent);
                screen.activity.startActivityForResult(intent, 1);
                return;
            }
            case 3:
                screen.animateTextChange();
                return;
            case 4: {
                Activity activity = screen.activity;
                // The post may run after the activity is gone, so the step does nothing then.
                if (activity != null && !activity.isDestroyed()) {
                    View renderView = screen.renderView;
                    // The picture starts one width to the right and transparent, then slides to
                    // its place and fades in over 300 ms; renderIndex 2, for example, loads the
                    // drawable render_pic_2.
                    renderView.setTranslationX(renderView.getWidth());
                    screen.renderView.setAlpha(0.0F);
                    screen.renderView.setImageResource(screen.activity.getResources()
                            .getIdentifier("render_pic_" + screen.renderIndex, "drawable", screen.activity.getPackageName()));
                    screen.renderView.animate().translationX(0.0F).alpha(1.0F).setDuration(300L)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
                return;
            }
            case 5: {
                View guideText = screen.guideText;
                guideText.setTranslationX(guideText.getWidth());
                screen.guideText.setAlpha(0.0F);
                // textIndex must lie within renderTexts, or the lookup throws.
                screen.guideText.setText(screen.renderTexts[screen.textIndex]);
                screen.guideText.animate().translationX(0.0F).alpha(1.0F).setDuration(300L)
                        .setInterpolator(new DecelerateInterpolator()).start();
                return;
            }
            case 6:
                screen.animateTextChange();
                return;
            case 7: {
                try {
                    // lets the compiler accept the InterruptedException handler below
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Mode 4 first deletes every archive, and its .temp partial, for the source's
                    // format: ordinals 0, 1 and 2 pick the dxt, pvr and etc URL lists.
                    if (screen.downloadMode == 4) {
                        TextureArchives archives = screen.activity.updateInfo.archives;
                        int ordinal = screen.source.ordinal();
                        Iterator iterator = (ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null
                                : archives.etcUrls : archives.pvrUrls : archives.dxtUrls).iterator();
                        while (iterator.hasNext()) {
                            String url = (String) iterator.next();
                            File downloadDir = screen.downloadDir;
                            // The local name is the text after the last "/", so a URL ending in
                            // /tex/a.zip maps to a.zip and a.zip.temp in the download folder.
                            File file = new File(downloadDir, url.substring(url.lastIndexOf('/') + 1));
                            if (file.exists()) {
                                file.delete();
                            }
                            File tempFile = new File(downloadDir, url.substring(url.lastIndexOf('/') + 1) + ".temp");
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                    }
                    screen.checkLargeFiles();
                    long requiredSpace = screen.getRequiredSpace();
                    // A positive amount stops the step here; the notice carrying that amount is
                    // only posted while the screen is shown.
                    if (requiredSpace > 0L) {
                        if (screen.isShown()) {
                            screen.view.post(new FreeSpaceNotice(this, 2, requiredSpace));
                        }
                        return;
                    }
                    int mode = screen.downloadMode;
                    // Modes 1 and 3 hand over to downloadApk.
                    if (mode == 1 || mode == 3) {
                        screen.downloadApk();
                        throw null;
                    }
                    if (mode == 2 || mode == 5 || mode == 4) {
                        screen.prepareFiles();
                    }
                    ArrayList remoteFiles = screen.remoteFiles;
                    // A null list or a non-empty one in modes 2, 4 or 5 starts a new thread
                    // running this same step; mode 4 becomes 2 first, so that run skips the
                    // archive deletion. An empty list falls through to the render.
                    if (remoteFiles == null || !remoteFiles.isEmpty()) {
                        int currentMode = screen.downloadMode;
                        if (currentMode == 2 || currentMode == 5 || currentMode == 4) {
                            new Handler(Looper.getMainLooper()).post(new DownloadUiUpdater(this, 0));
                            if (screen.downloadMode == 4) {
                                screen.downloadMode = 2;
                            }
                            (screen.worker = new Thread(this)).start();
                            return;
                        }
                    }
                    screen.scheduleRender();
                    if (screen.downloadMode == 2) {
                        new Handler(Looper.getMainLooper()).post(new DownloadUiUpdater(this, 1));
                    }
                    return;
                } catch (InterruptedException e) {
                    // An interruption also ends in scheduling the render.
                    screen.scheduleRender();
                }
                return;
            }
            case 8: {
                // Step 8 closes the download screen before starting the next step; a null activity
                // skips both.
                MainActivity activity = screen.activity;
                if (activity != null) {
                    activity.closeScreen(DownloadScreen.class);
                    screen.activity.startNextStep();
                }
                return;
            }
            case 9:
                // Step 9 starts the screen's task in its current mode with a dispatcher for code
                // 4, and step 10 cancels it.
                screen.startTask(screen, new TaskDispatcher(this, 4), screen.downloadMode);
                return;
            case 10:
                screen.cancelTask(screen);
                return;
            default:
                // Any other code resets the display to 0 percent: zip is reported finished and
                // zipUnpack as started but not finished.
                screen.reportProgress("zip", 100.0F, true);
                screen.infoText.setText(screen.activity.getResources().getString(R.string.launcher_donwload_info_8, Float.valueOf(0.0F)));
                screen.progressBar.setIndeterminate(false);
                screen.progressBar.setProgress(0);
                screen.progressBar.setMax(10000);
                screen.reportProgress("zipUnpack", 0.0F, false);
                return;
        }
    }
}

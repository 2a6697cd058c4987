/*
 * Works in one of two modes. Mode 0 walks the RemoteFile list in third of an HttpRequestWrapper
 * and skips texture archives built for other compression formats, plus five fixed names. Every
 * other file goes into first, and also into second when it lies inside the app directory and its
 * local copy is missing, the wrong size or an MD5 mismatch, or the state's mode is 4. The lists
 * then go to the UI thread through ListUpdateTask. Any other mode passes the chosen TextureFormat
 * to each DownloadListener of a TextureCompressionRenderer's owner and empties that list.
 */
package app.ui;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import app.actionmode.HttpRequestWrapper;
import app.config.RemoteFile;
import app.dispatch.TaskDispatcher;
import e1.Session;

public final class FileScanTask implements Runnable {
    public final int mode;
    /**
     * Holds an HttpRequestWrapper in mode 0 and a TextureCompressionRenderer otherwise. filters
     * likewise holds a list of texture directory names or a TextureFormat.
     */
    public final Object data;
    public final Serializable filters;

    public FileScanTask(Object obj, Serializable serializable, int i) {
        this.mode = i;
        this.data = obj;
        this.filters = serializable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FileScanTask fileScanTask = this;
                int counter = 0;
                while (true) {
                    try {
                        if (counter < ((ArrayList) ((HttpRequestWrapper) fileScanTask.data).third).size()) {
                            // Thread.interrupted clears the flag as it reads it. The throw sends
                            // control to the catch, which posts ListUpdateTask mode 1 instead of
                            // the results.
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                            RemoteFile file = (RemoteFile) ((ArrayList) ((HttpRequestWrapper) fileScanTask.data).third).get(counter);
                            boolean hasFormat = false;
                            // skip texture archives compressed for a format other than the device's
                            for (String str : (ArrayList<String>) fileScanTask.filters) {
                                // A file is dropped only when it lies under texdb/<name>/ for a
                                // listed name and carries a .dxt., .pvr. or .etc. marker that
                                // differs from the session's format. For example, with ETC and x
                                // listed, texdb/x/a.pvr.bin is dropped and texdb/x/a.etc.bin is
                                // kept.
                                if (file.path.contains("texdb/" + str + "/") && ((file.path.contains(".dxt.") && ((Session) ((TaskDispatcher) ((HttpRequestWrapper) fileScanTask.data).fourth).target).format != TextureFormat.DXT) || ((file.path.contains(".pvr.") && ((Session) ((TaskDispatcher) ((HttpRequestWrapper) fileScanTask.data).fourth).target).format != TextureFormat.PVR) || (file.path.contains(".etc.") && ((Session) ((TaskDispatcher) ((HttpRequestWrapper) fileScanTask.data).fourth).target).format != TextureFormat.ETC)))) {
                                    hasFormat = true;
                                    break;
                                }
                            }
                            if (!hasFormat) {
                                String name = file.name;
                                String md5 = file.md5;
                                // These five names are never listed or checked, so no local copy
                                // of them is deleted or queued.
                                if (!name.equals("nornerel_log.txt") && !name.equals("gtasatelem.set") && !name.equals("MATRP10.b") && !name.equals("gta_sa.set") && !name.equals("settings.ini")) {
                                    ((ArrayList) ((HttpRequestWrapper) fileScanTask.data).first).add(file);
                                    if (Thread.interrupted()) {
                                        throw new InterruptedException();
                                    }
                                    // Base is the external files path cut before "/files"; for
                                    // example, /sdcard/Android/data/pkg/files gives
                                    // /sdcard/Android/data/pkg. If the path has no "/files",
                                    // substring throws.
                                    File base = new File(((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) fileScanTask.data).fourth).target).state).host.activity.getExternalFilesDir(null).toString().substring(0, ((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) fileScanTask.data).fourth).target).state).host.activity.getExternalFilesDir(null).toString().indexOf("/files")));
                                    File path = new File(base, file.path);
                                    // Only paths inside base are queued. Because of short-circuit
                                    // order, the MD5 is computed only for an existing file of the
                                    // right size, and an MD5 of "0" skips that check entirely.
                                    if (isInsideBase(base, path) && (((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) fileScanTask.data).fourth).target).state).mode == 4 || !path.exists() || path.length() != file.size || (!md5.equals("0") && !md5.equals(DownloadScreen.md5Hex(path))))) {
                                        if (((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) fileScanTask.data).fourth).target).state).mode == 4) {
                                            // In state mode 4 the local copy is deleted and the
                                            // file is always queued, whatever its size or hash.
                                            path.delete();
                                        }
                                        ((ArrayList) ((HttpRequestWrapper) fileScanTask.data).second).add(file);
                                    }
                                }
                            }
                            counter++;
                            fileScanTask = this;
                        } else {
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                            ((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) this.data).fourth).target).state).host.activity.runOnUiThread(new ListUpdateTask(this, 0));
                            return;
                        }
                    } catch (InterruptedException ie) {
                        ((AppState) ((Session) ((TaskDispatcher) ((HttpRequestWrapper) this.data).fourth).target).state).host.activity.runOnUiThread(new ListUpdateTask(this, 1));
                        return;
                    }
                }
            default:
                TextureCompressionRenderer renderer = (TextureCompressionRenderer) this.data;
                // Each listener is told once. The list is cleared after the loop so none is
                // notified again, and then the owner refreshes.
                for (DownloadListener item : (ArrayList<DownloadListener>) renderer.owner.items) {
                    item.onFormatChanged((TextureFormat) this.filters);
                }
                renderer.owner.items.clear();
                renderer.owner.refresh();
                return;
        }
    }

    /**
     * Canonical paths resolve .. and symlinks before the test. The added separator stops /a/b from
     * matching /a/bc, and an IOException counts as outside, so the file is not queued.
     */
    private static boolean isInsideBase(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Downloads and installs game content on a worker thread while posting progress and result tasks
 * to the UI thread through a Handler made in onCreate. downloadClient fetches a client APK, waits
 * for the install screen to return, then stores the installed version code in the manifest.
 * downloadGameFiles either downloads each changed file on its own or fetches a multi-part archive
 * chosen by GPU vendor, merges the parts and unzips them, keeping two settings files aside
 * meanwhile. The worker blocks on the shared volatile flags downloading and resultReceived, which
 * listeners and onActivityResult clear or set from other threads.
 */
package com.calledor.game;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the intent's "mode" extra, which is null when the intent has no such
     * extra.
     */
    String mode = "None";
    Handler handler = null;
    Thread downloadThread = null;
    /**
     * Set true by the worker before each download starts; the worker then sleeps in 100 ms steps
     * until another thread sets it back to false, so it must stay volatile.
     */
    volatile boolean downloading = false;
    /**
     * Written on the UI thread by onActivityResult and polled by the worker in downloadClient.
     */
    private volatile boolean resultReceived = false;
    private File externalDir = null;
    File downloadsDir = null;

    /**
     * Grows by the amount asked for each time a free-space check fails, so a retry needs that much
     * more free space than the attempt before it.
     */
    long lastSpaceCheck = 0;

    /**
     * Sum of the sizes in GameState.filesToUpdate, saved by downloadGameFiles before any archive
     * allowance is added to its local copy.
     */
    long totalBytes = 0;

    /**
     * Runs on the worker thread and blocks until the APK has downloaded and the install screen has
     * returned; the version code saved at the end is read from this app's own package.
     */
    void downloadClient() {
        DoneFlag doneDl = new DoneFlag();
        doneDl.done = false;
        if (!downloadsDir.exists()) downloadsDir.mkdirs();
        // Needs 50 MB above lastSpaceCheck; with 120 MB free and lastSpaceCheck at 0 the download
        // goes ahead, while with 30 MB free it returns and lastSpaceCheck becomes 50 MB.
        if (GameState.getFreeSpace(this) - lastSpaceCheck < (50 * 1024 * 1024)) {
            lastSpaceCheck += (50 * 1024 * 1024);
            return;
        }
        while (!doneDl.done) {
            downloading = true;
            System.currentTimeMillis();
            File apkFile = new File(downloadsDir, "nornerel_client.apk");
            // A leftover APK is deleted so each attempt starts from an empty file.
            if(apkFile.exists()) apkFile.delete();
            FileDownloader.getImpl().create(GameState.manifest.clientUrl)
                    .setPath(apkFile.getAbsolutePath(), false)
                    .setCallbackProgressTimes(Integer.MAX_VALUE)
                    .setCallbackProgressMinInterval(100)
                    .setMinIntervalUpdateSpeed(400)
                    .setListener(new ApkDownloadListener(this, doneDl)).start();
            // The listener is given this activity and doneDl; the outer loop restarts the download
            // until doneDl.done is set.
            while(downloading) {
                GameState.sleep(100);
            }

        }
        // ApkReadyTask runs on the UI thread; the worker then waits for resultReceived, which only
        // onActivityResult sets.
        handler.post(new ApkReadyTask(this));
        if (Thread.interrupted()) return;
        // ждём результат установки
        while (!resultReceived) {
            GameState.sleep(100);
        }
        ManifestInfo info = GameState.manifest;

        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        if (pm != null) {
            // If the package is not found, versionCode is reset to 0 and the method returns before
            // the assignment below.
            try {
                packageInfo = pm.getPackageInfo("com.calledor.game", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException ignored) {
                info.versionCode = 0;
                return;
            }
        }
        // API 28 and above reads the long version code, older releases the int field; a null
        // PackageInfo, which happens only when getPackageManager returns null, gives 0.
        info.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo != null ? packageInfo.getLongVersionCode() : 0 : packageInfo != null ? packageInfo.versionCode : 0;

    }

    /**
     * Picks one of two paths; each returns early without changes beyond lastSpaceCheck when free
     * space is short, and filesToUpdate is cleared only after a path finishes without error.
     */
    void downloadGameFiles() {
        if (GameState.filesToUpdate == null) return;
        long totalBytes = 0;
        for (DownloadItem item : GameState.filesToUpdate) {
            totalBytes += item.getSize();
        }
        // The chosen archive is counted as 500,000,000 bytes per part: with 3 parts, diff is
        // 1,500,000,000.
        long diff = (long) gpuArchiveParts() * 500000000L;
        this.totalBytes = totalBytes;

        // Files are fetched one by one only when their total is below diff and none is over
        // 500,000,000 bytes; with diff 1.5e9 and items of 200 MB and 300 MB this path is taken,
        // while one 600 MB item sends the work to the archive path.
        if (totalBytes < diff) {
            boolean withinLimits = false;
            for (DownloadItem item : GameState.filesToUpdate) {
                if (item.getSize() > 500000000L) {
                    withinLimits = true;
                    break;
                }
            }
            if (!withinLimits) {
                if (GameState.getFreeSpace(this) - lastSpaceCheck < totalBytes) {
                    lastSpaceCheck += totalBytes;
                    return;
                }
                int total = GameState.filesToUpdate.size();
                CounterHolder cntg = new CounterHolder();
                // cntg is shared with each ClientFileListener, so the listener sees the index of
                // the file in progress.
                for (cntg.value = 0; cntg.value < total; cntg.value++) {
                    DoneFlag thisWasDone = new DoneFlag();
                    thisWasDone.done = false;
                    DownloadItem item = GameState.filesToUpdate.get(cntg.value);
                    while (!thisWasDone.done) {
                        downloading = true;
                        System.currentTimeMillis();
                        // The first six characters of the item path are dropped, and the rest,
                        // relative to externalDir, gives the folder to create; the file name comes
                        // from getFileName.
                        File gameFile = new File(externalDir, item.getPath().substring(6)).getParentFile();
                        if (!gameFile.exists()) gameFile.mkdirs();
                        gameFile = new File(gameFile, item.getFileName());
                        if (gameFile.exists()) gameFile.delete();
                        FileDownloader.getImpl().create(item.getUrl())
                                .setPath(gameFile.getAbsolutePath(), false)
                                .setCallbackProgressTimes(Integer.MAX_VALUE)
                                .setCallbackProgressMinInterval(100)
                                .setMinIntervalUpdateSpeed(400)
                                .setListener(new ClientFileListener(this, cntg, total, thisWasDone)).start();
                        while (downloading) {
                            GameState.sleep(100);
                        }
                    }
                }
                GameState.filesToUpdate.clear();
                return;
            }
        }

        // Free space must cover the changed files plus the archive allowance: 2e9 bytes of files
        // with diff 1.5e9 need 3.5e9 bytes above lastSpaceCheck.
        totalBytes += diff;
        if (GameState.getFreeSpace(this) - lastSpaceCheck < totalBytes) {
            lastSpaceCheck += totalBytes;
            return;
        }
        // These two files are moved into Downloads/back before externalDir is cleared and moved
        // back once extraction ends, so they survive the wipe.
        File saCfgFile = new File(externalDir, "SAMP/settings.ini");
        File saSetFile = new File(externalDir, "gta_sa.set");
        File backupSaCfgFile = new File(downloadsDir,"back/SAMP/settings.ini");
        File backupSaSetFile = new File(downloadsDir,"back/gta_sa.set");

        if (saCfgFile.exists()) {
            if (backupSaCfgFile.exists()) backupSaCfgFile.delete();
            if (!backupSaCfgFile.getParentFile().exists()) {
                backupSaCfgFile.getParentFile().mkdirs();
            }
            saCfgFile.renameTo(backupSaCfgFile);
        }

        if (saSetFile.exists()) {
            if (backupSaSetFile.exists()) backupSaSetFile.delete();
            if (!backupSaSetFile.getParentFile().exists()) {
                backupSaSetFile.getParentFile().mkdirs();
            }
            saSetFile.renameTo(backupSaSetFile);
        }

        // Everything in externalDir except Downloads is removed; the Downloads folder holds the
        // parts and the backups.
        GameState.clearDirectory(externalDir, false, "Downloads"); // чистим, кроме служебной папки
        CounterHolder parts = new CounterHolder();
        String fileUrl = "";
        String fileName = "";
        // The first URL whose texture tag matches the GPU vendor wins, as in gpuArchiveParts; if
        // none matches, fileUrl stays empty and parts stays at its initial value.
        for (int i = 0;i < GameState.manifest.archiveUrls.size();i++) {
            String url = GameState.manifest.archiveUrls.get(i);
            if (url.contains("_dxt.") && GameState.gpuVendor != GpuVendor.ADRENO) continue;
            if (url.contains("_pvr.") && GameState.gpuVendor != GpuVendor.POWERVR) continue;
            if (url.contains("_etc.") && GameState.gpuVendor != GpuVendor.OTHER) continue;
            final int partsActual = GameState.manifest.archiveParts.get(i);
            fileUrl = url;
            fileName = url.substring(url.lastIndexOf('/') + 1);
            parts.value = partsActual;
            break;
        }
        CounterHolder cnt = new CounterHolder();
        for (cnt.value = 0;cnt.value < parts.value; cnt.value++) {
            // Parts are numbered from 1 with three digits: for fileName "data.zip" and 12 parts
            // the names run from "data.zip.001" to "data.zip.012".
            String partFileName = fileName + String.format(".%03d", cnt.value + 1);
            String partFileUrl = fileUrl + String.format(".%03d", cnt.value + 1);
            // A part already in Downloads is not fetched again, so a run that was cut off resumes
            // at the first missing part.
            if (!(new File(downloadsDir, partFileName).exists())) {
                DoneFlag thisWasDone = new DoneFlag();
                thisWasDone.done = false;
                while (!thisWasDone.done) {
                    downloading = true;
                    System.currentTimeMillis();
                    File parDlFile = new File(downloadsDir, partFileName);
                    if(parDlFile.exists()) parDlFile.delete();
                    FileDownloader.getImpl().create(partFileUrl)
                            .setPath(parDlFile.getAbsolutePath(), false)
                            .setCallbackProgressTimes(Integer.MAX_VALUE)
                            .setCallbackProgressMinInterval(100)
                            .setMinIntervalUpdateSpeed(400)
                            .setListener(new GameFileListener(this, cnt, parts, thisWasDone)).start();
                    while (downloading) {
                        GameState.sleep(100);
                    }
                }
            }
        }
        // The merged archive is deleted first, so the merge below always rebuilds it from the
        // parts.
        File mergedFile = new File(downloadsDir, fileName);
        if(mergedFile.exists()) mergedFile.delete();
        boolean failed = false;

        if (!(new File(downloadsDir, fileName).exists())) {
            try {
                mergedFile = new File(downloadsDir, fileName);
                try (FileOutputStream fos = new FileOutputStream(mergedFile)) {
                byte[] buffer = new byte[1024];
                // Parts are appended in number order into one stream; progress is posted at most
                // once per 100 ms with the bytes read from the current part and its size.
                for (cnt.value = 0;cnt.value < parts.value; cnt.value++) {
                    File partFile = new File(downloadsDir, fileName + String.format(".%03d", cnt.value + 1));
                    long fileSize = partFile.length();
                    try (FileInputStream partStream = new FileInputStream(partFile.toString())) {
                    int len;
                    long readFrom = 0;
                    long lastUpdate = 0;
                    Log.e("devuser", "File merge: " + partFile.toString());
                    while ((len = partStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        readFrom += len;
                        if (System.currentTimeMillis() - lastUpdate > 100) {
                            lastUpdate = System.currentTimeMillis();
                            handler.post(new MergeProgressTask(this, cnt, parts, readFrom, fileSize));
                        }
                    }
                    partStream.close();
                    }
                    // Each part is deleted right after it is appended, so the parts and the
                    // growing merged file need little more disk space than the archive itself.
                    new File(partFile.getAbsolutePath()).delete();
                }
                fos.close();
                }
                handler.post(new MergeDoneTask(this));
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
        }

        if(!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }

        handler.post(new MergeStartTask(this));
        // Zip entries are extracted relative to the folder two levels above externalDir.
        String destFolder = Objects.requireNonNull(Objects.requireNonNull(externalDir.getParentFile()).getParentFile()).toString() + File.separator;
        String rarFile = new File(downloadsDir,fileName).toString();
        try {
            // A failed merge skips extraction but still leads to the settings restore below.
            if (failed) throw new IOException("merge failed");
            FileInputStream fis = new FileInputStream(rarFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            try (ZipInputStream zis = new ZipInputStream(bis)) {
            ZipEntry entry;
            byte[] buffer = new byte[1024];

            ByteCounter pos = new ByteCounter();
            ByteCounter totalSize = new ByteCounter();

            totalSize.count = 0;

            // The progress total is the sum of GameState.gameFiles sizes, not the archive size, so
            // the reported percentage depends on that list matching the archive contents.
            for (DownloadItem item : GameState.gameFiles) {
                totalSize.count += item.getSize();
            }
            handler.post(new ExtractStartTask(this, pos, totalSize));
            long lastUpdate = System.currentTimeMillis();
            while ((entry = zis.getNextEntry()) != null) {
                String filePath = entry.getName();
                Log.e("devuser", "File: " + filePath);
                if (entry.isDirectory()) {
                    // Создаём все папки на пути отсюда, если их нет через mkdirs()
                    File dir = entryFile(destFolder, filePath);
                    // entryFile returns null for a name that resolves outside destFolder; such
                    // entries are skipped and not written.
                    if (dir == null) continue;
                    dir.mkdirs();
                    pos.count += entry.getSize();
                } else {
                    // Если встретился файл, то извлекаем его в заданную директорию
                    File file = entryFile(destFolder, filePath);
                    if (file == null) continue;
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        pos.count += len;
                        if (System.currentTimeMillis() - lastUpdate > 100) {
                            lastUpdate = System.currentTimeMillis();
                            handler.post(new ExtractProgressTask(this, pos, totalSize));
                        }
                    }
                    fos.close();
                    }
                    zis.closeEntry();
                }
            }
            zis.close();
            }
            handler.post(new ExtractDoneTask(this));
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        }
        // The merged archive is kept when merge or extraction failed and deleted otherwise.
        if (!failed) new File(rarFile).delete();

        saCfgFile = new File(externalDir, "SAMP/settings.ini");
        saSetFile = new File(externalDir, "gta_sa.set");

        // Any file now in the original place is deleted so renameTo can move the backup back over
        // it.
        if (backupSaCfgFile.exists()) {
            if (saCfgFile.exists()) saCfgFile.delete();
            if (!saCfgFile.getParentFile().exists()) {
                saCfgFile.getParentFile().mkdirs();
            }
            backupSaCfgFile.renameTo(saCfgFile);
        }

        if (backupSaSetFile.exists()) {
            if (saSetFile.exists()) saSetFile.delete();
            if (!saSetFile.getParentFile().exists()) {
                saSetFile.getParentFile().mkdirs();
            }
            backupSaSetFile.renameTo(saSetFile);
        }

        if (!failed) GameState.filesToUpdate.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made on the main thread, so every task the worker posts runs on the UI thread.
        handler = new Handler();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_download);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        externalDir = getExternalFilesDir(null);
        downloadsDir = new File(externalDir, "Downloads");
        if (!downloadsDir.exists()) downloadsDir.mkdirs();
        ((TextView)findViewById(R.id.status)).setText("Загрузка");

        ((TextView)findViewById(R.id.totalsize)).setText("0 MB из 0 MB");
        ProgressBar pbw = findViewById(R.id.progressBar);
        pbw.setIndeterminate(true);
        pbw.setMax(100);
        pbw.setProgress(0);
        TextView gpuInfo = ((TextView)findViewById(R.id.gpu_info));
        gpuInfo.setText("GPU: " + GameState.gpuName + " (" + (GameState.gpuVendor == GpuVendor.ADRENO ? "dxt" : (GameState.gpuVendor == GpuVendor.POWERVR ? "pvr" : "etc")) + ")");
        Intent intent = getIntent();
        // The worker started below is given this activity, so mode must be set before the thread
        // starts.
        mode = intent.getStringExtra("mode");
        Log.e("devuser", "Mode: " + mode);
        downloadThread = new Thread(new DownloadWorker(this));
        downloadThread.start();
    }

    /**
     * Both paths are made canonical before the prefix test, so "a/../b" counts as "b" and "../x"
     * falls outside; the trailing separator stops "/base2" from matching "/base".
     */
    private static File entryFile(String destFolder, String name) throws IOException {
        File base = new File(destFolder).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        String basePath = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
        return target.getPath().startsWith(basePath) ? target : null;
    }

    /**
     * Returns the part count of the first archive URL matching the GPU vendor, using the same
     * tests as downloadGameFiles; if none matches it falls back to the count at index 0.
     */
    private static int gpuArchiveParts() {
        for (int i = 0; i < GameState.manifest.archiveUrls.size(); i++) {
            String url = GameState.manifest.archiveUrls.get(i);
            if (url.contains("_dxt.") && GameState.gpuVendor != GpuVendor.ADRENO) continue;
            if (url.contains("_pvr.") && GameState.gpuVendor != GpuVendor.POWERVR) continue;
            if (url.contains("_etc.") && GameState.gpuVendor != GpuVendor.OTHER) continue;
            return GameState.manifest.archiveParts.get(i);
        }
        return GameState.manifest.archiveParts.get(0);
    }

    /**
     * GameState is told first, then FinishDownloadTask is posted so its UI work runs on the main
     * thread.
     */
    void finishDownload() {
        GameState.onDownloadFinished(this);
        handler.post(new FinishDownloadTask(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("devuser", "onActivityResult -> code quest: " + requestCode +
                ", resultCode: " + resultCode);

       // Set for any request or result code; downloadClient only waits for the flag and does not
       // check the codes.
       resultReceived = true;
    }
}

/*
 * Drives MainActivity under Robolectric against LauncherBackend to check the download screen end
 * to end. It covers the client APK update offered by the splash dialog, the game data fetch that
 * the Play button starts, and the failure cases: a bad checksum, too little free space and an
 * unavailable file. Each test sets backend fields and the ShadowStatFs free space before building
 * the activity. It then polls with idleUntil until DownloadFragment shows and hides, and checks
 * the files under the external files directory and the backend's per-path request counts. setUp
 * must run before any activity is built, and tearDown drops the GPU extensions property that one
 * test sets.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calledor.game.fragment.DownloadFragment;
import com.calledor.game.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import stubs.LauncherBackend;

/**
 * The download screen against the backend stand-in: the client update offered by the splash, the
 * game data update that Play starts for missing files (per file or as split archives), and the
 * error paths the download code handles.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Progress text shown while the download waits for the network; it is compared with
     * contentEquals because getText returns a CharSequence.
     */
    private static final String NO_NETWORK = "Ожидаем подключение к интернету...";

    /**
     * Started and reset in setUp; tests set its fields (clientVersion, gameFiles, corruptFiles,
     * unavailable, sessions) and read its per-path request counts.
     */
    private LauncherBackend backend;
    /** The app's external files directory, where the game files go. */
    private File files;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Reset before anything runs, so request counts and served files start from the reset
        // state in every test.
        backend = LauncherBackend.start();
        backend.reset();
        // Taken from the application Robolectric builds for this test; the test's file checks and
        // freeSpace both use this directory.
        files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // FileProvider keeps its roots for the JVM, while every test here has its own storage
        // directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it needs setAccessible; get(null) reads it without
        // an instance. Clearing it makes FileProvider rebuild its roots from this test's
        // directory, so content URIs resolve to the current files.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Drops the extension list the data update test sets, so later tests run with the default
        // GPU type (the archive test expects ETC).
        System.clearProperty("stubs.gpu.extensions");
    }

    @Test
    public void clientUpdateFromSplashHandsDownloadedApkToInstaller() throws IOException {
        // With this client version the splash offers an update, which the click on its update
        // button below accepts.
        backend.clientVersion = 259;
        // 200L << 20 is 209,715,200 bytes (200 MB) of free space.
        freeSpace(200L << 20);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDialogButton(activity, "Обновить");

        // Blocks until the activity starts the installer for a result with request code 1.
        Intent installer = awaitInstaller(activity);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer can open the content URI only with this read grant.
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri apk = installer.getData();
        // The URI maps onto Downloads/nornerel_client.apk under the external files directory, the
        // file checked next.
        assertEquals("content://com.calledor.game.contentprovider/files/Downloads/nornerel_client.apk", apk.toString());
        // A byte-for-byte match shows the whole APK was written.
        assertArrayEquals(backend.clientApk, Files.readAllBytes(new File(files, "Downloads/nornerel_client.apk").toPath()));
        finishInstaller(activity, installer);
    }

    @Test
    public void dataUpdateFromPlayDownloadsMissedFilesForTheGpuTypeThenPlayFindsNothingMissing() throws Exception {
        // Only the S3TC extension is reported, so the loop below expects no .pvr. or .etc.
        // variants to be fetched.
        System.setProperty("stubs.gpu.extensions", "GL_EXT_texture_compression_s3tc");
        // 1L << 30 is 1 GiB free.
        freeSpace(1L << 30);
        MainActivity activity = homeWithCharacter();
        DownloadFragment download = (DownloadFragment) activity.GetUI(DownloadFragment.class);
        activity.findViewById(R.id.btn_play).performClick();
        // Waiting for the screen to show first matters: it starts hidden, so the next wait would
        // otherwise pass at once.
        idleUntil("data download", download::isShow);
        idleUntil("data download done", () -> !download.isShow());

        for (Map.Entry<String, Long> file : backend.gameFiles.entrySet()) {
            String path = file.getKey();
            // Backend paths begin with "files/", which is stripped to place them under the
            // external directory; "files/data/handling.cfg" becomes data/handling.cfg.
            File local = new File(files, path.substring("files/".length()));
            // gta_sa.set is never fetched; like the texture variants for other GPU types, it must
            // be absent locally.
            boolean wanted = !path.contains(".pvr.") && !path.contains(".etc.") && !path.endsWith("gta_sa.set");
            assertEquals(path, wanted, local.exists());
            // LauncherBackend.content(path, size) gives the bytes the backend serves for that path
            // and size, so the local copy must equal them.
            if (wanted) assertArrayEquals(path, LauncherBackend.content(path, file.getValue()), Files.readAllBytes(local.toPath()));
        }
        // One request means the file was fetched once, with no retry.
        assertEquals(1, backend.count("/files/data/handling.cfg"));

        // The second Play runs the files check again.
        play(activity);
        // The audio list is asked for only after the files check, so waiting on it means the check
        // has finished.
        idleUntil("audio list asked for after the files check", () -> backend.count("/api/audio") == 1);
        assertFalse(download.isShow());
        assertEquals(3, backend.count("/api/files"));
        // Still one request: the second check found nothing missing and started no download.
        assertEquals(1, backend.count("/files/data/handling.cfg"));
    }

    @Test
    public void archiveDownloadJoinsThePartsAndUnpacksThemKeepingUserSettings() throws Exception {
        // One file over 500,000,000 bytes makes the client take the archive of its GPU type (ETC).
        backend.gameFiles.put("files/models/gta3.img", 500_000_001L);
        // 4L << 30 is 4 GiB free, enough for the archive and the big file.
        freeSpace(4L << 30);
        File settings = new File(files, "gta_sa.set");
        // A user settings file written before the download must come through the unpacking
        // unchanged.
        Files.write(settings.toPath(), "user settings".getBytes());
        // The 500,000,001-byte file is deleted in finally so that it is not left on disk.
        File big = new File(files, "models/gta3.img");
        try {
            MainActivity activity = homeWithCharacter();
            DownloadFragment download = (DownloadFragment) activity.GetUI(DownloadFragment.class);
            activity.findViewById(R.id.btn_play).performClick();
            idleUntil("archive download", download::isShow);
            idleUntil("archive unpacked", () -> !download.isShow());

            // Each of the three ETC archive parts is requested once. ETC is chosen because no GPU
            // extensions property is set.
            for (int part = 1; part <= 3; part++) assertEquals(1, backend.count(LauncherBackend.archivePart("ETC", part)));
            // The archive route fetches no single files.
            assertEquals(0, backend.count("/files/data/handling.cfg"));
            assertEquals(500_000_001L, big.length());
            assertArrayEquals(LauncherBackend.content("files/data/handling.cfg", 3000),
                    Files.readAllBytes(new File(files, "data/handling.cfg").toPath()));
            // Only the ETC texture variant is unpacked; the DXT one is absent.
            assertTrue(new File(files, "texdb/gta3/gta3.etc.dat").exists());
            assertFalse(new File(files, "texdb/gta3/gta3.dxt.dat").exists());
            assertEquals("user settings", new String(Files.readAllBytes(settings.toPath())));
            // The joined parts are removed once unpacking is done.
            assertFalse(new File(files, "Downloads/etc.zip.001").exists());
        } finally {
            big.delete();
        }
    }

    @Test
    public void fileWithBadMd5IsDownloadedAgainUntilItMatches() throws Exception {
        // The backend serves this path with content that fails the MD5 check.
        backend.corruptFiles.add("files/data/handling.cfg");
        freeSpace(1L << 30);
        MainActivity activity = homeWithCharacter();
        DownloadFragment download = (DownloadFragment) activity.GetUI(DownloadFragment.class);
        activity.findViewById(R.id.btn_play).performClick();
        // Three fetches while the screen stays up show that the download retries instead of
        // ending.
        idleUntil("the bad file fetched three times", () -> backend.count("/files/data/handling.cfg") >= 3);
        assertTrue(download.isShow());

        // Once the served file is correct, the next fetch matches and the download can finish.
        backend.corruptFiles.clear();
        idleUntil("data download done", () -> !download.isShow());
        assertArrayEquals(LauncherBackend.content("files/data/handling.cfg", 3000),
                Files.readAllBytes(new File(files, "data/handling.cfg").toPath()));
    }

    @Test
    public void noFreeSpaceShowsHowMuchToFreeAndCloseReturnsToTheUpdateOffer() {
        backend.clientVersion = 259;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDialogButton(activity, "Обновить");
        // The dialog with the close button appears only after the space check.
        idleUntil("no-space dialog", () -> findText(activity.getLauncherUI(), "Закрыть") != null);
        assertEquals("На устройстве недостаточно памяти!\nОсвободите 100.0 MB памяти на устройстве и повторите попытку",
                ((TextView) activity.findViewById(R.id.dialog_text)).getText().toString());

        // Closing ends the download and reloads the screens: the splash offers the update again.
        clickDialogButton(activity, "Закрыть");
        DownloadFragment download = (DownloadFragment) activity.GetUI(DownloadFragment.class);
        idleUntil("download closed, update offered again",
                () -> !download.isShow() && findText(activity.getLauncherUI(), "Обновить") != null);
        // update.php is asked twice: at launch and again when the screens reload after Close.
        assertEquals(2, backend.count("/update.php"));
        // The APK is never fetched when space is short.
        assertEquals(0, backend.count("/files/client.apk"));
    }

    @Test
    public void standInErrorDuringDownloadWaitsForNetworkAndRetries() {
        backend.clientVersion = 259;
        // Requests for the APK fail until this set is cleared.
        backend.unavailable.add("/files/client.apk");
        freeSpace(200L << 20);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDialogButton(activity, "Обновить");
        TextView progress = activity.findViewById(R.id.download_text);
        // The download waits with the network message instead of failing.
        idleUntil("waiting for network", () -> NO_NETWORK.contentEquals(progress.getText()));

        backend.unavailable.clear();
        Intent installer = awaitInstaller(activity);
        // At least one failed request and the successful one.
        assertTrue(backend.count("/files/client.apk") >= 2);
        finishInstaller(activity, installer);
    }

    /** Free space on the external storage, as StatFs reports it. */
    private void freeSpace(long bytes) {
        // The byte count becomes a block count of ShadowStatFs.BLOCK_SIZE blocks, cast to int.
        int blocks = (int) (bytes / ShadowStatFs.BLOCK_SIZE);
        // The same count is registered as total, free and available blocks for the files
        // directory.
        ShadowStatFs.registerStats(files, blocks, blocks, blocks);
    }

    /** The home screen of a signed-in account (the stand-in's account 7) that has a character on the selected server. */
    private MainActivity homeWithCharacter() {
        // The backend knows session "session7" for account 7, and the same pair goes into the
        // launcher's preferences below, so the app starts signed in.
        backend.sessions.put(7, "session7");
        RuntimeEnvironment.getApplication().getSharedPreferences("com.calledor.game.LAUNCHER_AUTH", Context.MODE_PRIVATE)
                .edit().putInt("account_id", 7).putString("session_hash", "session7").commit();
        // Built only after the preferences are committed, so the launcher sees the stored session
        // at start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        // The home screen counts as ready only when it shows and the character's name has been
        // filled in from the backend.
        idleUntil("home screen with the character", () -> main.isShow()
                && "Sergey_Orlov".contentEquals(((TextView) activity.findViewById(R.id.serverinfo_person_name)).getText()));
        return activity;
    }

    /** Presses Play once the home screen has reloaded its server list. */
    private static void play(MainActivity activity) {
        View select = activity.findViewById(R.id.select_server_layout);
        // A visible server selector means the server list has reloaded.
        idleUntil("server list reloaded", () -> select.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_play).performClick();
    }

    private static void clickDialogButton(MainActivity activity, String label) {
        // Dialogs appear asynchronously, so the label is polled first.
        idleUntil("dialog button " + label, () -> findText(activity.getLauncherUI(), label) != null);
        // findText returns the label's TextView; the click goes to its parent.
        TextView button = findText(activity.getLauncherUI(), label);
        assertNotNull(button);
        ((View) button.getParent()).performClick();
    }

    private static Intent awaitInstaller(MainActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // peek does not consume the intent; getNext below takes it off the queue.
        idleUntil("installer started", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return started.intent;
    }

    /** The installer returns; the download screen then closes. */
    private static void finishInstaller(MainActivity activity, Intent installer) {
        // Returns RESULT_CANCELED to the activity, after which the download screen is expected to
        // close.
        shadowOf(activity).receiveResult(installer, Activity.RESULT_CANCELED, null);
        DownloadFragment download = (DownloadFragment) activity.GetUI(DownloadFragment.class);
        idleUntil("download closed after the installer", () -> !download.isShow());
    }
}

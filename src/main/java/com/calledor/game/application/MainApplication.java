/*
 * Performs process-wide setup when the application is created and keeps state that activities
 * share. Startup activates the analytics library, starts a logcat process writing to
 * SAMP/logcat.txt at most once per process, asks for Wi-Fi as the preferred network, sets
 * 30-second timeouts for FileDownloader and initializes PRDownloader. A lifecycle callback counts
 * live GTASA activities, which IsGameStarted reads; it also holds the checked file list and one
 * audio database.
 */
package com.calledor.game.application;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.calledor.game.structures.AudioDatabase;
import com.calledor.game.structures.FileData;
import com.downloader.PRDownloader;
import com.melmemex.core.GTASA;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.File;
import java.util.ArrayList;

public class MainApplication extends Application {

    /**
     * Static, so the flag lasts for the whole process and a later onCreate on the same process
     * does not start a second logcat.
     */
    private static boolean logcatStarted = false;

    private final AudioDatabase mAudioDatabase = new AudioDatabase();
    private ArrayList<FileData> mFilesList = new ArrayList<>();
    private int mGameActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        if (!logcatStarted) {
            logcatStarted = true;
            try {
                // Any earlier log is deleted so each process start writes a new file; an exception
                // here is only printed and startup goes on.
                if (!(new File(getExternalFilesDir(null), "SAMP")).exists()) new File(getExternalFilesDir(null), "SAMP").mkdirs();
                File loggecatToFile = new File(getExternalFilesDir(null), "SAMP/logcat.txt");
                if (loggecatToFile.exists()) loggecatToFile.delete();
                loggecatToFile.createNewFile();
                // The logcat process is started once here and never stopped by this class.
                Runtime.getRuntime().exec("logcat -f " + loggecatToFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        try {
            // Any exception from this call is ignored, so startup carries on without the
            // preference.
            connectivityManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
        } catch (Exception ignored) {
        }

        // Must run in Application.onCreate before any download is created; both connect and read
        // time out after 30 seconds.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(30_000) // set connection timeout.
                        .readTimeout(30_000) // set read timeout.
                ))
                .commit();
        PRDownloader.initialize(getApplicationContext());

        // The game runs as long as a GTASA activity exists; the launcher then hands over to it.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Counted on create and uncounted on destroy, so the count is how many GTASA
                // activities exist.
                if (activity instanceof GTASA) mGameActivities++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof GTASA) mGameActivities--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * True while at least one GTASA activity has been created and not yet destroyed.
     */
    public boolean IsGameStarted() {
        return mGameActivities > 0;
    }

    /**
     * The game files checked before Play, handed on to the game.
     */
    public void setFilesList(ArrayList<FileData> filesList) {
        // The list is stored as given, replacing the earlier one.
        mFilesList = filesList;
    }

    /**
     * The audio and radio lists, loaded before Play and read by the game.
     */
    public AudioDatabase getAudioDatabase() {
        // The same instance for the whole process, created with the application.
        return mAudioDatabase;
    }



}

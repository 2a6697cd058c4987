package com.calledor.game;

import android.app.Application;
import android.net.ConnectivityManager;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.File;

public class MainApplication extends Application {

    private static boolean logcatStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        if (!logcatStarted) {
            logcatStarted = true;
            try {
                if (!(new File(getExternalFilesDir(null), "SAMP")).exists()) new File(getExternalFilesDir(null), "SAMP").mkdirs();
                File loggecatToFile = new File(getExternalFilesDir(null), "SAMP/logcat.txt");
                if (loggecatToFile.exists()) loggecatToFile.delete();
                loggecatToFile.createNewFile();
                Runtime.getRuntime().exec("logcat -f " + loggecatToFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        try {
            connectivityManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
        } catch (Exception ignored) {
        }

        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(30_000) // set connection timeout.
                        .readTimeout(30_000) // set read timeout.
                ))
                .commit();
    }



}

/*
 * Keeps the launcher's login state (account id, session hash and an optional launcher device hash)
 * in memory and in a private SharedPreferences file, so it survives restarts. The constructor
 * loads the stored values. When none are stored, it takes them from the activity's launch intent
 * extras and saves them. An account id of -1 marks the logged-out state that isAuthorized tests.
 */
package com.calledor.game.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calledor.game.MainActivity;

public class AuthManager {

    private final MainActivity mContext;

    private int mAccountId;
    private String mSessionHash;
    private String mLauncherDeviceHash;

    public AuthManager(MainActivity context) {
        mContext = context;

        loadAuthData();
    }

    private void loadAuthData() {
        SharedPreferences preferences = mContext.getSharedPreferences("com.calledor.game.LAUNCHER_AUTH", Context.MODE_PRIVATE);

        mAccountId = preferences.getInt("account_id", -1);
        mSessionHash = preferences.getString("session_hash", "null");
        mLauncherDeviceHash = preferences.getString("launcher_device_hash", null);

        // Intent extras are read only when no account was stored, so a saved login wins over the
        // extras the activity was launched with.
        if (mAccountId == -1) {
            final Intent intent = mContext.getIntent();
            if (intent != null) {
                int accountId = intent.getIntExtra("accountId", -1);
                String sessionHash = intent.getStringExtra("sessionHash");
                String launcherDeviceHash = intent.getStringExtra("launcherDeviceHash");
                // sessionHash and launcherDeviceHash may be null here; only a missing or -1
                // account id skips saving.
                if (accountId != -1) {
                    setAuthData(accountId, sessionHash, launcherDeviceHash);
                }
            }
        }
    }

    public void setAuthData(int accountId, String sessionHash) {
        setAuthData(accountId, sessionHash, null);
    }

    /**
     * Fields change before apply() writes to disk in the background, so the getters return the new
     * values at once.
     */
    public void setAuthData(int accountId, String sessionHash, String launcherDeviceHash) {
        mAccountId = accountId;
        mSessionHash = sessionHash;
        mLauncherDeviceHash = launcherDeviceHash;

        SharedPreferences preferences = mContext.getSharedPreferences("com.calledor.game.LAUNCHER_AUTH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("account_id", mAccountId);
        editor.putString("session_hash", mSessionHash);
        // A null value removes this key, so the next load falls back to the null default.
        editor.putString("launcher_device_hash", launcherDeviceHash);
        editor.apply();
    }

    public void clearAuthData() {
        // Writes the literal string "null", the same default loadAuthData uses, so cleared and
        // never-set session hashes read alike; the device hash is dropped too.
        setAuthData(-1, "null");
    }

    public boolean isAuthorized() {
        return mAccountId != -1;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public String getSessionHash() {
        return mSessionHash;
    }

    public String getLauncherDeviceHash() {
        return mLauncherDeviceHash;
    }
}

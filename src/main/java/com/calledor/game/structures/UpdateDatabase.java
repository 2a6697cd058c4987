/*
 * Holds the parsed update response: the remote client version, the client download URL, the files
 * list URL and the per-GPU archive URLs kept in an ArchivesDatabase. setData must run before
 * getArchivesUrlsList, because the archive database is created there. isActualClientVersion
 * compares the remote version with a fixed local one.
 */
package com.calledor.game.structures;

import android.util.Log;

import com.calledor.game.fragment.SurfaceFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDatabase
{
    /**
     * Set at the start of setData, before parsing, so it stays true even if a later key is
     * missing.
     */
    private boolean mAccess = false;
    private long mClientVersion;
    private String mClientUrl, mFilesListUrl;

    private ArchivesDatabase mArchivesDatabase;

    public static final String UPDATE_URL = NetworkDatabase.BASE_URL + "/update.php";
    public static final String CLIENT_FILE_NAME = "nornerel_client.apk";

    public void setData(JSONObject jObject) throws JSONException
    {
        mAccess = true;

        mClientVersion = jObject.getLong("client_version");
        mClientUrl = jObject.getString("client_url");
        mFilesListUrl = jObject.getString("files_list");
        // A fresh ArchivesDatabase on each call, so archive URLs from an earlier response do not
        // pile up.
        mArchivesDatabase = new ArchivesDatabase();
        mArchivesDatabase.setData(jObject.getJSONArray("archives"));
    }

    public boolean isActualClientVersion()
    {
        int versionCode = 258;

        Log.e("launcher", "Local version: " + 258);
        Log.e("launcher", "Remote version: " + mClientVersion);

        // Example: a remote version of 258 or lower counts as current, while 259 does not. Before
        // setData the remote value is 0, so this returns true.
        return versionCode >= mClientVersion;
    }

    public boolean isAccessed()
    {
        return mAccess;
    }

    public String getClientUrl()
    {
        return mClientUrl;
    }

    public String getFilesUrl()
    {
        return mFilesListUrl;
    }

    /**
     * Throws NullPointerException if setData never got this far, since mArchivesDatabase is only
     * assigned there.
     */
    public ArrayList<String> getArchivesUrlsList(SurfaceFragment.eGPUType type)
    {
        return mArchivesDatabase.getUrlsList(type);
    }
}

/*
 * Sorts archive download URLs from a JSON array into three lists, one each for the DXT, PVR and
 * ETC GPU types, and returns the list for a requested type. setData appends rather than replaces,
 * so calling it again on the same instance adds to the lists already held. Entries whose "type"
 * matches none of the three are skipped.
 */
package com.calledor.game.structures;

import com.calledor.game.fragment.SurfaceFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesDatabase
{
    private final ArrayList<String> mDxtURLs;
    private final ArrayList<String> mPvrURLs;
    private final ArrayList<String> mEtcURLs;

    public ArchivesDatabase()
    {
        mDxtURLs = new ArrayList<>();
        mPvrURLs = new ArrayList<>();
        mEtcURLs = new ArrayList<>();
    }


    /**
     * Each element needs a "type" string and a "urls" array. The type is compared
     * case-insensitively with the enum constant names, so "dxt" and "DXT" both land in the DXT
     * list. A missing key throws JSONException partway through, and lists filled from earlier
     * elements stay filled.
     */
    public void setData(JSONArray fileData) throws JSONException
    {
        for(int i = 0; i < fileData.length(); i++)
        {
            JSONObject jsonObject = fileData.getJSONObject(i);

            ArrayList<String> requiredArrayList;

            if(jsonObject.getString("type").equalsIgnoreCase(SurfaceFragment.eGPUType.DXT.name()))
                requiredArrayList = mDxtURLs;
            else
                if(jsonObject.getString("type").equalsIgnoreCase(SurfaceFragment.eGPUType.PVR.name()))
                    requiredArrayList = mPvrURLs;
                else
                    if(jsonObject.getString("type").equalsIgnoreCase(SurfaceFragment.eGPUType.ETC.name()))
                        requiredArrayList = mEtcURLs;
                    else
                        continue;

            JSONArray files = jsonObject.getJSONArray("urls");

            for(int j = 0; j < files.length(); j++)
                requiredArrayList.add(files.getString(j));
        }
    }
    /**
     * Returns the internal list itself, not a copy. A type not matched by a case yields null, and
     * a null type throws NullPointerException at the switch.
     */
    public ArrayList<String> getUrlsList(SurfaceFragment.eGPUType type)
    {
        switch(type)
        {
            case DXT:
                return mDxtURLs;
            case PVR:
                return mPvrURLs;
            case ETC:
                return mEtcURLs;

            default:
                return null;
        }
    }
}

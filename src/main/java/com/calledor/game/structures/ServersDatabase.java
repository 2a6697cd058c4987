/*
 * Parses the server list response into ServerInfo records, dropping test servers, and remembers
 * which server id the response marks as selected. putData replaces the previous contents and sets
 * the loaded flag. getSelectedServer then looks up that id among the servers that were kept. clear
 * resets the list and the selection but does not reset isLoaded.
 */
package com.calledor.game.structures;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServersDatabase
{
    /**
     * Set by the first successful putData and never reset, not even by clear.
     */
    private boolean mLoaded = false;
    /**
     * Zero until data arrives; with 0, getSelectedServer finds a server only if one has id 0.
     */
    private int mSelectedServerId = 0;
    private final ArrayList<ServerInfo> mServersList;

    public ServersDatabase()
    {
        mServersList = new ArrayList<>();
    }

    public void clear()
    {
        mSelectedServerId = 0;
        mServersList.clear();
    }

    /**
     * Reads "selectedServer" first, then needs all thirteen keys on every entry. A missing key
     * throws JSONException with the list already cleared and partly refilled, and mLoaded left as
     * it was.
     */
    public void putData(JSONObject jObject) throws JSONException
    {
        mServersList.clear();

        mSelectedServerId = jObject.getInt("selectedServer");

        JSONArray serversList = jObject.getJSONArray("serversList");

        for(int i = 0; i < serversList.length(); i++)
        {
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.id = serversList.getJSONObject(i).getInt("id");
            serverInfo.isRecommended = serversList.getJSONObject(i).getBoolean("isRecommended");
            serverInfo.name = serversList.getJSONObject(i).getString("name");
            serverInfo.online = serversList.getJSONObject(i).getInt("online");
            serverInfo.maxOnline = serversList.getJSONObject(i).getInt("maxOnline");
            serverInfo.personId = serversList.getJSONObject(i).getInt("personId");
            serverInfo.personName = serversList.getJSONObject(i).getString("personName");
            serverInfo.colorAccent = serversList.getJSONObject(i).getInt("colorAccent");
            serverInfo.colorBackground = serversList.getJSONObject(i).getInt("colorBackground");
            serverInfo.ip = serversList.getJSONObject(i).getString("ip");
            serverInfo.port = serversList.getJSONObject(i).getInt("port");
            serverInfo.auth = serversList.getJSONObject(i).getInt("auth");
            serverInfo.isTest = serversList.getJSONObject(i).getBoolean("isTest");

            // Test servers are not listed
            if(serverInfo.isTest)
                continue;

            mServersList.add(serverInfo);
        }

        mLoaded = true;
    }

    /**
     * A linear scan that returns the first server whose id matches. It returns null when the
     * selected id is absent or belongs to a test server; for example, selectedServer 3 with server
     * 3 flagged isTest gives null.
     */
    public ServerInfo getSelectedServer()
    {
        for(ServerInfo serverInfo : mServersList)
            if(serverInfo.id == mSelectedServerId)
                return serverInfo;

        return null;
    }

    /**
     * Returns the internal list, which holds non-test servers only.
     */
    public ArrayList<ServerInfo> getServerList()
    {
        return mServersList;
    }

    public boolean isLoaded()
    {
        return mLoaded;
    }
}

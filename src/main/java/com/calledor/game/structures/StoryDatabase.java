/*
 * Parses a stories response into an ordered list of StoryInfo entries. Each entry carries an id, a
 * new flag, top and bottom captions, a details link, and links to a small and a full image.
 * putData replaces the list and clear empties it.
 */
package com.calledor.game.structures;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryDatabase
{
    private final ArrayList<StoryInfo> mStoryList;

    public StoryDatabase()
    {
        mStoryList = new ArrayList<>();
    }

    public void clear()
    {
        mStoryList.clear();
    }

    /**
     * Each "storyList" entry needs an integer "id", a boolean "isNew" and five string keys. A
     * missing key throws JSONException after the list was cleared, which leaves only the entries
     * parsed before it.
     */
    public void putData(JSONObject jObject) throws JSONException
    {
        mStoryList.clear();

        JSONArray storyList = jObject.getJSONArray("storyList");

        for(int i = 0; i < storyList.length(); i++)
        {
            StoryInfo storyInfo = new StoryInfo();
            storyInfo.id = storyList.getJSONObject(i).getInt("id");
            storyInfo.isNew = storyList.getJSONObject(i).getBoolean("isNew");
            storyInfo.captionTop = storyList.getJSONObject(i).getString("captionTop");
            storyInfo.captionBottom = storyList.getJSONObject(i).getString("captionBottom");
            storyInfo.detailsUrl = storyList.getJSONObject(i).getString("detailsUrl");
            storyInfo.imageMiniUrl = storyList.getJSONObject(i).getString("imageMiniUrl");
            storyInfo.imageFullUrl = storyList.getJSONObject(i).getString("imageFullUrl");
            mStoryList.add(storyInfo);
        }
    }

    /**
     * Returns the internal list, not a copy.
     */
    public ArrayList<StoryInfo> getStoryList()
    {
        return mStoryList;
    }
}

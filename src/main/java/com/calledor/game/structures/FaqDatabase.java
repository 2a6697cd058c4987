/*
 * Parses a FAQ response into an ordered list of caption and text pairs and exposes that list.
 * putData replaces any earlier contents, and clear empties the list.
 */
package com.calledor.game.structures;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqDatabase
{
    private final ArrayList<FaqInfo> mFaqList;

    public FaqDatabase()
    {
        mFaqList = new ArrayList<>();
    }

    public void clear()
    {
        mFaqList.clear();
    }

    /**
     * Expects a "faqList" array of objects with the string keys "caption" and "text". The list is
     * cleared before the lookup, so a response without "faqList" leaves it empty and throws
     * JSONException.
     */
    public void putData(JSONObject jObject) throws JSONException
    {
        mFaqList.clear();

        JSONArray faqList = jObject.getJSONArray("faqList");

        for(int i = 0; i < faqList.length(); i++)
        {
            FaqInfo faqInfo = new FaqInfo();
            faqInfo.caption = faqList.getJSONObject(i).getString("caption");
            faqInfo.text = faqList.getJSONObject(i).getString("text");
            mFaqList.add(faqInfo);
        }
    }

    /**
     * Returns the internal list, not a copy.
     */
    public ArrayList<FaqInfo> getFaqList()
    {
        return mFaqList;
    }
}

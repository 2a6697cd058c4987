/*
 * Holds two lists of AudioItem parsed from backend JSON: one built from the "audio" array and one
 * from the "radio" array. requestData drives loading through the activity's NetworkManager, using
 * URLs taken from its NetworkDatabase. Because the second request is queued from inside the first
 * response handler, the radio list is only refreshed after the audio response has parsed. Both
 * setters clear their list before filling it, so each call replaces the previous contents.
 */
package com.calledor.game.structures;

import com.calledor.game.MainActivity;
import com.calledor.game.fragment.LauncherUI;
import com.calledor.game.manager.NetworkManager;
import com.melmemex.core.ui.audiosystem.AudioItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioDatabase
{
    private final ArrayList<AudioItem> mAudioList;
    private final ArrayList<AudioItem> mRadioList;

    public AudioDatabase()
    {
        mAudioList = new ArrayList<>();
        mRadioList = new ArrayList<>();
    }

    /**
     * Each element needs an integer "id" and the strings "name" and "url". A missing key throws
     * after the list has been cleared and partly refilled, which leaves a shortened list.
     */
    public void setAudioData(JSONArray audioData) throws JSONException
    {
        mAudioList.clear();

        for(int i = 0; i < audioData.length(); i++)
        {
            AudioItem audioItem = new AudioItem();
            audioItem.internalID = audioData.getJSONObject(i).getInt("id");
            audioItem.name = audioData.getJSONObject(i).getString("name");
            audioItem.url = audioData.getJSONObject(i).getString("url");
            mAudioList.add(audioItem);
        }
    }


    /**
     * Same parsing rules as setAudioData, applied to the radio list.
     */
    public void setRadioData(JSONArray radioData) throws JSONException
    {
        mRadioList.clear();

        for(int i = 0; i < radioData.length(); i++)
        {
            AudioItem audioItem = new AudioItem();
            audioItem.internalID = radioData.getJSONObject(i).getInt("id");
            audioItem.name = radioData.getJSONObject(i).getString("name");
            audioItem.url = radioData.getJSONObject(i).getString("url");
            mRadioList.add(audioItem);
        }
    }

    /**
     * Returns the internal list, so holders of it see later reloads in place.
     */
    public ArrayList<AudioItem> getAudioList()
    {
        return mAudioList;
    }

    public ArrayList<AudioItem> getRadioList()
    {
        return mRadioList;
    }


    /**
     * Callback for requestData: true once both lists are set, false on a JSON parse failure in
     * either response.
     */
    public interface ResponseListener
    {
        void onResponse(boolean result);
    }

    // Loads the audio list first, then the radio list; the listener gets the overall result
    public void requestData(final MainActivity context, final LauncherUI ui, final ResponseListener listener)
    {
        context.getNetworkManager().addStringRequestToQueue(ui, context.getNetworkDatabase().getAudioUrl(), null, false, true, 0L, new NetworkManager.StringResponseListener()
        {
            @Override
            public void onResponse(String response)
            {
                // Only JSON errors are caught here. If the audio response is not valid JSON or
                // lacks "audio", the listener gets false and the radio request is never queued.
                try
                {
                    JSONObject jObject = new JSONObject(response);

                    setAudioData(jObject.getJSONArray("audio"));

                    context.getNetworkManager().addStringRequestToQueue(ui, context.getNetworkDatabase().getRadioUrl(), null, false, true, 0L, new NetworkManager.StringResponseListener()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            try
                            {
                                JSONObject jObject = new JSONObject(response);

                                setRadioData(jObject.getJSONArray("radio"));

                                // Reached only after both the audio and the radio lists were
                                // replaced.
                                listener.onResponse(true);
                            }
                            catch(JSONException e)
                            {
                                e.printStackTrace();
                                listener.onResponse(false);
                            }
                        }
                    }, null);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                    listener.onResponse(false);
                }
            }
        }, null);
    }
}

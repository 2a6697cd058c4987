/*
 * Stores the backend endpoint URLs read from the main JSON document at MAIN_URL. setMainData
 * copies one named string key into each field and then sets the loaded flag; the getters return
 * those stored values. Until setMainData succeeds, every URL getter returns an empty string and
 * isMainLoaded reports false. BASE_URL also roots UpdateDatabase.UPDATE_URL.
 */
package com.calledor.game.structures;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDatabase
{
    /**
     * Set only as the last step of setMainData, so it stays false if any key is missing.
     */
    private boolean isMainLoaded = false;
    /**
     * The launcher backend's base URL. The system property "launcher.url" points it elsewhere,
     * e.g. at a backend on this machine.
     */
    public static final String BASE_URL = System.getProperty("launcher.url", "https://launcher.example");
    /**
     * Built once when the class initialises, so the "launcher.url" property must be set before
     * this class is first touched.
     */
    public static final String MAIN_URL = BASE_URL + "/api/main.json";

    /**
     * The empty-string defaults mean a caller that skips the isMainLoaded check gets "" rather
     * than null.
     */
    private String mServersURL = "";
    private String mSelectServerURL = "";
    private String mStoriesURL = "";
    private String mStoryReadURL = "";
    private String mFaqURL = "";
    private String mAuthURL = "";
    private String mCharacterURL = "";
    private String mRecoveryCharURL = "";
    private String mSelectRecoveryCharURL = "";
    private String mVerifyAuth = "";
    private String mAccountDetails = "";
    private String mLogout = "";
    private String mPlay = "";
    private String mCabinet = "";
    private String mSkinsCDN = "";
    private String mAudioURL = "";
    private String mRadioURL = "";
    private String mSocialVk = "";
    private String mSocialYouTube = "";
    private String mSocialInstagram = "";
    private String mSocialTikTok = "";
    private String mSocialBonusInfo = "";
    private String mSocialBonusRequest = "";
    private String mSocialTelegram = "";
    private String mSocialMedia = "";

    /**
     * Every key is required. getString throws JSONException on the first missing key, which leaves
     * earlier fields already overwritten, later fields at their previous values, and the loaded
     * flag unchanged.
     */
    public void setMainData(JSONObject jObject) throws JSONException
    {
        mServersURL = jObject.getString("servers");
        mSelectServerURL = jObject.getString("selectServer");
        mStoriesURL = jObject.getString("stories");
        mStoryReadURL = jObject.getString("storyRead");
        mFaqURL = jObject.getString("faq");
        mAuthURL = jObject.getString("auth");
        mCharacterURL = jObject.getString("character");
        mRecoveryCharURL = jObject.getString("recoveryChar");
        mSelectRecoveryCharURL = jObject.getString("selectRecoveryChar");
        mVerifyAuth = jObject.getString("verifyAuth");
        mAccountDetails = jObject.getString("accountDetails");
        mLogout = jObject.getString("logout");
        mPlay = jObject.getString("play");
        mCabinet = jObject.getString("cabinet");
        mSkinsCDN = jObject.getString("skinsCDN");
        mAudioURL = jObject.getString("audio");
        mRadioURL = jObject.getString("radio");
        mSocialVk = jObject.getString("socialVk");
        mSocialYouTube = jObject.getString("socialYouTube");
        mSocialInstagram = jObject.getString("socialInstagram");
        mSocialTikTok = jObject.getString("socialTikTok");
        mSocialBonusInfo = jObject.getString("socialBonusInfo");
        mSocialBonusRequest = jObject.getString("socialBonusRequest");
        mSocialTelegram = jObject.getString("socialTelegram");
        mSocialMedia = jObject.getString("socialMedia");

        // Marked loaded only after all 25 keys have been read.
        isMainLoaded = true;
    }

    public NetworkDatabase()
    {
        super();
    }

    public boolean isMainLoaded()
    {
        return isMainLoaded;
    }

    public String getServersUrl()
    {
        return mServersURL;
    }

    public String getSelectServerUrl()
    {
        return mSelectServerURL;
    }

    public String getStoriesUrl()
    {
        return mStoriesURL;
    }

    public String getStoryReadUrl()
    {
        return mStoryReadURL;
    }

    public String getFaqUrl()
    {
        return mFaqURL;
    }

    public String getAuthUrl()
    {
        return mAuthURL;
    }

    public String getCharacterUrl()
    {
        return mCharacterURL;
    }

    /**
     * Returns the URL read from the "recoveryChar" key.
     */
    public String getRecoveryChar()
    {
        return mRecoveryCharURL;
    }

    public String getSelectRecoveryChar()
    {
        return mSelectRecoveryCharURL;
    }

    public String getVerifyAuthUrl()
    {
        return mVerifyAuth;
    }

    public String getAccountDetailsUrl()
    {
        return mAccountDetails;
    }

    public String getLogoutUrl()
    {
        return mLogout;
    }

    public String getPlayUrl()
    {
        return mPlay;
    }

    public String getCabinetUrl()
    {
        return mCabinet;
    }

    // The skins CDN value is a format pattern taking the skin id
    public String getSkinUrl(int id)
    {
        // Example: with a pattern ending "/%d.png" and id 42, the result ends "/42.png". A pattern
        // with no format specifier comes back unchanged, and a specifier that rejects an int
        // throws IllegalFormatConversionException.
        return String.format(mSkinsCDN, id);
    }

    /**
     * Used by AudioDatabase.requestData for the first of its two requests.
     */
    public String getAudioUrl()
    {
        return mAudioURL;
    }

    public String getRadioUrl()
    {
        return mRadioURL;
    }

    public String getSocialVkUrl()
    {
        return mSocialVk;
    }

    public String getSocialYouTubeUrl()
    {
        return mSocialYouTube;
    }

    public String getSocialInstagramUrl()
    {
        return mSocialInstagram;
    }

    public String getSocialTikTokUrl()
    {
        return mSocialTikTok;
    }

    public String getSocialBonusInfoUrl()
    {
        return mSocialBonusInfo;
    }

    public String getSocialBonusRequestUrl()
    {
        return mSocialBonusRequest;
    }

    public String getSocialTelegramUrl()
    {
        return mSocialTelegram;
    }

    public String getSocialMediaUrl()
    {
        return mSocialMedia;
    }


}

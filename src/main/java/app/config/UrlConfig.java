/*
 * Holds server endpoint strings read from a JSON object and formats skin addresses from a pattern.
 * Every field starts as an empty string, so reads before parse see "" rather than null. parse
 * assigns fields in order and throws JSONException on the first missing key; fields before that
 * key keep their new values, and later ones keep their old values.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlConfig
{
	public String servers;
	public String selectServer;
	public String stories;
	public String storyRead;
	public String faq;
	public String auth;
	public String character;
	public String recoveryChar;
	public String selectRecoveryChar;
	public String verifyAuth;
	public String accountDetails;
	public String logout;
	public String play;
	public String cabinet;
	public String socialBonusInfo;
	public String socialBonusRequest;
	public String skinsCdn;
	public String audio;
	public String radio;
	public String anal;
	public String socialVk;
	public String socialYouTube;
	public String socialTelegram;
	public String socialMedia;

	public UrlConfig()
	{
		servers = "";
		selectServer = "";
		stories = "";
		storyRead = "";
		faq = "";
		auth = "";
		character = "";
		recoveryChar = "";
		selectRecoveryChar = "";
		verifyAuth = "";
		accountDetails = "";
		logout = "";
		play = "";
		cabinet = "";
		socialBonusInfo = "";
		socialBonusRequest = "";
		skinsCdn = "";
		audio = "";
		radio = "";
		anal = "";
		socialVk = "";
		socialYouTube = "";
		socialTelegram = "";
		socialMedia = "";
	}

	/**
	 * skinsCdn is used as a String.format pattern with the id as its only argument. For example, a
	 * pattern "skins/%d.png" with 42 gives "skins/42.png", and the initial empty pattern gives "".
	 * A specifier that can't take an int throws IllegalFormatException.
	 */
	public String formatSkinUrl(int skinId)
	{
		return String.format(skinsCdn, skinId);
	}

	public void parse(JSONObject data) throws JSONException
	{
		servers = data.getString("servers");
		selectServer = data.getString("selectServer");
		stories = data.getString("stories");
		storyRead = data.getString("storyRead");
		faq = data.getString("faq");
		auth = data.getString("auth");
		character = data.getString("character");
		recoveryChar = data.getString("recoveryChar");
		selectRecoveryChar = data.getString("selectRecoveryChar");
		verifyAuth = data.getString("verifyAuth");
		accountDetails = data.getString("accountDetails");
		logout = data.getString("logout");
		play = data.getString("play");
		cabinet = data.getString("cabinet");
		socialBonusInfo = data.getString("socialBonusInfo");
		socialBonusRequest = data.getString("socialBonusRequest");
		// Stored as-is, and formatSkinUrl later treats it as a format pattern.
		skinsCdn = data.getString("skinsCDN");
		// The value is discarded, but getString still throws when the key is absent, so the object
		// must contain it.
		data.getString("imagesCDN");
		audio = data.getString("audio");
		radio = data.getString("radio");
		anal = data.getString("anal");
		socialVk = data.getString("socialVk");
		socialYouTube = data.getString("socialYouTube");
		// Like imagesCDN, this key is required but its value is not stored.
		data.getString("socialInstagram");
		socialTelegram = data.getString("socialTelegram");
		socialMedia = data.getString("socialMedia");
	}
}

/*
 * Holds one list parsed from JSON, chosen by kind. Kind 0 reads "faqList" into ClientVarListener
 * entries with caption and text; any other kind reads "storyList" into StoryItem entries. Each
 * parse clears the list first, so it replaces rather than appends, and clear empties it without
 * parsing.
 */
package app.config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FaqOrStoryList
{
	public final ArrayList items;
	public final int kind;

	public FaqOrStoryList(int kind)
	{
		this.kind = kind;
		// Both branches create the same empty list.
		switch (kind) {
			case 1:
				items = new ArrayList();
				return;
			default:
				items = new ArrayList();
		}
	}

	public void parse(JSONObject data) throws JSONException
	{
		switch (kind) {
			case 0:
				items.clear();
				JSONArray faqList = data.getJSONArray("faqList");
				for (int i = 0; i < faqList.length(); i++) {
					ClientVarListener item = new ClientVarListener();
					item.caption = faqList.getJSONObject(i).getString("caption");
					item.text = faqList.getJSONObject(i).getString("text");
					items.add(item);
				}
				return;
			default:
				// The list is cleared before reading, so a missing key in a later entry throws
				// JSONException and leaves only the entries read so far.
				items.clear();
				JSONArray storyList = data.getJSONArray("storyList");
				for (int i = 0; i < storyList.length(); i++) {
					StoryItem item = new StoryItem();
					item.id = storyList.getJSONObject(i).getInt("id");
					item.isNew = storyList.getJSONObject(i).getBoolean("isNew");
					item.topCaption = storyList.getJSONObject(i).getString("captionTop");
					item.bottomCaption = storyList.getJSONObject(i).getString("captionBottom");
					item.detailsUrl = storyList.getJSONObject(i).getString("detailsUrl");
					item.imageMiniUrl = storyList.getJSONObject(i).getString("imageMiniUrl");
					item.imageFullUrl = storyList.getJSONObject(i).getString("imageFullUrl");
					items.add(item);
				}
		}
	}

	public void clear()
	{
		switch (kind) {
			case 0:
				items.clear();
				return;
			default:
				items.clear();
		}
	}
}

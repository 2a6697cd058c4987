/*
 * Keeps two lists of AudioItem built from JSON arrays, one filled by parseItems and one by
 * parseExtras. Each object's "id", "name" and "url" go into index, label and tag. Every call
 * clears its list first, so the result replaces the previous contents.
 */
package app.config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import audio.AudioItem;

public final class ItemListStore
{
	public final ArrayList items;
	public final ArrayList extras;

	public ItemListStore()
	{
		items = new ArrayList();
		extras = new ArrayList();
	}

	public void parseItems(JSONArray data) throws JSONException
	{
		items.clear();
		for (int i = 0; i < data.length(); i++) {
			AudioItem item = new AudioItem();
			item.index = data.getJSONObject(i).getInt("id");
			item.label = data.getJSONObject(i).getString("name");
			item.tag = data.getJSONObject(i).getString("url");
			items.add(item);
		}
	}

	public void parseExtras(JSONArray data) throws JSONException
	{
		// Cleared up front, so a JSONException on a later element leaves only the elements parsed
		// before it.
		extras.clear();
		for (int i = 0; i < data.length(); i++) {
			AudioItem extra = new AudioItem();
			extra.index = data.getJSONObject(i).getInt("id");
			extra.label = data.getJSONObject(i).getString("name");
			extra.tag = data.getJSONObject(i).getString("url");
			extras.add(extra);
		}
	}
}

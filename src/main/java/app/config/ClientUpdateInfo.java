/*
 * Holds the client update description parsed from a JSON object: remote client version, client,
 * file-list and API addresses, and per-format texture archive sizes and mirror URLs. parse fills
 * every field and must run before getArchiveSize, since archives is only created there. isUpToDate
 * compares the parsed remote version with a fixed local one.
 */
package app.config;

import app.ui.DownloadMode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientUpdateInfo
{
	public String clientUrl;
	public String filesList;
	public String apiUrl;
	public TextureArchives archives;
	public long clientVersion;
	public boolean parsed;
	public boolean loaded;

	public ClientUpdateInfo()
	{
		parsed = false;
		loaded = false;
	}

	public void parse(JSONObject data) throws JSONException
	{
		// Both flags are set before any key is read, so they stay true even when a later getX
		// throws JSONException on a missing key.
		parsed = true;
		loaded = true;
		clientVersion = data.getLong("client_version");
		clientUrl = data.getString("client_url");
		filesList = data.getString("files_list");
		apiUrl = data.getString("api");
		// Assigned before the loop, so a parse that fails midway leaves a partly filled archive
		// set in place.
		TextureArchives newArchives = new TextureArchives();
		archives = newArchives;
		JSONArray archivesData = data.getJSONArray("archives");
		for (int i = 0; i < archivesData.length(); i++) {
			JSONObject archiveData = archivesData.getJSONObject(i);
			ArrayList urls;
			// Type matching ignores case, and an entry of any other type is skipped. A repeated
			// type overwrites the size and appends its URLs to the same list.
			if (archiveData.getString("type").equalsIgnoreCase("DXT")) {
				urls = newArchives.dxtUrls;
				newArchives.dxtSize = archiveData.getLong("size");
			} else if (archiveData.getString("type").equalsIgnoreCase("PVR")) {
				urls = newArchives.pvrUrls;
				newArchives.pvrSize = archiveData.getLong("size");
			} else if (archiveData.getString("type").equalsIgnoreCase("ETC")) {
				urls = newArchives.etcUrls;
				newArchives.etcSize = archiveData.getLong("size");
			} else {
				continue;
			}
			JSONArray urlsData = archiveData.getJSONArray("urls");
			for (int j = 0; j < urlsData.length(); j++) {
				urls.add(urlsData.getString(j));
			}
		}
	}

	public long getArchiveSize(DownloadMode mode)
	{
		TextureArchives archivesStore = archives;
		// Ordinals 0, 1 and 2 select the DXT, PVR and ETC sizes; any other mode yields -1.
		switch (mode.ordinal()) {
			case 0:
				return archivesStore.dxtSize;
			case 1:
				return archivesStore.pvrSize;
			case 2:
				return archivesStore.etcSize;
		}
		return -1;
	}

	public boolean isUpToDate()
	{
		long version = 2125;
		io.sentry.android.core.d_2.c("appdev", "Local version: " + 2125);
		io.sentry.android.core.d_2.c("appdev", "Remote version: " + clientVersion);
		// True when the local version is at least the remote one: a remote 2124 or 2125 gives
		// true, and 2126 gives false.
		return version >= clientVersion;
	}
}

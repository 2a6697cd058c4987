/*
 * Mirror URLs and sizes for the DXT, PVR and ETC texture archives. ClientUpdateInfo.parse fills
 * it, and getArchiveSize reads the sizes.
 */
package app.config;

import java.util.ArrayList;

public final class TextureArchives
{
	public final ArrayList dxtUrls;
	public final ArrayList pvrUrls;
	public final ArrayList etcUrls;
	public long dxtSize;
	public long pvrSize;
	public long etcSize;

	public TextureArchives()
	{
		dxtUrls = new ArrayList();
		pvrUrls = new ArrayList();
		etcUrls = new ArrayList();
	}
}

package app.boats;

import java.io.Serializable;

import app.donate.DonateItemType;
import com.nornerel.core.raknet.BitStream;

/**
 * The boat on the upgrade page (BOATS page 2), in the order the packet sends it: its preview
 * (render type, model, two colours partA and partB, rotation partC..partE and zoom partF), six
 * rows (level, then the price of the next step) and four stats (acceleration in seconds, speed,
 * fuel in litres, handling 0 bad, 1 average, else good).
 */
public final class UpgradeItem implements Serializable
{
	public DonateItemType type;
	public int image;
	public int partA;
	public int partB;
	public float partC;
	public float partD;
	public float partE;
	public float partF;
	public final UpgradeLevel[] levels = new UpgradeLevel[6];
	public final int[] stats = new int[4];

	public UpgradeItem(BitStream stream)
	{
		type = DonateItemType.fromCode(stream.readInt());
		image = stream.readInt();
		partA = stream.readInt();
		partB = stream.readInt();
		partC = stream.readFloat();
		partD = stream.readFloat();
		partE = stream.readFloat();
		partF = stream.readFloat();
		for (int i = 0; i < levels.length; i++)
		{
			levels[i] = new UpgradeLevel();
			levels[i].level = stream.readInt();
			levels[i].cost = stream.readInt();
		}
		for (int i = 0; i < stats.length; i++)
			stats[i] = stream.readInt();
	}
}

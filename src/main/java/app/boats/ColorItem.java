package app.boats;

import java.io.Serializable;

import app.donate.DonateItemType;
import com.nornerel.core.raknet.BitStream;

/**
 * The boat on the colour page (BOATS page 3), in the order the packet sends it: its preview
 * (render type, model, rotation partA..partC and zoom partD), its present colour's palette index
 * and the price of a new colour.
 */
public final class ColorItem implements Serializable
{
	public DonateItemType type;
	public int image;
	public float partA;
	public float partB;
	public float partC;
	public float partD;
	public int colorIndex;
	public int cost;

	public ColorItem(BitStream stream)
	{
		type = DonateItemType.fromCode(stream.readInt());
		image = stream.readInt();
		partA = stream.readFloat();
		partB = stream.readFloat();
		partC = stream.readFloat();
		partD = stream.readFloat();
		colorIndex = stream.readInt();
		cost = stream.readInt();
	}
}

package app.boats;

import com.nornerel.core.raknet.BitStream;

/**
 * A boat for rent (BOATS page 4): its speed and price, then its preview (render type, model,
 * rotation, zoom); the rent page shows it in the colour the player picks.
 */
public final class BoatOption extends BoatItem
{
	public BoatOption(BitStream stream)
	{
		speed = stream.readInt();
		price = stream.readInt();
		readPreview(stream);
	}
}

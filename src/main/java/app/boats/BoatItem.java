package app.boats;

import java.io.Serializable;

import app.donate.DonateItemType;
import com.nornerel.core.raknet.BitStream;

/**
 * One of the player's boats on the list page (BOATS page 1), in the order the packet sends it:
 * its id (sent back with a row's buttons), name (length first), whether it is loaded (on the
 * water), its speed, then its preview: the render type, model, rotation and zoom, and its two
 * colours. Its price is a rented boat's (BoatOption).
 */
public class BoatItem implements Serializable
{
	public int id;
	public String name;
	public boolean loaded;
	public int speed;
	public int price;
	public DonateItemType type;
	public int modelId;
	public int color1;
	public int color2;
	public float rotationX;
	public float rotationY;
	public float rotationZ;
	public float zoom;

	public BoatItem()
	{
	}

	public BoatItem(BitStream stream)
	{
		id = stream.readInt();
		name = stream.readString(stream.readInt());
		loaded = stream.readBoolean();
		speed = stream.readInt();
		readPreview(stream);
		color1 = stream.readInt();
		color2 = stream.readInt();
	}

	/**
	 * The render type, model, rotation and zoom of the 3D preview.
	 */
	public final void readPreview(BitStream stream)
	{
		type = DonateItemType.fromCode(stream.readInt());
		modelId = stream.readInt();
		rotationX = stream.readFloat();
		rotationY = stream.readFloat();
		rotationZ = stream.readFloat();
		zoom = stream.readFloat();
	}
}

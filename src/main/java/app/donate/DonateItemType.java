package app.donate;

/**
 * What a shop or boat preview shows, with the render type the 3D preview is asked for (code):
 * NONE has no 3D model and shows a plain image.
 */
public enum DonateItemType
{
	ITEM_TYPE_NONE(-1),
	ITEM_TYPE_OBJECT(0),
	ITEM_TYPE_VEHICLE(1),
	ITEM_TYPE_SKIN(2);

	public final int code;

	DonateItemType(int code)
	{
		this.code = code;
	}

	/**
	 * The type of a render type number; an unknown number is NONE.
	 */
	public static DonateItemType fromCode(int code)
	{
		for (DonateItemType type : values())
			if (type.code == code)
				return type;
		return ITEM_TYPE_NONE;
	}
}

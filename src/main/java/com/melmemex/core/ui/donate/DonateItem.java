/*
 * Mutable record of one donate-shop entry: its IDs, display text, preview model and pose, prices,
 * timed discount and access, vehicle stats, and subscription state. Timestamps that arrive
 * relative to currentTimestamp are converted to local seconds, so setCurrentTimestamp must be
 * called before setDiscountTimestamp and setAccessTimestamp. setAccessText also parses
 * subscription data for two hierarchy IDs, which requires setHierarchyID to be called first. The
 * vehicle fragment reads getName to choose a category and passes whole items to the donate
 * manager.
 */
package com.melmemex.core.ui.donate;

import java.util.HashMap;
import java.util.Map;

public class DonateItem
{
	private int hierarchyID;
	private int internalID;

	/**
	 * Reference time subtracted by both timestamp setters; while it is still 0, they add the full
	 * given value to local seconds.
	 */
	private long currentTimestamp = 0;
	private String name = "";
	private String subname = "";

	// sub-items
	private eDonateItemType type = eDonateItemType.ITEM_TYPE_NONE;
	private int modelId = -1;
	
	private int color1 = 0;
	private int color2 = 0;
	private float vecRotX = 20.0f;
	private float vecRotY = 180.0f;
	private float vecRotZ = 45.0f;
	private float fZoom = 0.78f;

	// discounts here
	private long discountTimestamp = 0;

	// prices
	private int cost = 0;
	private int oldCost = 0;
	
	// access
	private String accessText = "";
	private long accessTimestamp = 0;

	// veh
	private int vehicleSpeed = 0;
	private int vehicleMaxSpeed = 0;
	private int vehicleAccelerate = 0;
	private int vehicleMaxAccelerate = 0;

	// need for confirmation
	private byte needConfirmation = 1;

	// actions
	public byte hardcodedAction = 0;

	/**
	 * Each constant carries an int code. valueOf(int) maps a code back through map, and a code
	 * with no matching constant gives null; it sits alongside the enum's built-in valueOf(String).
	 */
	public enum eDonateItemType
	{
		ITEM_TYPE_NONE(-1),
		ITEM_TYPE_SKIN(2),
		ITEM_TYPE_VEHICLE(1),
		ITEM_TYPE_OBJECT(0);

		private final int value;
		private static Map map = new HashMap<>();

		eDonateItemType (int value)
		{
			this.value = value;
		}

		/**
		 * Runs after all constants exist and fills map with code-to-constant entries, for example
		 * 1 to ITEM_TYPE_VEHICLE.
		 */
		static
		{
			for (eDonateItemType pageType : eDonateItemType.values ())
			{
				map.put (pageType.value, pageType);
			}
		}

		public int getValue ()
		{
			return value;
		}

		public static eDonateItemType valueOf (int internalID)
		{
			return (eDonateItemType)map.get (internalID); 
		}
	}

	public void setHierarchyID (int hierarchyID)
	{
		this.hierarchyID = hierarchyID;
	}

	public int getHierarchyID ()
	{
		return hierarchyID;
	}

	public void setInternalID (int internalID)
	{
		this.internalID = internalID;
	}

	public int getInternalID ()
	{
		return internalID;
	}

	public void setCurrentTimestamp (long currentTimestamp)
	{
		this.currentTimestamp = currentTimestamp;
	}

	public long getCurrentTimestamp ()
	{
		return currentTimestamp;
	}

	public void setName (String name)
	{
		this.name = name;
	}
	
	public String getName ()
	{
		return name;
	}

	public void setSubname (String subname)
    {
        this.subname = subname;
    }

    public String getSubname()
    {
        return subname;
    }
    
	public void setType (eDonateItemType type)
	{
		this.type = type;
	}

	public eDonateItemType getType ()
	{
		return type;
	}
	
	public void setModelId (int modelId)
	{
		this.modelId = modelId;
	}
	
	public int getModelId ()
	{
		return modelId;
	}
	
	public void setColor1 (int color1)
	{
		this.color1 = color1;
	}
	
	public int getColor1 ()
	{
		return color1;
	}
	
	public void setColor2 (int color2)
	{
		this.color2 = color2;
	}
	
	public int getColor2 ()
	{
		return color2;
	}

	public void setRotX (float rotX)
	{
		this.vecRotX = rotX;
	}

	public float getRotX()
	{
		return vecRotX;
	}

	public void setRotY (float rotY)
	{
		this.vecRotY = rotY;
	}

	public float getRotY()
	{
		return vecRotY;
	}

	public void setRotZ (float rotZ)
	{
		this.vecRotZ = rotZ;
	}

	public float getRotZ()
	{
		return vecRotZ;
	}

	public void setZoom (float zoom)
	{
		this.fZoom = zoom;
	}
	
	public float getZoom()
	{
		return fZoom;
	}

	public void setDiscountTimestamp (long discountTimestamp)
	{
		// Moves a moment from the reference clock onto the local clock in seconds. With local time
		// 1000, currentTimestamp 900 and an argument of 960, the stored value is 1000 + 960 - 900
		// = 1060.
		this.discountTimestamp = (System.currentTimeMillis () / 1000) + discountTimestamp - getCurrentTimestamp ();
	}

	public long getDiscountTimestamp ()
	{
		return discountTimestamp;
	}

	public void setCost (int cost)
	{
		this.cost = cost;
	}

	public int getCost ()
	{
		return cost;
	}

	public void setOldCost (int oldCost)
	{
		this.oldCost = oldCost;
	}

	public int getOldCost ()
	{
		return oldCost;
	}

	public void setAccessText (String accessText)
	{
		this.accessText = accessText;

		// Only items in hierarchy 9 or 15 carry subscription data, written as flag|dueDate; a
		// split giving any number of parts other than two leaves the subscription fields
		// unchanged. For the text 1|abc, the item becomes subscribed and dueDate becomes abc.
		if (hierarchyID == 9 || hierarchyID == 15)
		{
			String roleData[] = accessText.split("\\|");
			if (roleData.length == 2)
			{
				try
				{
					// isSubscribeItem is set before the parse, so with a non-numeric flag the item
					// still counts as a subscription item while isSubscribed and dueDate keep
					// their earlier values.
					isSubscribeItem = true;
					isSubscribed = Integer.parseInt(roleData[0]) != 0;
					dueDate = roleData[1];
				}
				catch (NumberFormatException ex)
				{

				}
			}
		}
	}

	public String getAccessText ()
	{
		return accessText;
	}

	public void setAccessTimestamp (long accessTimestamp)
	{
		// Uses the same offset as setDiscountTimestamp, so it also depends on currentTimestamp
		// being set first.
		this.accessTimestamp = (System.currentTimeMillis() / 1000) + accessTimestamp - getCurrentTimestamp();
	}

	public long getAccessTimestamp ()
	{
		return accessTimestamp;
	}

	public void setVehicleSpeed (int speed)
	{
		this.vehicleSpeed = speed;
	}

	public int getVehicleSpeed ()
	{
		return vehicleSpeed;
	}

	public void setVehicleMaxSpeed (int maxSpeed)
	{
		this.vehicleMaxSpeed = maxSpeed;
	}

	public int getVehicleMaxSpeed ()
	{
		return vehicleMaxSpeed;
	}

	public void setVehicleAccelerate (int accelerate)
	{
		this.vehicleAccelerate = accelerate;
	}

	public int getVehicleAccelerate ()
	{
		return vehicleAccelerate;
	}

	public void setVehicleMaxAccelerate (int maxAccelerate)
	{
		this.vehicleMaxAccelerate = maxAccelerate;
	}

	public int getVehicleMaxAccelerate ()
	{
		return vehicleMaxAccelerate;
	}
	
	public void setNeedConfirmation (byte needConfirmation)
	{
		this.needConfirmation = needConfirmation;
	}
	
	public byte isNeedConfirmation ()
	{
		return this.needConfirmation;
	}

	// Subscribes
	private boolean isSubscribeItem = false;
	private boolean isSubscribed = false;
	/**
	 * Field initializers run at construction, before any setter call, so these defaults are in
	 * place before setAccessText can overwrite them; dueDate starts as the literal text NULL, not
	 * a null reference.
	 */
	private String dueDate = "NULL";

	public boolean isSubscribeItem()
	{
		return isSubscribeItem;
	}
	public boolean isSubscribed()
	{
		return isSubscribed;
	}
	public String getDueDate()
	{
		return dueDate;
	}

	/**
	 * What the C shop pages (app/donate's DonateAdapter, RouletteItemsAdapter) read beyond this
	 * record, which the engine's item record (PushItems) doesn't carry, so each keeps the value
	 * those pages treat as absent: imageUrl the drawable name of a plain picture (empty: the
	 * model's "item_" picture), stock the card background number ("donate_item_bg_" + stock,
	 * from 1000 a "webpng:" one), minLevel of maxLevel the "left N of M" badge (maxLevel 0: none).
	 */
	public String imageUrl = "";
	public int stock = 0;
	public int minLevel = 0;
	public int maxLevel = 0;
}

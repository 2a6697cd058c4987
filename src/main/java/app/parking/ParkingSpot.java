package app.parking;

/**
 * One vehicle on the parking list, in the order the PARKING packet sends it: its id (sent back
 * with a row's action), name, whether its stay is timed, the model and its two colours for the
 * preview, its state and fuel in percent, and whether it can be refuelled.
 */
public final class ParkingSpot
{
	public int id;
	public String name;
	public boolean timed;
	public int modelId;
	public int primaryColor;
	public int secondaryColor;
	public int statusPercent;
	public int fuelPercent;
	public boolean canFill;
}

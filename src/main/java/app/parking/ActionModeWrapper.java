package app.parking;

/**
 * Hears a parking row's buttons: action 0 takes the vehicle, 1 refuels it.
 */
public interface ActionModeWrapper
{
	void onItemAction(ParkingSpot item, int action);
}

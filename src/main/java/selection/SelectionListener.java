package selection;

import app.busroutes.BinderItem;
import app.busroutes.BusRoutesFragment;

import com.calledor.game.R;

/**
 * Hears the action buttons of a list's rows (the list's adapter calls onAction with the row's id
 * and the button): the kind says which list made it, to be filled by kind as the lists come in.
 */
public final class SelectionListener
{
	public final Object owner;
	public final int kind;

	public SelectionListener(Object owner, int kind)
	{
		this.owner = owner;
		this.kind = kind;
	}

	public void onAction(int id, int action)
	{
		switch (kind)
		{
			// A bus route picked in the routes' list: it becomes the selected route, its salary,
			// time and name shown (the pickup button sends it).
			case 26:
			{
				BusRoutesFragment fragment = (BusRoutesFragment) owner;
				for (Object entry : fragment.routes)
				{
					BinderItem route = (BinderItem) entry;
					if (route.id != id) continue;
					fragment.selectedRoute = route;
					fragment.selectedRouteId = id;
					fragment.selectedSalaryText.setText(fragment.activity.getString(R.string.bus_routes_salary, route.salary));
					fragment.selectedTimeText.setText(fragment.activity.getString(R.string.bus_routes_time, route.time));
					fragment.selectedRouteText.setText(route.name);
					fragment.passengerRouteText.setText(route.name);
				}
				break;
			}
		}
	}
}

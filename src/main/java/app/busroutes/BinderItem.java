package app.busroutes;

/**
 * One bus route of the BUS_ROUTES list, its fields in the order BusRoutesFragment.readRoutes reads them.
 */
public final class BinderItem {
    public int id;
    public String name;
    public String code;
    public int stops;
    public boolean active;
    public int salary;
    public int time;
    public int distance;
    public String title;
    public float payment;
    public float travelTime;
    public float bonus;
    public float reward;
}

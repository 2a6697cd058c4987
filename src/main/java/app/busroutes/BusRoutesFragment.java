/*
 * Shows a bus route picker that is driven by a remote procedure call. The constructor registers a
 * handler for the bus-routes call. readRoutes parses that call's payload into routes, isPassenger
 * and selectedRouteId, then calls toggle. createView builds the layout once, using whatever routes
 * and isPassenger hold at that moment: it moves the selected route to the front, hides the
 * employee controls in passenger mode and binds the routes to the list adapter. sendPickupRoute
 * sends the chosen route's id back on the same call id.
 */
package app.busroutes;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import audio.ResourceUtils;
import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import selection.SelectionListener;
import tasks.FailureTask;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.ClickAction;
import app.views.BaseInterface;

import java.util.ArrayList;

public final class BusRoutesFragment extends BaseInterface {

    public ImageView closeButton;
    public ImageView userLocationImage;
    public ImageView routeImageView;

    public MemSafeRecyclerView routesRecyclerView;
    public Button pickupRouteButton;
    public TextView selectedSalaryText;
    public TextView selectedTimeText;
    public TextView selectedRouteText;
    public TextView passengerRouteText;
    public TextView routeChooseTitle;

    public LinearLayout employeeLayout;
    public ScrollView mapScrollView;

    public ImageView busRouteImage;

    /**
     * Set by readRoutes. When true, createView hides the employee layout and shows the passenger
     * route text instead.
     */
    public boolean isPassenger;
    /**
     * Route id taken from the last payload. A value of -1 skips the reordering step in createView.
     */
    public int selectedRouteId;

    public BinderItem selectedRoute;
    /**
     * Raw list that holds BinderItem values. readRoutes clears and refills it, and createView may
     * swap its entries.
     */
    public final ArrayList routes;

    public BusRoutesFragment(NvEventQueueActivity activity) {
        super(activity);
        routes = new ArrayList();
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.BUS_ROUTES, new RpcHandler(this, 0));
    }

    @Override
    public final void createView() {
        // The view is built only once. Later calls leave the existing view and the route order as
        // they are.
        if (hasView()) {
            return;
        }
        int i = 0;
        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.bus_routes_fragment, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -2, -2);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Three margins come from ResourceUtils and the bottom one comes from the activity
        // resources, all using the same dimension.
        layoutParams.setMargins(ResourceUtils.getPixelDimension(R.dimen._10sdp), ResourceUtils.getPixelDimension(R.dimen._10sdp), ResourceUtils.getPixelDimension(R.dimen._10sdp), NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._10sdp));
        // 17 is Gravity.CENTER, which centres the wrap-content panel inside the front layout.
        layoutParams.gravity = 17;
        view.setLayoutParams(layoutParams);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        routesRecyclerView = (MemSafeRecyclerView) view.findViewById(R.id.bus_routes_recycler_view);
        selectedSalaryText = (TextView) view.findViewById(R.id.bus_routes_frag_selected_salary);
        selectedTimeText = (TextView) view.findViewById(R.id.bus_routes_frag_selected_time);
        selectedRouteText = (TextView) view.findViewById(R.id.bus_routes_frag_selected_route);
        passengerRouteText = (TextView) view.findViewById(R.id.bus_routes_passenger_choosed_route);
        employeeLayout = (LinearLayout) view.findViewById(R.id.bus_routes_employee_layout);
        routeImageView = (ImageView) view.findViewById(R.id.route_image_view);
        userLocationImage = (ImageView) view.findViewById(R.id.user_location_imageview);
        mapScrollView = (ScrollView) view.findViewById(R.id.map_scroll_view);
        routeChooseTitle = (TextView) view.findViewById(R.id.route_choose_title);
        busRouteImage = (ImageView) view.findViewById(R.id.bus_route_imageview);
        pickupRouteButton = (Button) view.findViewById(R.id.pickup_route_button);
        pickupRouteButton.setOnTouchListener(new ButtonAnimator(activity, pickupRouteButton));
        ResourceUtils.attachImageTouch(activity, closeButton);
        pickupRouteButton.setOnClickListener(new com.akexorcist.roundcornerprogressbar.a_2(this, 5));
        // Move the selected route to the top of the list
        if (selectedRouteId != -1) {
            int selectedIndex = -1;
            // If several routes share the id, the last match wins.
            for (int index = 0; index < routes.size(); index++) {
                if (((BinderItem) routes.get(index)).id == selectedRouteId) {
                    selectedIndex = index;
                }
            }
            // Swaps the two entries instead of removing one, so the former first route takes the
            // selected route's old slot. For example, ids [4, 7, 9] with selection 9 become [9, 7,
            // 4].
            if (selectedIndex != -1 && selectedIndex >= 0 && routes.size() > 0 && selectedIndex < routes.size()) {
                Object first = routes.get(0);
                routes.set(0, routes.get(selectedIndex));
                routes.set(selectedIndex, first);
            }
        }
        closeButton.setOnClickListener(new ClickAction(this, 13));
        // Passenger mode also replaces the title. The employee branch keeps whatever title the
        // layout sets.
        if (isPassenger) {
            employeeLayout.setVisibility(View.GONE);
            passengerRouteText.setVisibility(View.VISIBLE);
            routeChooseTitle.setText(activity.getString(R.string.fragment_bus_routes_title));
        }
        if (!isPassenger) {
            employeeLayout.setVisibility(View.VISIBLE);
            passengerRouteText.setVisibility(View.GONE);
        }
        io.sentry.util.a_2.c(routeImageView, "full_image_map", activity);

        // The adapter receives the list after the reordering above, so the selected route is
        // listed first.
        ActionMode2 adapter = new ActionMode2(routes, activity);
        routesRecyclerView.setAdapter(adapter);
        routesRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.selectionListener = new SelectionListener(this, 26);
        if (adapter.getItemCount() > 0) {
            int scrollPosition = 0;
            // After the swap above, a selected route other than -1 that is present in the list is
            // found at index 0. With no match, the position stays 0.
            while (i < routes.size()) {
                if (((BinderItem) routes.get(i)).id == selectedRouteId) {
                    scrollPosition = i;
                }
                i++;
            }
            // Posting defers this work past the current message, so it runs after the adapter and
            // layout manager have been set.
            routesRecyclerView.postDelayed(new FailureTask(this, scrollPosition, 2), 0L);
        }
    }

    /**
     * The payload starts with one action byte. A value of 1 only shows the fragment, any other
     * non-zero value is ignored, and 0 carries the full route list. The reads must follow the
     * sender's order exactly, because nothing in the stream marks where one field ends and the
     * next begins.
     */
    public static void readRoutes(BusRoutesFragment fragment, BitStream stream) {
        byte action = stream.readByte();
        if (action != 0) {
            if (action == 1) {
                fragment.baseShow();
            }
            return;
        }
        fragment.isPassenger = stream.readBoolean();
        fragment.selectedRouteId = stream.readInt();
        int count = stream.readInt();
        // Cleared first so that a repeated payload replaces the list instead of appending
        // duplicates.
        fragment.routes.clear();
        for (int k = 0; k < count; k++) {
            BinderItem item = new BinderItem();
            item.id = stream.readInt();
            // Each string is preceded by its length as an int.
            item.name = stream.readString(stream.readInt());
            item.code = stream.readString(stream.readInt());
            item.stops = stream.readInt();
            item.active = stream.readBoolean();
            item.salary = stream.readInt();
            item.time = stream.readInt();
            item.distance = stream.readInt();
            item.title = stream.readString(stream.readInt());
            item.payment = stream.readFloat();
            item.travelTime = stream.readFloat();
            item.bonus = stream.readFloat();
            item.reward = stream.readFloat();
            fragment.routes.add(item);
        }

        fragment.toggle();
    }

    /**
     * Nothing is sent until a route is selected. When one is, this sends action byte 0 and the
     * route id, reliably and at high priority. try-with-resources closes the stream.
     */
    public static void sendPickupRoute(BusRoutesFragment fragment) {
        if (fragment.selectedRoute != null) {
            fragment.baseShow();
            try (BitStream stream = new BitStream()) {
                stream.writeByte((byte) 0);
                stream.writeInt(fragment.selectedRoute.id);
                fragment.activity.getRakClient().SendRPC(RpcId.BUS_ROUTES, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
            }

        }
    }

    @Override
    public final void show() {
        // The body is lost: written as the base's close (the fade-out, then the view torn down).
        super.show();
    }

    /**
     * Makes the image visible at full transparency, then fades it to opaque over 350 ms.
     */
    public static void fadeInView(BusRoutesFragment fragment, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setAlpha(0.0f);
        imageView.animate().alpha(1.0f).setDuration(350L).start();
    }

    // Maps world coordinates (centred at 0, 6000 units across) onto a map image of the given size; y is flipped.
    public static PointF convertMapCoordinates(BusRoutesFragment fragment, int mapWidth, int mapHeight, float worldX, float worldY) {
        PointF world = new PointF(worldX, worldY);
        PointF shifted = new PointF();

        // This branch and the one below both compute 3000 + x, and the y branches both compute
        // 3000 - y, so the world origin lands at the image centre. Example: world (1000, -2000) on
        // a 600 by 600 map shifts to (4000, 5000), scales by 0.1 and gives (400, 500).
        if (world.x <= 0) {
            shifted.x = 3000f - Math.abs(world.x);
        } else {
            shifted.x = world.x + 3000f;
        }

        if (world.y <= 0) {
            shifted.y = Math.abs(world.y) + 3000f;
        } else {
            shifted.y = 3000f - world.y;
        }

        float scaleX = mapWidth / 6000f;
        float scaleY = mapHeight / 6000f;
        float mapX = shifted.x * scaleX;
        float mapY = shifted.y * scaleY;

        return new PointF(mapX, mapY);
    }

    /**
     * Calls the base class show directly, bypassing the override above.
     */
    private void baseShow() {
        super.show();
    }
}

/*
 * A RecyclerView adapter that shows the bus routes one row per entry, with each row's code and
 * name in the bus_routes_item layout. It reports a tapped row by passing that route's id to
 * selectionListener. The list is read through the routes reference on every count and bind, so its
 * contents decide what is drawn.
 */
package app.busroutes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import selection.SelectionListener;

/**
 * The bus routes' list: a row per route (its code and name); a tap on a row hands the route's id to
 * selectionListener.
 */
public final class ActionMode2 extends RecyclerView.Adapter<ActionMode2.RouteHolder> {
    /**
     * Held as a raw list and cast to BinderItem when bound, so any other element type throws
     * ClassCastException in onBindViewHolder.
     */
    public final ArrayList routes;
    public SelectionListener selectionListener;

    public ActionMode2(ArrayList routes, NvEventQueueActivity activity) {
        this.routes = routes;
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public RouteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_routes_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RouteHolder holder, int position) {
        final BinderItem route = (BinderItem) routes.get(position);
        holder.code.setText(route.code);
        holder.name.setText(route.name);
        // Holders are reused, so the listener is replaced on every bind; the route it captures is
        // the one at this position when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; the second argument is always 0.
                if (selectionListener != null) selectionListener.onAction(route.id, 0);
            }
        });
    }

    public static final class RouteHolder extends RecyclerView.ViewHolder {
        public final TextView code;
        public final TextView name;

        public RouteHolder(View view) {
            super(view);
            code = view.findViewById(R.id.bus_route_code);
            name = view.findViewById(R.id.bus_route_name);
        }
    }
}

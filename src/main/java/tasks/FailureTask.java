package tasks;

import app.busroutes.BusRoutesFragment;

/**
 * A posted task by kind, with an int value: 2 scrolls the bus routes' list to the row at value (the
 * selected route's).
 */
public final class FailureTask implements Runnable {
    public final Object owner;
    public final int value;
    public final int kind;

    public FailureTask(Object owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                BusRoutesFragment fragment = (BusRoutesFragment) owner;
                if (fragment.hasView()) fragment.routesRecyclerView.scrollToPosition(value);
                break;
        }
    }
}

/*
 * Holds a fixed event name and a counter map that iterates in insertion order.
 */
package stats;

import text.ContainerHelpers;

import java.util.LinkedHashMap;

import listeners.DepositClickListener;

public final class StatsTracker extends ContainerHelpers implements DepositClickListener {
   public final String eventName = "stats.trackVisitor";
   public final LinkedHashMap counters = new LinkedHashMap();
}

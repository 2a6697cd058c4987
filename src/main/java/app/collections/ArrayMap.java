/*
 * Gives an array-backed map its java.util.Map views and a bulk insert. Each view getter creates
 * one MapCollectionsView of kind 0 on first use and keeps it in views. It then caches the entry,
 * key or values wrapper inside that helper, so repeated calls return the same view object. putAll
 * grows storage once for the combined size, then copies entries one at a time through put.
 */
package app.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.menu.CollectionsBase;

public class ArrayMap extends MapBase implements Map {
    /**
     * Created lazily by the first view getter and shared by the entry, key and values views, which
     * read and write this map through it.
     */
    public MapCollectionsView views;

    public ArrayMap(ArrayMap arrayMap) {
        // A null source leaves the new map empty.
        if (arrayMap != null) {
            putAllFrom(arrayMap);
        }
    }

    @Override
    public final Set entrySet() {
        MapCollectionsView current = views;
        if (current == null) {
            views = new MapCollectionsView(this, 0);
        }
        CollectionsBase collectionsBase = views;
        LorviDorAdapter entries = (LorviDorAdapter) collectionsBase.entrySetView;
        if (entries != null) {
            return entries;
        }
        // The second argument is 0 here and 1 in keySet; the adapter created is stored so the next
        // call returns it.
        LorviDorAdapter lorviDorAdapter = new LorviDorAdapter(collectionsBase, 0);
        collectionsBase.entrySetView = lorviDorAdapter;
        return lorviDorAdapter;
    }

    @Override
    public final Set keySet() {
        MapCollectionsView current = views;
        if (current == null) {
            views = new MapCollectionsView(this, 0);
        }
        CollectionsBase collectionsBase = views;
        LorviDorAdapter keys = (LorviDorAdapter) collectionsBase.keySetView;
        if (keys != null) {
            return keys;
        }
        LorviDorAdapter lorviDorAdapter = new LorviDorAdapter(collectionsBase, 1);
        collectionsBase.keySetView = lorviDorAdapter;
        return lorviDorAdapter;
    }

    @Override
    public final void putAll(Map from) {
        // Reserves room as if no keys overlap; for example 3 existing entries plus 5 incoming
        // gives capacity 8, and any duplicate keys just leave spare room.
        int newSize = from.size() + size;
        ensureCapacity(newSize);
        Iterator it = from.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            Entry next = (Entry) it.next();
            put(next.getKey(), next.getValue());
        }
    }

    @Override
    public final Collection values() {
        MapCollectionsView current = views;
        if (current == null) {
            views = new MapCollectionsView(this, 0);
        }
        CollectionsBase collectionsBase = views;
        ActionModeWrapper valuesView = (ActionModeWrapper) collectionsBase.valuesView;
        if (valuesView != null) {
            return valuesView;
        }
        ActionModeWrapper collectionWrapper = new ActionModeWrapper(collectionsBase);
        collectionsBase.valuesView = collectionWrapper;
        return collectionWrapper;
    }
}

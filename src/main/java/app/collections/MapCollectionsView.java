/*
 * Adapts either an ArrayMap or an ArraySet to the CollectionsBase operations that the shared view
 * classes call, so one set of view classes serves both containers. Every method switches on kind
 * and forwards to the matching target. Map-only operations throw UnsupportedOperationException for
 * a set.
 */
package app.collections;

import app.menu.CollectionsBase;

// kind 0 backs an ArrayMap, any other kind an ArraySet.
public final class MapCollectionsView extends CollectionsBase {
    public final int kind;

    /**
     * The container being viewed; each call casts it according to kind, so the two must match.
     */
    public final Object target;

    public MapCollectionsView(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void clear2() {
        switch (kind) {
            case 0:
                ((ArrayMap) target).clear();
                return;
            default:
                ((ArraySet) target).clear();
                return;
        }
    }

    @Override
    public final Object valueAt(int index, int offset) {
        switch (kind) {
            case 0:
                // Map storage interleaves keys and values: offset 0 reads the key and offset 1 the
                // value, e.g. index 3 with offset 1 reads slot 7. A set ignores offset and returns
                // the element.
                return ((ArrayMap) target).keysAndValues[(index << 1) + offset];
            default:
                return ((ArraySet) target).values[index];
        }
    }

    @Override
    public final ArrayMap getMap() {
        switch (kind) {
            case 0:
                return (ArrayMap) target;
            default:
                throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return ((ArrayMap) target).size;
            default:
                return ((ArraySet) target).size;
        }
    }

    @Override
    public final int indexOfKey(Object obj) {
        switch (kind) {
            case 0:
                return ((ArrayMap) target).indexOfKey(obj);
            default:
                return ((ArraySet) target).indexOf(obj);
        }
    }

    @Override
    public final int indexOfValue(Object obj) {
        switch (kind) {
            case 0:
                return ((ArrayMap) target).indexOfValue(obj);
            default:
                // A set's elements act as both keys and values, so both lookups use the same
                // indexOf.
                return ((ArraySet) target).indexOf(obj);
        }
    }

    @Override
    public final void put2(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                ArrayMap map = (ArrayMap) target;
                map.put(obj, obj2);
                return;
            default:
                ((ArraySet) target).add(obj);
                return;
        }
    }

    @Override
    public final void removeAt(int index) {
        switch (kind) {
            case 0:
                ArrayMap map = (ArrayMap) target;
                map.removeAt(index);
                return;
            default:
                ((ArraySet) target).removeAt(index);
                return;
        }
    }

    @Override
    public final Object setValueAt(int index, Object obj) {
        switch (kind) {
            case 0:
                return ((ArrayMap) target).setValueAt(index, obj);
            default:
                throw new UnsupportedOperationException("not a map");
        }
    }
}
